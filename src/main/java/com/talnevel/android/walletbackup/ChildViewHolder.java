/*
 * Caches the switch, link label and email text of a settings child row; SettingsExpandableAdapter
 * stores it as the row's tag for reuse.
 */
package com.talnevel.android.walletbackup;

import android.widget.CompoundButton;
import android.widget.TextView;

class ChildViewHolder {
	CompoundButton switchButton;
	TextView linkedEmail, emailAddress;
	final SettingFragment settingsFragment;

	ChildViewHolder(SettingFragment settingsFragment) {
		this.settingsFragment = settingsFragment;
	}
}
