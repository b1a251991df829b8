/*
 * Opens EmailActivity with request code 1 from the settings row, but only when a non-empty
 * password exists; the fragment's onActivityResult handles what comes back.
 */
package com.talnevel.android.walletbackup;

import android.content.Intent;
import android.view.View;

class EmailLinkClickListener implements View.OnClickListener {
	final SettingsExpandableAdapter adapter;

	EmailLinkClickListener(SettingsExpandableAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (!PasswordInfo.getInstance().getPassword()
				.isEmpty()) {
			Intent i = new Intent(adapter.settingsFragment.getActivity(),
					EmailActivity.class);
			adapter.settingsFragment.startActivityForResult(i, 1);
		}
	}
}
