package com.talnevel.android.walletbackup;

import android.content.DialogInterface;
import android.util.Log;

// Keeps editing and dismisses the dialog; serves CardEditFragment and CardFragment alike.
class KeepEditListener implements DialogInterface.OnClickListener {
	final CardEditFragment fragment;
	final CardFragment cardFragment;

	KeepEditListener(final CardEditFragment fragment) {
		this.fragment = fragment;
		this.cardFragment = null;
	}

	KeepEditListener(CardFragment cardFragment) {
		this.fragment = null;
		this.cardFragment = cardFragment;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		if (fragment != null) {
			Log.i("::CardEditFragment", "click keep edit ");
		} else {
			Log.i("CardFragment", "click keep edit ");
		}
		// Only the dialog closes; the edits, new photos and pending flags stay as they are.
		dialog.dismiss();
	}
}
