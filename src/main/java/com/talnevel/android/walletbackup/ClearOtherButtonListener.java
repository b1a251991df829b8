/*
 * Click handler for an extra field's clear button. It logs an analytics event, then asks for
 * confirmation in a dialog built from a custom layout.
 */
package com.talnevel.android.walletbackup;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

// Clears text field and removes unnecessary fields.
class ClearOtherButtonListener implements View.OnClickListener {
	final OtherMenuItemClickListener parent;

	ClearOtherButtonListener(final OtherMenuItemClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(final View v) {
		AnalyticsTracker.getTracker().sendEvent("EditCard_ClearOtherButton_action",	// Category
				"click",						// Action
				"Clear other button",			// Label
				Long.valueOf(0L));		// Value				
		
		// parent.parent.fragment reaches the CardEditFragment through OtherMenuItemClickListener
		// and AddOtherButtonListener.
		final LayoutInflater inflater = (LayoutInflater) parent.parent.fragment.getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View layout = inflater.inflate(R.layout.dialog_confirm_to_delete_label, (ViewGroup) parent.parent.fragment.getActivity().findViewById(R.id.delete_label_dialog));
		// The clicked button v goes to ConfirmDeleteListener, which finds the row to remove by
		// matching v against each field's clear button.
		new AlertDialog.Builder(parent.parent.fragment.getActivity())
						.setView(layout)
						.setPositiveButton(R.string.delete_label_ok, new ConfirmDeleteListener(this, v))
						.setNegativeButton(R.string.delete_label_cancel, new CancelDeleteListener(this))
						.show();
	}
}
