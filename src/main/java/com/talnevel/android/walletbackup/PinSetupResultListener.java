/*
 * Receives the PIN dialog's verdict. On rejection it clears both PIN fields, refocuses the first,
 * hides the error and dismisses the dialog. On confirmation it shows a toast and saves through
 * saveCredentials, which finishes the activity.
 */
package com.talnevel.android.walletbackup;

import android.view.View;

class PinSetupResultListener implements PinConfirmCallback
{
	final PasswordSettingFragment fragment;
	final EnablePinConfirmDialogFragment pinDialog;
	
	PinSetupResultListener(PasswordSettingFragment fragment,EnablePinConfirmDialogFragment pinDialog)
	{
		this.fragment = fragment;
		this.pinDialog = pinDialog;
	}
	
	@Override
	public void onConfirm(boolean confirmed)
	{
		if(confirmed==false)
		{                             
			fragment.newPasswordEditText.setText("");
			fragment.confirmPasswordEditText.setText("");
			fragment.newPasswordEditText.requestFocus();
			fragment.errorMsgText.setVisibility(View.GONE);
			pinDialog.dismiss();
		}
		else
		{
			fragment.showToast("PIN enabled");
			fragment.saveCredentials();
		}
	}
}
