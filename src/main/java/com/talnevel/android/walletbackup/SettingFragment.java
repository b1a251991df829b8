package com.talnevel.android.walletbackup;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SettingFragment extends android.support.v4.app.ListFragment {
	ExpandableListView listView;
	List groupTitles;
	String settingValue;
	SettingsExpandableAdapter adapter;
	HashMap childItems;
	public boolean active = true;
	public boolean pendingPasswordResult = false;
	public boolean checkChangeEnabled = true;

	/**
	 * Titles are added in a fixed order that other code relies on: 0 is "Edit Categories", 1 is
	 * "About", 2 is "Password Protection". Children are keyed by these titles, so each title needs
	 * a list in childItems or the adapter fails when counting children.
	 */
	private void initGroupData() {
		groupTitles = new ArrayList();
		childItems = new HashMap();
		groupTitles = new ArrayList();
		groupTitles.add("Edit Categories");
		groupTitles.add("About");
		groupTitles.add("Password Protection");
		ArrayList categoryChildren = new ArrayList();
		List passwordChildren = new ArrayList();
		passwordChildren.add("Password");
		ArrayList aboutChildren = new ArrayList();
		// Only the "Password Protection" group has a child row. That row carries the password
		// switch and reminder email.
		childItems.put(groupTitles.get(0), categoryChildren);
		childItems.put(groupTitles.get(2), passwordChildren);
		childItems.put(groupTitles.get(1), aboutChildren);
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.list_setting, container, false);
		getActivity().getActionBar().setDisplayHomeAsUpEnabled(true);
		listView = (ExpandableListView) v.findViewById(android.R.id.list);

		adapter = new SettingsExpandableAdapter(this, getActivity(),
				groupTitles, childItems, settingValue);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		listView.setOnGroupClickListener(new SettingGroupClickListener(this));
		listView.setOnChildClickListener(new SettingChildClickListener(this));
		return v;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("SettingFragment", "requestCode "
				+ requestCode);
		// The password controls live in the only child row, which is group 2, position 0.
		ChildViewHolder holder = (ChildViewHolder) adapter.getChildView(2, 0,
				false, null, null).getTag();
		// Request 0 comes from the password switch. Result 2 sets pendingPasswordResult so the
		// unchecked event it causes is absorbed instead of reopening the password screen; result
		// 1 clears it, as that event may not come. Results 3 and 4 clear checkChangeEnabled so the
		// next checked change is skipped once.
		if (requestCode == 0) {
			if (resultCode == 2) {
				pendingPasswordResult = true;
				Log.i("SettingFragment", "resultCode " + resultCode);
				holder.switchButton.setChecked(false);

			} else if (resultCode == 1) {
				Log.i("SettingFragment", "resultCode " + resultCode);
				holder.emailAddress.setText(PasswordInfo
						.getInstance().getReminder());
				holder.switchButton.setChecked(true);
				pendingPasswordResult = false;
			} else if (resultCode == 3) {
				checkChangeEnabled = false;
				holder.switchButton.setChecked(true);
			}
			else if (resultCode == 4) {
				checkChangeEnabled = false;
				holder.switchButton.setChecked(false);
			}
		}
		// Request 1 comes from the email link. Result 4 refreshes the displayed reminder.
		if(requestCode == 1 && resultCode == 4){
			holder.emailAddress.setText(PasswordInfo
					.getInstance().getReminder());
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// The adapter built when the view is created reads groupTitles and childItems, so they
		// must be filled before that.
		initGroupData();
		Log.i("SettingFragment",
				"dddd"
						+ (PasswordInfo
								.getInstance().getPassword() == null));
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.settings_menu, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// FLAG_ACTIVITY_CLEAR_TOP returns to an existing CardPagerActivity and closes whatever
			// is above it, rather than stacking a new copy.
			Intent i = new Intent(getActivity(), CardPagerActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);

			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
