/*
 * Handles the cancel button of the rename-category dialog: it makes the text field unfocusable,
 * then dismisses the dialog without renaming anything.
 */
package com.talnevel.android.walletbackup;

import android.content.DialogInterface;

class CategoryCancelListener2 implements DialogInterface.OnClickListener{
	final CategoryDialogFragment2 fragment;
	CategoryCancelListener2(CategoryDialogFragment2 fragment){
		this.fragment = fragment;
	}
	
    public void onClick(DialogInterface dialog, int id) {
    	fragment.categoryInput.setFocusable(false);
        dialog.dismiss();
    }
}
