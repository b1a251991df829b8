/*
 * Enables the rename dialog's OK button only while the edited name has characters besides
 * separators, finding the dialog through DragMain.newCategoryDialog.
 */
package com.talnevel.android.walletbackup;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;

class CategoryNameWatcher implements TextWatcher {
	final CategoryMenuClickListener owner;
	
	CategoryNameWatcher(CategoryMenuClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}  
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}  

	@Override
	public void afterTextChanged(Editable s) {
		// "\p{Z}" is "any kind of whitespace or invisible separator"
		String category = s.toString().replaceAll("\\p{Z}", "");

		if(category == null || category.length() == 0){
			// newCategoryDialog must already hold the shown dialog; e.g. "  " disables OK, while "
			// x" enables it.
			owner.owner.activity.newCategoryDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
		}else{
			owner.owner.activity.newCategoryDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
		}
	}  
}
