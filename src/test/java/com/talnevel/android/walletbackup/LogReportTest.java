/*
 * Checks the app's log files and problem reports. appLine names the app's package and ends in a
 * nanoTime value, so a match cannot come from another test. startLogService takes the service
 * intent that the application already started, builds the service from it and waits on its
 * collector thread before any file is read. Feedback and crash reports are checked through the
 * chooser intent they start and the content their stream URIs open. After each test the exit
 * action is broadcast if a service was built.
 */
package com.talnevel.android.walletbackup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's logs and problem reports: LogService keeps the app's log lines (those naming its
 * package) in dated files, About's feedback mails them zipped, and a crash report mails the
 * system log. The system log is Robolectric's log file, read by the logcat stand-in (stubs/).
 */
public class LogReportTest extends AppTestCase {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Contains the package name, so LogService keeps it.
	 */
	private final String appLine = "feedback check in " + context.getPackageName() + " " + System.nanoTime();
	/**
	 * Set only by startLogService; it stays null in the report test, so no exit broadcast follows
	 * that test.
	 */
	private LogService service;

	@After
	public void exitLogService() {
		if (service != null) {
			// Ends the service's collection before the next test; idle delivers the broadcast.
			context.sendBroadcast(new Intent(LogService.EXIT_ACTION));
			idle();
		}
	}

	@Test
	public void logServiceWritesAppLinesToDatedFile() throws Exception {
		String otherLine = "other line " + System.nanoTime();
		startLogService(otherLine);
		// Files go under HandyWallet/log on external storage, named yyyy-MM-dd_HH-mm-ss.log as the
		// regex checks.
		File logFile = new File(Environment.getExternalStorageDirectory(), "HandyWallet/log/" + service.currentLogFileName);
		assertTrue(logFile.getName(), logFile.getName().matches("\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.log"));
		String text = read(logFile);
		assertTrue(text, text.contains(appLine));
		// otherLine lacks the package name, so it is left out.
		assertFalse(text, text.contains(otherLine));

		// the collector keeps appending what the app logs next
		String laterLine = "later " + System.nanoTime();
		Log.i("LogReportTest", laterLine);
		// Polls up to 50 times at 100 ms, about 5 s at most, because the collector thread writes
		// on its own schedule.
		for (int i = 0; i < 50 && !read(logFile).contains(laterLine); i++)
			Thread.sleep(100);
		assertTrue(read(logFile).contains(laterLine));
	}

	@Test
	public void feedbackMailsZipOfLogFolder() throws Exception {
		startLogService("other line");
		// Registers one activity that resolves ACTION_SEND of message/rfc822, so feedback has a
		// mail app to target; the mail intent then carries that package.
		ResolveInfo mailApp = new ResolveInfo();
		mailApp.activityInfo = new ActivityInfo();
		mailApp.activityInfo.packageName = "com.android.email";
		mailApp.activityInfo.name = "com.android.email.activity.ComposeActivityEmail";
		shadowOf(context.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_SEND).setType("message/rfc822"), mailApp);

		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		about.findViewById(R.id.feedbackEmailButton).performClick();
		Intent chooser = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.android.email", mail.getPackage());
		assertEquals("support@app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		// The zip arrives as a content URI; its entry named log/ followed by the current file name
		// must hold appLine.
		Uri zip = mail.getParcelableExtra(Intent.EXTRA_STREAM);
		String logEntry = null;
		try (ZipInputStream in = new ZipInputStream(context.getContentResolver().openInputStream(zip))) {
			for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
				// read on a ZipInputStream returns -1 at the end of the current entry, so it reads
				// only that entry.
				if (entry.getName().equals("log/" + service.currentLogFileName))
					logEntry = read(in);
			}
		}
		assertNotNull(logEntry);
		assertTrue(logEntry, logEntry.contains(appLine));
	}

	@Test
	public void reportOkMailsReasonStackAndSystemLog() throws Exception {
		// createIntent carries the throwable to ReportActivity; the OK button on its dialog sends
		// the report.
		Throwable crash = new IllegalStateException("card file unreadable");
		Log.i("LogReportTest", appLine);
		ReportActivity report = Robolectric.buildActivity(ReportActivity.class,
				ReportActivity.createIntent(context, crash, null)).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();

		Intent chooser = shadowOf(report).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// A multiple send with a single attachment, the system log, whose content includes appLine
		// logged just before.
		assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
		String text = mail.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains("Reason: card file unreadable"));
		// The text holds the reason, and the first stack frame right after "Stack Trace:".
		assertTrue(text, text.contains("Stack Trace:\n" + crash.getStackTrace()[0]));

		ArrayList<Uri> attached = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		assertEquals(1, attached.size());
		String systemLog = read(context.getContentResolver().openInputStream(attached.get(0)));
		assertTrue(systemLog, systemLog.contains(appLine));
	}

	/** The host's part of Application's startService: creates the service, then waits for its collection. */
	private void startLogService(String otherLine) throws Exception {
		// Application startup has already queued the start of LogService; this takes that intent
		// instead of starting the service again.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(LogService.class.getName(), started.getComponent().getClassName());
		Log.i("LogReportTest", otherLine);
		Log.i("LogReportTest", appLine);
		// Both lines are logged before the service exists, so the checks show it also picks up
		// lines logged earlier.
		service = Robolectric.buildService(LogService.class, started).create().get();
		idle();
		// Waits up to 10 s on the thread named LogCollectorThread; after that the log file's name
		// must be set.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().equals("LogCollectorThread"))
				thread.join(10000);
		}
		assertNotNull(service.currentLogFileName);
	}

	/**
	 * Reads the whole stream into memory in 8 KB chunks and decodes it as UTF-8; it does not close
	 * the stream.
	 */
	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) != -1; )
			out.write(buf, 0, n);
		return out.toString("UTF-8");
	}
}
