/*
 * Handles the cancel button of the PIN setup screen by asking the host activity, which the
 * fragment stored in onAttach, to show a confirmation dialog.
 */
package com.talnevel.android.walletbackup;

import android.view.View;
import android.view.View.OnClickListener;

class CancelPasswordClickListener implements OnClickListener
{
	final PasswordSettingFragment fragment;
	
	CancelPasswordClickListener(PasswordSettingFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v)
	{
		fragment.activity.showConfirmDialog("Cancel PIN setup");					
	}
}
