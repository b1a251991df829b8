package com.talnevel.android.walletbackup;

import android.content.DialogInterface;

class PinDialogYesListener implements DialogInterface.OnClickListener{
	final PinConfirmDialog owner;
	
	PinDialogYesListener(PinConfirmDialog owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// notify the listener before dismissing
		if(owner.listener != null){
			// Skipped when no listener was set; dismiss() still runs.
			owner.listener.onConfirm();
		}
		owner.dismiss();
	} 
}
