package com.talnevel.android.walletbackup;

import android.content.DialogInterface;
import android.util.Log;

// Keeps editing and dismisses the dialog.
class KeepEditListener implements DialogInterface.OnClickListener {
	final CardEditFragment fragment;

	KeepEditListener(final CardEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		Log.i("::CardEditFragment", "click keep edit ");
		// Only the dialog closes; the edits and new photos stay as they are.
		dialog.dismiss();
	}
}
