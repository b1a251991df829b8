/*
 * Handles the discard choice: it hides the keyboard, deletes the two photo files the fragment last
 * recorded, and finishes the activity.
 */
package com.talnevel.android.walletbackup;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

// Discards the edits, deletes the new photos and closes the editor.
class DiscardEditListener implements DialogInterface.OnClickListener {
	final CardEditFragment fragment;

	DiscardEditListener(final CardEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		Log.i("::CardEditFragment", "click discard ");
		WalletUtils.hideKeyboard(fragment.getActivity());
		WalletUtils.deleteFile(fragment.getActivity(), fragment.lastFrontPhoto);
		WalletUtils.deleteFile(fragment.getActivity(), fragment.lastBackPhoto);
		// The caller gets RESULT_OK with the card's id as a string under
		// cardDetailFragment.cardId, even though nothing was saved.
		final Intent returnIntent = new Intent();
		returnIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		returnIntent.putExtra("cardDetailFragment.cardId", fragment.card.getId().toString());
		fragment.getActivity().setResult(Activity.RESULT_OK, returnIntent);
		fragment.getActivity().finish();
	}
}
