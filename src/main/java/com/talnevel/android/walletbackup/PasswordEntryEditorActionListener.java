/*
 * Maps the keyboard's Go action onto a click of the fragment's enter button, so submitting from
 * the keyboard runs the same check as tapping the button.
 */
package com.talnevel.android.walletbackup;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

class PasswordEntryEditorActionListener implements OnEditorActionListener
{
	final PasswordEntryFragment fragment;

	PasswordEntryEditorActionListener(PasswordEntryFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		boolean consumed=false;

		// only handle IME_ACTION_GO
		if (actionId == EditorInfo.IME_ACTION_GO) 
		{ 
			consumed=true;
			fragment.enterButton.performClick();
		}
		// Other actions return false and keep their default handling.
		return consumed;
	}

}
