/*
 * Forwards a PIN confirmation to finishSetting on the PasswordSettingActivity it was built with.
 */
package com.talnevel.android.walletbackup;

class PasswordSettingActivityCallback implements PinConfirmedCallback
{
	final PasswordSettingActivity activity;
	
	PasswordSettingActivityCallback(PasswordSettingActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onConfirm()
	{
		activity.finishSetting();
	}
}
