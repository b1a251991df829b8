package com.talnevel.android.walletbackup;

import android.app.Activity;
import android.content.DialogInterface;

// Send result to the target fragment when OK is clicked
class DatePickerOkListener implements DialogInterface.OnClickListener {

	final ExpirationDatePickerFragment fragment;

	DatePickerOkListener(ExpirationDatePickerFragment f) {
		this.fragment = f;
	}

	/**
	 * Sends the current date as RESULT_OK. Dismissing any other way sends nothing.
	 */
	public void onClick(DialogInterface dialog, int which) {
		this.fragment.sendResult(Activity.RESULT_OK);
	}
}
