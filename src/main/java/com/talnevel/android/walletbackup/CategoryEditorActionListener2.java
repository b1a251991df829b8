/*
 * Lets the keyboard's Done action submit the rename dialog. On IME_ACTION_DONE it hides the soft
 * keyboard and clicks the dialog's positive button in code, which runs CategoryUpdateListener.
 * Other actions return false, so the default handling goes ahead.
 */
package com.talnevel.android.walletbackup;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

class CategoryEditorActionListener2 implements TextView.OnEditorActionListener {
	final CategoryDialogFragment2 fragment;

	CategoryEditorActionListener2(CategoryDialogFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
		boolean handled = false;
	    if (actionId == EditorInfo.IME_ACTION_DONE) {
	    	InputMethodManager imm = (InputMethodManager)textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	    	imm.hideSoftInputFromWindow(textView.getWindowToken(),0);
	        // Relies on onCreateDialog having stored the dialog in fragment.dialog.
	        Button positiveButton = fragment.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
	        positiveButton.performClick();
	        handled = true;
	    }
	    return handled;
	}
}
