/*
 * Cancel handler for the delete-category dialog; it only dismisses the dialog, and the categories
 * are left untouched.
 */
package com.talnevel.android.walletbackup;

import android.content.DialogInterface;

class CategoryDeleteCancelListener implements DialogInterface.OnClickListener {
	final CategoryMenuClickListener owner;

	CategoryDeleteCancelListener(CategoryMenuClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
