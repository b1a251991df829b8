package com.talnevel.android.walletbackup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.WindowManager;

/**
 * Lock screen: asks for the PIN before the cards are shown. It does not extend
 * SingleFragmentActivity, whose onResume would start this screen again.
 */
public class PasswordActivity extends FragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FLAG_SECURE as on the other screens.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		setContentView(R.layout.activity_fragment);

		FragmentManager fm = getSupportFragmentManager();
		Fragment f = fm.findFragmentById(R.id.fragmentContainer);
		if (f == null) {
			// Unlock mode: the right PIN sets the unlocked flag and finishes this screen.
			f = PasswordEntryFragment.newInstance(false);
			fm.beginTransaction().add(R.id.fragmentContainer, f).commit();
		}
	}

	@Override
	public void onBackPressed() {
		// Back leaves the app rather than uncovering the screen behind; on return the lock
		// screen is still on top.
		moveTaskToBack(true);
	}
}
