package com.talnevel.android.walletbackup;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

class AddCategoryEditorListener implements TextView.OnEditorActionListener {
	final DragMain activity;
	
	AddCategoryEditorListener(DragMain activity) {
		this.activity = activity;
	}
	// clicks the OK button when the DONE button on the keypad is pressed.
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);			
			// Hides the keyboard first, then runs the OK handling through the button stored in
			// newCategoryDialog, while the name watcher leaves it enabled.
			Button ok = activity.newCategoryDialog.getButton(DialogInterface.BUTTON_POSITIVE);
			if (ok.isEnabled())
				ok.performClick();
			handled = true;
		}
		
		// Only DONE is consumed; other actions keep their default handling.
		return handled;
	}
}
