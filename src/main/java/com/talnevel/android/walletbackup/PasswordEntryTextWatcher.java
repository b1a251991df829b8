package com.talnevel.android.walletbackup;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-tints the enter button as the PIN field changes; the error and reminder a wrong PIN shows
 * stay in place.
 */
class PasswordEntryTextWatcher implements TextWatcher
{
	final PasswordEntryFragment fragment;

	PasswordEntryTextWatcher(PasswordEntryFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		fragment.updateEnterButtonTint();
	}

	@Override
	public void afterTextChanged(Editable s)
	{
	}
}
