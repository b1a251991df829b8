/*
 * Handles Cancel on the custom title dialog by sending an empty title as RESULT_OK. It then sets
 * resultSent so that onDismiss does not send a second result.
 */
package com.talnevel.android.walletbackup;

import android.app.Activity;
import android.content.DialogInterface;

class CustomTitleCancelListener implements DialogInterface.OnClickListener {
	
	final CustomTitleDialogFragment fragment;

	CustomTitleCancelListener(CustomTitleDialogFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {

		fragment.customTitle = "";
		fragment.sendResult(Activity.RESULT_OK);
		fragment.resultSent = true;
		fragment.titleEditText.setFocusable(false);
		dialog.dismiss();
	}
}
