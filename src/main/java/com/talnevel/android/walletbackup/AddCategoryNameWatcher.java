/*
 * Enables or disables the given button as the category name is edited, so a name made only of
 * separator characters cannot be confirmed.
 */
package com.talnevel.android.walletbackup;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

class AddCategoryNameWatcher implements TextWatcher {
	final DragMain activity;
	final Button button;
	
	AddCategoryNameWatcher(DragMain activity, Button button) {
		this.activity = activity;
		this.button = button;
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

		// replaceAll never returns null, so the length test alone decides.
		if(category == null || category.length() == 0){
			button.setEnabled(false);
		}else{
			button.setEnabled(true);
		}
	}  
}
