/*
 * Dialog button listener that finishes the crash report activity without sending a report.
 */
package com.talnevel.android.walletbackup;

import android.content.DialogInterface;

class ReportCloseListener implements DialogInterface.OnClickListener {
	final ReportActivity activity;
	
	ReportCloseListener(ReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
	
}
