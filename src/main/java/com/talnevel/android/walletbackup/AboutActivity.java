/*
 * Shows AboutFragment in a single container and can put the screen behind the password screen. The
 * launching intent's needPWd extra decides whether onResume opens PasswordActivity while a
 * password is set and not yet unlocked. onStop resets the unlock once the app is in the
 * background.
 */
package com.talnevel.android.walletbackup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class AboutActivity extends android.support.v4.app.FragmentActivity {
	
	private Fragment createFragment() {
		return new AboutFragment();
	}

	/**
	 * Starts true, so a missing intent or extra still requires the password.
	 */
	private boolean passwordRequired = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment);
		Intent intent = getIntent();
		if (intent != null)
			passwordRequired = intent.getBooleanExtra("needPWd", true);
		android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
		Fragment fragment = fm.findFragmentById(R.id.fragmentContainer);

		// A fragment restored after recreation is reused; only a fresh start adds a new one.
		if (fragment == null) {
			fragment = createFragment();
			fm.beginTransaction().add(R.id.fragmentContainer, fragment).commit();
		}
	}
	
	@Override
    public void onResume() {
        super.onResume();
        if (passwordRequired && PasswordInfo.getInstance().isPasswordSet() && !PasswordInfo.getInstance().isUnlocked()) {
        	startActivity(new Intent(this, PasswordActivity.class));
        }
	}
	
	@Override
    public void onStop() {
        super.onStop();
		// Once the app leaves the foreground the unlocked flag is cleared, so the next onResume asks
		// for the password again.
		if (!ForegroundUtils.isAppForeground(this))
			PasswordInfo.getInstance().setUnlocked(false);
	}
}
