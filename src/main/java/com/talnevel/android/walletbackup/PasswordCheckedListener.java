/*
 * Reacts to the password switch by opening PasswordSettingActivity with request code 0. The
 * "password status" extra is true when no password is set. Two fragment flags can stop this. When
 * checkChangeEnabled is false, one event is skipped and the flag is re-armed. When
 * pendingPasswordResult is set, one unchecked event is absorbed and the flag is cleared.
 */
package com.talnevel.android.walletbackup;

import android.content.Intent;
import android.widget.CompoundButton;

class PasswordCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final SettingsExpandableAdapter adapter;

	PasswordCheckedListener(SettingsExpandableAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (adapter.settingsFragment.checkChangeEnabled) {
			if (adapter.settingsFragment.pendingPasswordResult && !isChecked) {
				adapter.settingsFragment.pendingPasswordResult = false;
			} else {
				Intent i = new Intent(adapter.settingsFragment.getActivity(),
						PasswordSettingActivity.class);
				i.putExtra("password status",
						PasswordInfo.getInstance().getPassword()
								.isEmpty());
				adapter.settingsFragment.startActivityForResult(i, 0);
			}
		} else {
			// Re-arming here means only the change caused by onActivityResult's setChecked is
			// skipped; the next user toggle opens the screen again.
			adapter.settingsFragment.checkChangeEnabled = true;
		}
	}
}
