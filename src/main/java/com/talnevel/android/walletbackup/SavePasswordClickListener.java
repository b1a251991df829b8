/*
 * Handles a Save tap: hides the keyboard and runs validateInput. On failure it clears both PIN
 * fields and shows the error; on success it opens the PIN confirmation dialog.
 */
package com.talnevel.android.walletbackup;

import android.view.View;
import android.view.View.OnClickListener;

class SavePasswordClickListener implements OnClickListener
{
	final PasswordSettingFragment fragment;

	SavePasswordClickListener(PasswordSettingFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		WalletUtils.hideKeyboard(fragment.getActivity());
		if(!fragment.validateInput())
		{
			fragment.newPasswordEditText.setText("");
			fragment.confirmPasswordEditText.setText("");
			fragment.saveButton.setEnabled(false);
			fragment.newPasswordEditText.requestFocus();
			// Made visible last because the setText calls above fire the fragment's watcher, which
			// hides a visible error; set earlier, the message would vanish at once.
			fragment.errorMsgText.setVisibility(View.VISIBLE);
		}
		else
		{
			fragment.showPinDialog();
		}

	}
}
