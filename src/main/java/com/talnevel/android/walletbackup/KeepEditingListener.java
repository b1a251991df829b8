/*
 * Dialog button listener that only logs and dismisses the dialog, leaving the preview fragment and
 * its image as they were.
 */
package com.talnevel.android.walletbackup;

import android.content.DialogInterface;
import android.util.Log;

class KeepEditingListener implements DialogInterface.OnClickListener {
	final PicturePreviewFragment fragment;
	
	KeepEditingListener(PicturePreviewFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Log.d("PicturePreviousFragment", "keep editing");
		dialog.dismiss();
	}
	
}
