package com.talnevel.android.walletbackup;

import android.view.View;

class AddCategoryButtonListener implements View.OnClickListener {
	final DragMain activity;
	
	AddCategoryButtonListener(DragMain activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// All work for this button is done in DragMain.hideTips.
		activity.hideTips();
	}
}
