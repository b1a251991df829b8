package com.talnevel.android.walletbackup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.WindowManager;

public abstract class SingleFragmentActivity extends android.support.v4.app.FragmentActivity {
	
	protected abstract Fragment createFragment();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FLAG_SECURE keeps the window out of screenshots and the recent-apps preview.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		setContentView(R.layout.activity_fragment);

		android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
		Fragment f = fm.findFragmentById(R.id.fragmentContainer);
		// If the container already holds a fragment, such as one restored with the saved state, no
		// second one is added.
		if (f == null) {
			f = createFragment();
			fm.beginTransaction().add(R.id.fragmentContainer, f).commit();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d("SingleFragmentActivity", "onResume() called");
		Log.i("CardPageractivity", "isPassword"
				+ PasswordInfo
						.getInstance().isPasswordSet());
		// The lock screen is shown on every resume while a password is set and the PIN has not
		// been entered. onStop clears the unlocked flag once the app leaves the foreground.
		if (PasswordInfo
				.getInstance().isPasswordSet()
				&& !PasswordInfo
						.getInstance().isUnlocked()) {
			Intent i = new Intent(this, PasswordActivity.class);
			startActivity(i);
		}
	}


	@Override
	protected void onStart() {
		super.onStart();
		AnalyticsTracker.getInstance(getApplicationContext())
				.getGoogleAnalytics()
				.a(this);
	}


	@Override
	public void onStop() {
		super.onStop();
		Log.d("SingleFragmentActivity", "onStop() called");
		// Moving between this app's own screens keeps the unlocked flag set. Only leaving the app
		// requires the password again.
		if (!ForegroundUtils.isAppForeground(this)) {
			PasswordInfo
					.getInstance().setUnlocked(
							false);
		}
		AnalyticsTracker.getInstance(getApplicationContext())
				.getGoogleAnalytics()
				.reportActivityStop(this);
	}
}
