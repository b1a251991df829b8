/*
 * Click handler on an Expiration field's input. Each tap opens a new ExpirationDatePickerFragment
 * starting at the current date, targeted at the CardEditFragment with CardFragment.REQUEST_DATE.
 */
package com.talnevel.android.walletbackup;

import android.support.v4.app.FragmentManager;
import android.view.View;

import java.util.Date;

//pops up DialogFragment date picker when user clicks date field.
class DateFieldClickListener implements View.OnClickListener {
	final OtherMenuItemClickListener parent;

	DateFieldClickListener(final OtherMenuItemClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(final View v) {
		final FragmentManager fm = parent.parent.fragment.getActivity().getSupportFragmentManager();
		final ExpirationDatePickerFragment dialog = ExpirationDatePickerFragment.newInstance(new Date());
		dialog.setTargetFragment(parent.parent.fragment, CardFragment.REQUEST_DATE);
		dialog.show(fm, "date");
		// Focus returns to the fragment's shared inputField after the picker is shown.
		parent.parent.fragment.inputField.requestFocus();
		parent.parent.fragment.inputField.requestFocusFromTouch();

	}
}
