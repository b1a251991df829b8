/*
 * Cancel button of the delete-field confirmation. It only closes the dialog and leaves the field
 * row in place.
 */
package com.talnevel.android.walletbackup;

import android.content.DialogInterface;

//cancel delete and dismiss dialog
class CancelDeleteListener implements DialogInterface.OnClickListener {
	final ClearOtherButtonListener parent;

	CancelDeleteListener(ClearOtherButtonListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) 
	{
		dialog.dismiss();
	}
}
