/*
 * Backs the settings ExpandableListView. Groups are title strings, and each group's children are
 * the list stored under that title in childrenMap. Every child view is built as the password row,
 * with a switch, a linked-email label and the reminder email, whatever the group. Its switch shows
 * whether PasswordInfo holds a non-empty password. Group views show the title in bold. The
 * listeners attached here reach the fragment through settingsFragment.
 */
package com.talnevel.android.walletbackup;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

class SettingsExpandableAdapter extends BaseExpandableListAdapter {
	private List groups;
	private HashMap childrenMap;
	private Context context;
	String settingValue;
	final SettingFragment settingsFragment;

	public SettingsExpandableAdapter(SettingFragment settingsFragment,
			Context context, List groups, HashMap children, String settingValue) {
		this.settingsFragment = settingsFragment;
		this.context = context;
		this.groups = groups;
		this.childrenMap = children;
		this.settingValue = settingValue;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// The child list is found by group title, so a title with no map entry throws here.
		return ((List) childrenMap.get(groups.get(groupPosition)))
				.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder child;
		// A new row is inflated and its views cached in a holder set as the tag; recycled rows
		// reuse the holder.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.list_item_setting,
					parent, false);
			child = new ChildViewHolder(settingsFragment);
			child.switchButton = (CompoundButton) convertView
					.findViewById(R.id.switchButton);
			child.linkedEmail = (TextView) convertView
					.findViewById(R.id.Linked_email);
			child.emailAddress = (TextView) convertView
					.findViewById(R.id.email_address);
			convertView.setTag(child);
		} else {
			child = (ChildViewHolder) convertView.getTag();
		}

		// The reminder email is reread on every bind, so a changed reminder shows after
		// notifyDataSetChanged.
		child.emailAddress.setText(PasswordInfo
				.getInstance().getReminder());
		// A fresh listener is set on each bind and replaces the one set before.
		child.linkedEmail.setOnClickListener(new EmailLinkClickListener(this));

		CompoundButton pwButton = child.switchButton;
		Log.i(
				"SettingFragment",
				"PasswordInfo.getSharedInstance().getPassword()"
						+ (PasswordInfo
								.getInstance().getPassword() == null));
		// On a newly inflated row no change listener is attached yet, so this setChecked triggers
		// nothing.
		if (PasswordInfo
				.getInstance().getPassword().isEmpty()) {
			pwButton.setChecked(false);
		} else {
			pwButton.setChecked(true);
		}

		pwButton.setOnCheckedChangeListener(new PasswordCheckedListener(this));

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Example: "Password Protection" gives 1 child, while "Edit Categories" and "About" give
		// 0.
		return ((List) childrenMap.get(groups.get(groupPosition))).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		String group = (String) this.getGroup(groupPosition);
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.list_group_item,
					parent, false);
		}

		TextView item = (TextView) convertView.findViewById(R.id.lblListHeader);
		item.setTypeface(null, Typeface.BOLD);
		item.setText(group);

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, so they are not stable across data changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
