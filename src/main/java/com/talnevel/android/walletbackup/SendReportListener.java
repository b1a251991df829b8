/*
 * When the send button is clicked, builds a plain-text crash report from the throwable in the
 * activity's intent and adds a fresh logcat dump as an attachment. It then opens a chooser for an
 * email to the configured report address and finishes the activity.
 */
package com.talnevel.android.walletbackup;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

class SendReportListener implements DialogInterface.OnClickListener {
	final ReportActivity activity;
	
	SendReportListener(ReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Throwable th = (Throwable) activity.getIntent().getSerializableExtra("extraThrowable");

		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		pw.println("Please describe the problem, the approximate time the problem occurred, and any steps to help us reproduce the problem:\n");
		
		pw.println("CRASH REPORT\n");	 
		 
		try {
			PackageInfo pi = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			pw.println("WalletBackup Application Info:");
			pw.printf("Package: %s\nVersion Name:%s\nVersion Code: %d\n\n", pi.packageName, pi.versionName, pi.versionCode);
			// Reads every declared Build field statically. A field that cannot be read prints an
			// error line, and the loop goes on.
			Field[] fields = Build.class.getDeclaredFields();
			for (Field field : fields) {
				try {
					field.setAccessible(true);
					pw.printf("%s: %s\n", field.getName(), field.get(null).toString());
				} catch (Exception ex) {
					pw.printf("An error occured when collect crash info");
				}
			}
			
			// The reason line appears only for a non-null, non-empty message.
			if (th.getMessage() != null && th.getMessage().length() != 0)
				pw.printf("\nReason: %s\n", th.getMessage());
		 
			StackTraceElement[] stack = th.getStackTrace();
			// Only this throwable's own frames are printed, not those of its cause.
			if (stack.length>0)
			{
				pw.println("Stack Trace:");
				for (int i=0;i<stack.length;i++)
					pw.println(stack[i]);
			}

	        Intent mailto = new Intent(Intent.ACTION_SEND_MULTIPLE);
	        mailto.setType("plain/text");
	        // Restricts the send to the com.android.email package.
	        mailto.setPackage("com.android.email");

	        mailto.putExtra(Intent.EXTRA_EMAIL, new String[] { CrashReporter.getReportEmail() });
	        String date = new SimpleDateFormat("yyyy.MM.dd - HH.mm.ss").format(new Date(System.currentTimeMillis()));
	        String subject = "Crash Report - Handy Wallet Android build " + pi.versionName + ":" + date;
	        mailto.putExtra(Intent.EXTRA_SUBJECT, subject);
			mailto.putExtra(Intent.EXTRA_TEXT, sw.toString());
			ArrayList<Uri> uris = new ArrayList<Uri>();
			// The log is dumped now, at send time, and attached only if the dump succeeded.
			String systemLogPath = CrashReporter.writeSystemLog();
			System.out.println("systemLogPath: " + systemLogPath);
			if(systemLogPath != null){
				uris.add(ReportFilesProvider.buildFileUri(2, systemLogPath));
			}
			mailto.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
			activity.startActivity(Intent.createChooser(mailto, "Send Crash Report Using"));
			activity.finish();
		} catch (PackageManager.NameNotFoundException e) {
		}
	}
	
}
