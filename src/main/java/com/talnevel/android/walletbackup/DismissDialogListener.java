/*
 * Dialog button handler used by ClearOtherClickListener2. It only dismisses the dialog and changes
 * nothing else.
 */
package com.talnevel.android.walletbackup;

import android.content.DialogInterface;

//dismiss dialog
class DismissDialogListener implements DialogInterface.OnClickListener {
	final ClearOtherClickListener2 owner;

	DismissDialogListener(ClearOtherClickListener2 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) 
	{
		dialog.dismiss();
	}

}
