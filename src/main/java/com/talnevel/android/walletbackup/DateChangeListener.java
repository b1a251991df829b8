package com.talnevel.android.walletbackup;

import android.widget.DatePicker;

import java.util.GregorianCalendar;

// Update the date to the one picked and always save it into the arguments
class DateChangeListener implements DatePicker.OnDateChangedListener {
	
	final ExpirationDatePickerFragment fragment;

	DateChangeListener(ExpirationDatePickerFragment f) {
		this.fragment = f;
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int month, int day) {
		// DatePicker months are zero-based like GregorianCalendar, so they pass straight through.
		// The time is local midnight.
		fragment.date = new GregorianCalendar(year, month, day).getTime();
		// Writing the date back means a recreated dialog reads the picked date.
		fragment.getArguments().putSerializable("com.talnevel.android.walletbackup.date", fragment.date);
	}
}
