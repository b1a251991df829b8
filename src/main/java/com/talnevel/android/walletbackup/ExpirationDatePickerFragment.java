/*
 * Shows a date picker dialog and returns the picked date to a target fragment through
 * onActivityResult. newInstance stores the starting date in the arguments. DateChangeListener
 * updates both the date field and the arguments on every change, and the OK button calls
 * sendResult with RESULT_OK.
 */
package com.talnevel.android.walletbackup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

public class ExpirationDatePickerFragment extends android.support.v4.app.DialogFragment {
	
	Date date;
	
	public static ExpirationDatePickerFragment newInstance(Date date) {
		
		Bundle args = new Bundle();
		// The date lives in the arguments so it survives recreation. onCreateDialog() reads it back from there.
		args.putSerializable("com.talnevel.android.walletbackup.date", date);
		ExpirationDatePickerFragment f = new ExpirationDatePickerFragment();
		f.setArguments(args);
		return f;
	}
	
	void sendResult(int result) {
		
		if (getTargetFragment() == null) {
			return;
		}
		else {
			Intent intent = new Intent();
			// The result carries the date extra. Nothing is sent when getTargetFragment() returns null.
			intent.putExtra("com.talnevel.android.walletbackup.date", date);
			getTargetFragment().onActivityResult(getTargetRequestCode(), result, intent);
		}
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		// The date field takes the argument value, which may be null, until the first picker
		// change replaces it.
		date = (Date) getArguments().getSerializable(
				"com.talnevel.android.walletbackup.date");
		// The picker itself is initialised to the current date from the default Calendar, not to
		// the stored date.
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH is zero-based, matching what DatePicker.init expects.
		int month = calendar.get(Calendar.MONTH);
		int year = calendar.get(Calendar.YEAR);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View v = inflater.inflate(R.layout.date_dialog, null);
		DatePicker picker = (DatePicker) v.findViewById(R.id.date_dialog_datePicker);
		picker.init(year, month, day, new DateChangeListener(this));
		
		// Only a positive button is set, so dismissing the dialog any other way sends no result.
		return new AlertDialog.Builder(getActivity())
				.setView(v)
				.setTitle(R.string.expiration_date_picker_title)
				.setPositiveButton(android.R.string.ok, new DatePickerOkListener(this))
				.create();
		
	}
	
}
