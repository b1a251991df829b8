/*
 * Shows a PIN protection switch, checked when a non-empty password is stored. Changing it lets
 * ProtectionSwitchListener start PasswordSettingActivity with request code 0, and onActivityResult
 * sets the switch to match the result code. The public flags are shared with the listener so these
 * setChecked calls do not start the activity again.
 */
package com.talnevel.android.walletbackup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

public class PasswordProtectionFragment extends Fragment  
{		
	private Switch enableSwitch;
	public boolean active=true;
	/**
	 * When true, the listener swallows the next change to unchecked and resets this flag.
	 */
	public boolean skipNextToggle=false;
	/**
	 * When false, the listener swallows the next change of either kind and sets this back to true.
	 */
	public boolean respondToToggle=true;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) 
	{   	
		View v =
	 			inflater.inflate(R.layout.fragment_pwd_protect, 
	 					container, false);
		getActivity().getActionBar().setDisplayHomeAsUpEnabled(true);
		enableSwitch = (Switch) v.findViewById(R.id.enableButton);    		

		Log.i("SettingFragment","PasswordInfo.getSharedInstance().getPassword()"+(PasswordInfo.getInstance().getPassword()==null));
		if(PasswordInfo.getInstance().getPassword().isEmpty())
		{
			enableSwitch.setChecked(false);
		}
		else
		{
			enableSwitch.setChecked(true);
		}
		
		// Attached after the initial setChecked, so setting the starting state opens no activity.
		enableSwitch.setOnCheckedChangeListener(new ProtectionSwitchListener(this));

	    return v;
	    
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, 
			Intent data) 
	{
		Log.i("SettingFragment","requestCode "+ requestCode);
		if(requestCode== 0)
		{
			// Result 2 means protection was removed: the switch goes off, and skipNextToggle stops
			// that change from reopening setup.
			if(resultCode==2)
			{
				skipNextToggle=true;
				Log.i("SettingFragment","resultCode "+ resultCode);
				enableSwitch.setChecked(false);
			}
			else if(resultCode==1)
			{
				// Result 1 means a new PIN was saved, so the switch goes on.
				Log.i("SettingFragment","resultCode "+ resultCode);
				enableSwitch.setChecked(true);
				skipNextToggle=false;
			}
			else if(resultCode==3)
			{
				// Results 3 and 4 turn the switch on and off respectively, with respondToToggle
				// cleared so the listener ignores the change.
				respondToToggle=false;
				enableSwitch.setChecked(true);
				
			}
			else if(resultCode==4)
			{
				respondToToggle=false;
				enableSwitch.setChecked(false);
			}
		}
		
	}
	
	
}
