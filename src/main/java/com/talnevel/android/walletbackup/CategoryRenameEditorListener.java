package com.talnevel.android.walletbackup;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

class CategoryRenameEditorListener implements TextView.OnEditorActionListener {
	final CategoryMenuClickListener owner;
	
	CategoryRenameEditorListener(CategoryMenuClickListener owner) {
		this.owner = owner;
	}
	// clicks the OK button when the DONE button on the keypad is pressed.
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		
		// The keyboard is hidden before the click, so it is gone whether or not the rename goes
		// through. OK is clicked only while the name watcher leaves it enabled.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);			
			Button ok = owner.owner.activity.newCategoryDialog.getButton(DialogInterface.BUTTON_POSITIVE);
			if (ok.isEnabled())
				ok.performClick();
			handled = true;
		}
		
		// Returning false for other actions leaves them to the default handling.
		return handled;
	}
}
