/*
 * Dialog button handler that logs the click and leaves all saving to CardEditFragment.saveCard,
 * doing nothing else.
 */
package com.talnevel.android.walletbackup;

import android.content.DialogInterface;
import android.util.Log;

// Saves the edited card.
class SaveEditListener implements DialogInterface.OnClickListener {
	final CardEditFragment fragment;

	SaveEditListener(final CardEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		Log.i("::CardEditFragment", "click save ");
		fragment.saveCard();
	}
}
