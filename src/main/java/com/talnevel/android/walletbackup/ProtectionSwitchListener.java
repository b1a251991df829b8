/*
 * Starts PasswordSettingActivity with request code 0 when the protection switch changes, unless
 * one of the fragment's one-shot flags marks the change as coming from onActivityResult.
 */
package com.talnevel.android.walletbackup;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

class ProtectionSwitchListener implements OnCheckedChangeListener
{
	final PasswordProtectionFragment fragment;
	
	ProtectionSwitchListener(PasswordProtectionFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		
		if(fragment.respondToToggle)
		{
			// Only a change to unchecked is swallowed while skipNextToggle is set, and the flag is
			// then cleared; a change to checked still opens the activity.
			if(!(fragment.skipNextToggle && !isChecked))
			{
				Intent i = new Intent(fragment.getActivity(), PasswordSettingActivity.class);
				// True when no password is stored; passed under the "password status" extra.
				boolean createSetting = PasswordInfo.getInstance().getPassword().isEmpty();
				i.putExtra("password status", createSetting);
				fragment.startActivityForResult(i,0);
			}
			else
			{
				fragment.skipNextToggle=false;
			}
		}	
		else 
		{
			// A false respondToToggle suppresses exactly one change, then this sets it back to
			// true.
			fragment.respondToToggle=true;
		}

	}
}
