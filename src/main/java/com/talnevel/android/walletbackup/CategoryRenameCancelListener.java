/*
 * Cancel handler for the rename dialog: it makes the shared newCategoryEdit unfocusable, then
 * dismisses the dialog without renaming.
 */
package com.talnevel.android.walletbackup;

import android.content.DialogInterface;

class CategoryRenameCancelListener implements DialogInterface.OnClickListener {
	final CategoryMenuClickListener owner;

	CategoryRenameCancelListener(CategoryMenuClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.owner.activity.newCategoryEdit.setFocusable(false);
		dialog.dismiss();
	}
}
