/*
 * Hosts a SettingFragment in the single-fragment activity shell.
 */
package com.talnevel.android.walletbackup;

import android.support.v4.app.Fragment;

public class SettingActivity extends SingleFragmentActivity {
	
	@Override
	protected Fragment createFragment() {
		return new SettingFragment();
	}	
}
