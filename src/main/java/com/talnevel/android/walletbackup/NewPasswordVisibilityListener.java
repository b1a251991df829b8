/*
 * Applies the same show or hide toggle to the new-PIN field: checked shows the digits, unchecked
 * masks them.
 */
package com.talnevel.android.walletbackup;

import android.text.InputType;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

class NewPasswordVisibilityListener implements OnCheckedChangeListener
{
	final PasswordSettingFragment fragment;
		
	NewPasswordVisibilityListener(PasswordSettingFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if(isChecked)
		{
			fragment.newPasswordEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		else
		{				
			// The number-password variation masks the digits while keeping the numeric keyboard.
			fragment.newPasswordEditText.setInputType(InputType.TYPE_CLASS_NUMBER | 
					InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		}
		// Moves the cursor to the end after the type change so input continues after the existing
		// digits.
		fragment.newPasswordEditText.setSelection(fragment.newPasswordEditText.getText().length());

	}
}
