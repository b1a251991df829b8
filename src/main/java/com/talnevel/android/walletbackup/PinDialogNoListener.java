package com.talnevel.android.walletbackup;

import android.content.DialogInterface;

class PinDialogNoListener implements DialogInterface.OnClickListener{
	final PinConfirmDialog owner;
	
	PinDialogNoListener(PinConfirmDialog owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Calls only dismiss(); the listener is never notified.
		owner.dismiss();
	}
	
}
