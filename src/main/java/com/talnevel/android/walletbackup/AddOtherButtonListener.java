package com.talnevel.android.walletbackup;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.widget.PopupMenu;

// Adds "Other" fields where the user can enter additional information
class AddOtherButtonListener implements View.OnClickListener {
	final CardEditFragment fragment;

	AddOtherButtonListener(final CardEditFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * PopupMenu needs API 11 (Honeycomb) or later.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onClick(final View v)
	{
		AnalyticsTracker.getTracker().sendEvent("EditCard_AddOtherButton_action", // Category
				"click", // Action
				"Add Other button", // Label
				Long.valueOf(0L)); // Value
		// create a popup menu of the other field types
		final PopupMenu popup = new PopupMenu(fragment.getActivity(), v);
		// Inflating the Popup using xml file
		popup.getMenuInflater().inflate(fragment.getOtherMenuResource(), popup.getMenu());
		// registering popup with OnMenuItemClickListener
		popup.setOnMenuItemClickListener(new OtherMenuItemClickListener(this));
		popup.show();
	}
}
