/*
 * Runs the About screen: it shows the app version, strips underlines from the two email links, and
 * wires the feedback button to a ProblemReportClickListener. For a problem report it zips the log
 * folder from external storage, exposes the archive through FileProvider, and builds a mail send
 * intent. That intent carries the archive, the address from CrashReporter, and a subject with the
 * version and a timestamp. createLogAttachment fills packageInfo, reportTimestamp and
 * attachmentUri, and createFeedbackIntent reads them, so createLogAttachment must run first. The
 * Up button returns to CardPagerActivity.
 */
package com.talnevel.android.walletbackup;

import android.app.ActionBar;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.Spannable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

//About Fragment
public class AboutFragment extends Fragment {

	/**
	 * Filled by createLogAttachment and read by createFeedbackIntent for the version shown in the
	 * mail subject.
	 */
	private PackageInfo packageInfo;

	private TextView companyEmailTextView;
	private TextView supportEmailTextView;
	private TextView versionTextView;
	private TextView feedbackEmailButton;
	private Uri attachmentUri;
	/**
	 * Report time in year.month.day-hour.minute.second form, 24-hour. It is used in both the zip
	 * name and the mail subject, so the two match.
	 */
	private String reportTimestamp;


	// zips the log folder and keeps a content uri of the archive for the report mail
	final void createLogAttachment() {

		try {
			packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
			// Locale.US keeps the digits and separators fixed, whatever the device locale.
			final DateFormat timestampFormatter = new SimpleDateFormat(
					"yyyy.MM.dd-HH.mm.ss", Locale.US);
			reportTimestamp = timestampFormatter.format(new Date(System
					.currentTimeMillis()));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// Folder whose contents go into the report archive.
		String dirLog = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ File.separator
				+ "HandyWallet"
				+ File.separator + "log";

		// The archive sits next to the log folder and is named from the version and the timestamp.
		// Because of the string joins, no space separates "build" from the version name.
		String dirZip = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ File.separator
				+ "HandyWallet"
				+ File.separator
				+ "Handy Wallet Android build"
				+ packageInfo.versionName
				+ " "
				+ reportTimestamp
				+ ".zip";

		try {
			// A failed zip is logged and leaves the mail without an attachment.
			WalletUtils.zipFile(dirLog, dirZip);
		} catch (Exception e) {
			e.printStackTrace();
			dirZip = null;
		}

		// When zipping fails, attachmentUri keeps whatever value it held before, which is null on
		// a first call.
		if (dirZip != null) {
			// The authority must match a FileProvider declared in the manifest whose paths cover
			// the zip, or getUriForFile throws IllegalArgumentException.
			attachmentUri = FileProvider.getUriForFile(getActivity(),
					"com.talnevel.android.walletbackup", new File(dirZip));
			Log.d("Alex", attachmentUri.toString());
		}
	}



	// Remove underlines from TextViews
	private void removeUnderline(TextView textView) {
		NoUnderlineSpan noUnderlineSpan = new NoUnderlineSpan();
		// Only text already held as a Spannable is changed; plain text is left as it is. The span
		// covers the whole text, and INCLUSIVE_EXCLUSIVE extends it to text inserted at the start.
		if (textView.getText() instanceof Spannable) {
			Spannable mSpannable = (Spannable) textView.getText();
			mSpannable.setSpan(noUnderlineSpan, 0, mSpannable.length(),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}
	}

	/**
	 * Builds the mail intent from state set by createLogAttachment. A null attachmentUri still
	 * goes in as EXTRA_STREAM. FLAG_ACTIVITY_NEW_TASK allows the intent to be started from a
	 * context that is not an activity.
	 */
	final Intent createFeedbackIntent() {
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The message/rfc822 type steers the chooser toward mail apps.
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_STREAM, attachmentUri);
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { CrashReporter.getReportEmail()});
		intent.putExtra(Intent.EXTRA_SUBJECT,
				"Trouble Report - Handy Wallet Android build "
						+ packageInfo.versionName + " - " + reportTimestamp);
		intent.putExtra(Intent.EXTRA_TEXT,
				"Please describe the problem, the approximate time the problem occurred, and any steps to help us reproduce the problem:");

		return intent;
	}

	/**
	 * Returns the installed version name, or an empty string when the name is null or empty or the
	 * lookup throws.
	 */
	private String getVersionName() {
		String version = "";
		try {
			PackageInfo pi = getActivity().getPackageManager().getPackageInfo(
					getActivity().getPackageName(), 0);
			version = pi.versionName;
			if (version == null || version.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		return version;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedState) {
		View root = inflater.inflate(R.layout.fragment_about, container, false);
		
		final ActionBar actionbar = getActivity().getActionBar();
		actionbar.setDisplayHomeAsUpEnabled(true);

		final String versionName = getVersionName();
		// The version name fills the format placeholder in R.string.version_title; an unknown
		// version inserts an empty string.
		final String version_title = String.format(getResources().getString(
				R.string.version_title), versionName);
		versionTextView = (TextView) root.findViewById(R.id.versionTextView);
		versionTextView.setText(version_title);

		supportEmailTextView = (TextView) root
				.findViewById(R.id.supportEmailTextView);
		companyEmailTextView = (TextView) root
				.findViewById(R.id.companyEmailTextView);

		removeUnderline(supportEmailTextView);
		removeUnderline(companyEmailTextView);

		feedbackEmailButton = (TextView) root.findViewById(R.id.feedbackEmailButton);
		feedbackEmailButton.setOnClickListener(new ProblemReportClickListener(this));

		return root;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this call, onCreateOptionsMenu and onOptionsItemSelected are not called for this
		// fragment.
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.settings_menu, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret;
		
		switch (item.getItemId()) {
			case android.R.id.home:
				// start the CardPagerActivity
				final Intent topIntent = new Intent(getActivity(), CardPagerActivity.class);
				// This intent pulls the task to the front if already existing
				topIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(topIntent);
				ret = true;
				break;
	
			default:
				// Items other than Up are left to the default handling.
				ret = super.onOptionsItemSelected(item);
				break;
		}
		return ret;
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i("AboutFragment", "AboutFragment -- start resume");
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.i("AboutFragment", "AboutFragment -- start pause");
	}

	
}
