/*
 * Checks the typed PIN against the stored value with HmacUtil.verifyHmac. On a match it either
 * unlocks or, in reset mode, saves an empty password and salt with result 2, then finishes the
 * activity. On a mismatch it shows the reminder and clears the field.
 */
package com.talnevel.android.walletbackup;

import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

class PasswordEntryClickListener implements OnClickListener
{
	final PasswordEntryFragment fragment;

	PasswordEntryClickListener(PasswordEntryFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		if(HmacUtil.verifyHmac(fragment.passwordEditText.getText().toString().toString(),PasswordInfo.getInstance().getPassword()))
		{
			Log.i("PasswordActivity","test1111111");
			if(!fragment.resetMode)
			{
				PasswordInfo.getInstance().setUnlocked(true);
			}					
			else
			{
				// An empty string also marks PasswordInfo as having no PIN set.
				PasswordInfo.getInstance().setPassword("");
				PasswordInfo.getInstance().setSalt("");
				CardRepository.getInstance(fragment.getActivity()).savePassword();	
				
				// Result 2 tells PasswordProtectionFragment to turn its switch off without opening
				// setup again.
				fragment.getActivity().setResult(2);
			}
			fragment.getActivity().finish();

		}
		else
		{					
			// Shows the reminder and error text, then empties the field for another try.
			fragment.updateReminder();
			fragment.passwordEditText.setText("");
			WalletUtils.hideKeyboard(fragment.getActivity());
		}

	}
}
