/*
 * Handles the dialog's negative button by reporting onConfirm(false) to the fragment's listener,
 * when one is set, and then dismissing the dialog.
 */
package com.talnevel.android.walletbackup;

import android.content.DialogInterface;

class ConfirmBackClickListener implements DialogInterface.OnClickListener {
	
	final EnablePinConfirmDialogFragment fragment;

	ConfirmBackClickListener(EnablePinConfirmDialogFragment f) {
		this.fragment = f;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		if (this.fragment.listener != null) {
			this.fragment.listener.onConfirm(false);
		}
		dialog.dismiss();
	}
}
