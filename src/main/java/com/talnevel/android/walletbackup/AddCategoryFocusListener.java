/*
 * Shows the soft keyboard when the new-category field gains focus and hides it when focus leaves,
 * always acting on DragMain.newCategoryEdit rather than the view passed in.
 */
package com.talnevel.android.walletbackup;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class AddCategoryFocusListener implements View.OnFocusChangeListener {
	final DragMain activity;
	
	AddCategoryFocusListener(DragMain activity) {
		this.activity = activity;
	}
	// Method to popup/hide Soft Keypad when Edit textview for New Category is clicked/deselected
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (hasFocus) {
			imm.showSoftInput(activity.newCategoryEdit, InputMethodManager.SHOW_FORCED); 
			// On focus, showSoftInput and then toggleSoftInput are both called with SHOW_FORCED.
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
		} else {
			imm.hideSoftInputFromWindow(activity.newCategoryEdit.getWindowToken(), 0);
		}		
	}
}
