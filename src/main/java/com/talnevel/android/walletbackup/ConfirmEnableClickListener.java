/*
 * Handles the dialog's positive button by reporting onConfirm(true) to the fragment's listener,
 * when one is set, and then dismissing the dialog.
 */
package com.talnevel.android.walletbackup;

import android.content.DialogInterface;

class ConfirmEnableClickListener implements DialogInterface.OnClickListener {
	
	final EnablePinConfirmDialogFragment fragment;

	ConfirmEnableClickListener(EnablePinConfirmDialogFragment f) {
		this.fragment = f;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		if (this.fragment.listener != null) {
			this.fragment.listener.onConfirm(true);
		}
		dialog.dismiss();
	}
}
