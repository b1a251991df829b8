/*
 * Asks the user whether to send a report: createIntent packs a throwable and a screenshot string
 * into extras, and onCreate shows a send/cancel dialog whose buttons go to listeners holding this
 * activity.
 */
package com.talnevel.android.walletbackup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ReportActivity extends Activity {

	public static Intent createIntent(Context context, Throwable throwable,
			String screenshot) {
		// The application context plus NEW_TASK lets this start from outside an activity; the
		// throwable travels as a Serializable extra.
		return new Intent(context.getApplicationContext(), ReportActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
				.putExtra("extraThrowable", throwable).putExtra(
						"extraScreenshot", screenshot);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		new AlertDialog.Builder(this).setTitle(R.string.send_report_dialog_title)
				.setMessage(R.string.send_report_dialog_content)
				.setPositiveButton(R.string.send_report_ok,
						new SendReportListener(this))
				.setNegativeButton(R.string.send_report_cancel,
						new ReportCloseListener(this)).create().show();
	}

}
