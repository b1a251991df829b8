/*
 * When a child row is clicked, shows a short toast of "group title : child item". It finds the
 * child list in the fragment's childItems by the group's title. Example: the password row shows
 * "Password Protection : Password".
 */
package com.talnevel.android.walletbackup;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import java.util.List;

class SettingChildClickListener implements ExpandableListView.OnChildClickListener {
	final SettingFragment settingsFragment;

	SettingChildClickListener(SettingFragment settingsFragment) {
		this.settingsFragment = settingsFragment;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		Toast.makeText(
				settingsFragment.getActivity(),
				settingsFragment.groupTitles.get(groupPosition)
						+ " : "
						+ ((List) settingsFragment.childItems.get(
								settingsFragment.groupTitles
										.get(groupPosition))).get(childPosition),
				Toast.LENGTH_SHORT).show();
		// Returning false leaves the click unconsumed, so the list's default handling still runs.
		return false;
	}
}
