/*
 * Maps group-header clicks by position: 0 opens DragMain, 1 opens AboutActivity, and any other
 * group opens nothing.
 */
package com.talnevel.android.walletbackup;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

class SettingGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final SettingFragment settingsFragment;

	SettingGroupClickListener(SettingFragment settingsFragment) {
		this.settingsFragment = settingsFragment;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Positions follow the title order set in SettingFragment: 0 is "Edit Categories" and 1 is
		// "About".
		switch (groupPosition) {
		case 0:
			Intent intent = new Intent(settingsFragment.getActivity(), DragMain.class);
			settingsFragment.startActivity(intent);
			break;

		case 1:
			Intent aboutIntent = new Intent(settingsFragment.getActivity(),
					AboutActivity.class);
			settingsFragment.startActivity(aboutIntent);
			break;

		default:
			break;
		}
		// Returning false lets the list still expand or collapse the clicked group.
		return false;
	}
}
