/*
 * Confirm handler for the delete-card dialog: it removes the card, finishes an active
 * SearchActivity, flags CardPagerActivity to refresh and reports RESULT_OK to the target fragment.
 */
package com.talnevel.android.walletbackup;

import android.app.Activity;
import android.content.DialogInterface;

class DeleteCardConfirmListener implements DialogInterface.OnClickListener {
	final ConfirmDeleteCardDialog owner;

	DeleteCardConfirmListener(ConfirmDeleteCardDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		CardRepository.getInstance(owner.getActivity()).removeCard(owner.card);

		if (SearchActivity.isActive()) {
			SearchActivity.getInstance().finish();
		}
    	
    	CardPagerActivity.setRefreshOnResume(true);
    	
		owner.dismissWithResult(Activity.RESULT_OK);
	}
}
