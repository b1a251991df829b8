/*
 * Reports RESULT_CANCELED when the back key reaches the delete-card dialog. Returning false lets
 * the dialog handle the key itself, so back still closes it.
 */
package com.talnevel.android.walletbackup;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

class DeleteCardKeyListener implements DialogInterface.OnKeyListener {
	final ConfirmDeleteCardDialog owner;

	DeleteCardKeyListener(ConfirmDeleteCardDialog owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			owner.dismissWithResult(Activity.RESULT_CANCELED);
		}
		return false;
	}
}
