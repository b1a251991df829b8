/*
 * Base activity that records the resumed instance and clears it on pause;
 * CrashReporter.captureScreen reads it to find the visible window.
 */
package com.talnevel.android.walletbackup;

import android.app.Activity;

public class TrackingActivity extends Activity {
	private static Activity current;
	
	public static Activity getCurrent(){
		return current;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		current = null;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		current = this;
	}

}
