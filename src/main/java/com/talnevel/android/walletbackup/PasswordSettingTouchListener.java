/*
 * Hides the keyboard whenever the back view on the PIN setup screen is touched.
 */
package com.talnevel.android.walletbackup;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class PasswordSettingTouchListener implements OnTouchListener
{
	final PasswordSettingFragment fragment;

	PasswordSettingTouchListener(PasswordSettingFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		WalletUtils.hideKeyboard(fragment.getActivity());
		// Returning false leaves the touch unconsumed, so the view's normal handling still runs.
		return false;
	}
}
