/*
 * Switches the confirm-PIN field between visible digits when its checkbox is checked and masked
 * digits when it is unchecked.
 */
package com.talnevel.android.walletbackup;

import android.text.InputType;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

class ConfirmPasswordVisibilityListener implements OnCheckedChangeListener
{
	final PasswordSettingFragment fragment;
	
	ConfirmPasswordVisibilityListener(PasswordSettingFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if(isChecked)
		{							
			// The plain number class shows the digits as typed.
			fragment.confirmPasswordEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		else
		{							
			fragment.confirmPasswordEditText.setInputType(InputType.TYPE_CLASS_NUMBER | 
					InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		}
		// Puts the cursor back at the end after the input type change, so with "12" typed it sits
		// after the 2 and new digits append.
		fragment.confirmPasswordEditText.setSelection(fragment.confirmPasswordEditText.getText().length());
	}
}
