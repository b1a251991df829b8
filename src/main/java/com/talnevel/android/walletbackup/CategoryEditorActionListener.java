/*
 * Turns the keyboard's Done action in the category field into a press of the dialog's positive
 * button, so typing Done and tapping the button both end in CategoryConfirmListener.
 */
package com.talnevel.android.walletbackup;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

class CategoryEditorActionListener implements OnEditorActionListener
{
	final CategoryDialogFragment fragment;

	CategoryEditorActionListener(CategoryDialogFragment fragment)
	{
		this.fragment=fragment;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		boolean consumed = false;

		if (actionId == EditorInfo.IME_ACTION_DONE)
		{
			InputMethodManager imm = (InputMethodManager)
					v.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);

			// Hides the keyboard first, since the confirm path only drops focus when the name is
			// non-empty.
			imm.hideSoftInputFromWindow
			(v.getWindowToken(), 0);
			
			Button b = fragment.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
			b.performClick();
			// Returning true consumes Done; any other action returns false and keeps its default
			// handling.
			consumed=true;
		}        
		return consumed;
	}
}
