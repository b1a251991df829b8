/*
 * Cancel handler for the delete-card dialog: it reports RESULT_CANCELED to the target fragment
 * first, then dismisses the dialog.
 */
package com.talnevel.android.walletbackup;

import android.app.Activity;
import android.content.DialogInterface;

class DeleteCardCancelListener implements DialogInterface.OnClickListener {
	final ConfirmDeleteCardDialog owner;

	DeleteCardCancelListener(ConfirmDeleteCardDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		owner.dismissWithResult(Activity.RESULT_CANCELED);
		dialog.dismiss();
	}
}
