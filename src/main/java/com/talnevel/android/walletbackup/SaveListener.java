/*
 * Dialog button listener that saves the cropped picture through
 * PicturePreviewFragment.saveAndFinish.
 */
package com.talnevel.android.walletbackup;

import android.content.DialogInterface;

class SaveListener implements DialogInterface.OnClickListener {
	final PicturePreviewFragment fragment;
	
	SaveListener(PicturePreviewFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.saveAndFinish();
	}
	
}
