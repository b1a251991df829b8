/*
 * Cancel handler for the add-category dialog: it makes the activity's shared newCategoryEdit
 * unfocusable, then dismisses the dialog.
 */
package com.talnevel.android.walletbackup;

import android.content.DialogInterface;

class AddCategoryCancelListener implements DialogInterface.OnClickListener {
	final DragMain activity;

	AddCategoryCancelListener(DragMain activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.newCategoryEdit.setFocusable(false);
		dialog.dismiss();
	}
}
