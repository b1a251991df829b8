package com.talnevel.android.walletbackup;

import android.support.v4.app.Fragment;
import android.util.Log;

public class CardActivity extends SingleFragmentActivity {

	CardFragment walletFragment;
	@Override
	protected Fragment createFragment() {

		walletFragment = new CardFragment();
		return walletFragment;
	}

	@Override
    public void onBackPressed() {
		Log.i("CardActivity", "Click back hardkey button to back");
		if(walletFragment != null)
			walletFragment.handleBackPressed();
		else
			super.onBackPressed();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The keyboard is only requested once the window actually has focus.
		if (hasFocus && walletFragment != null)
			walletFragment.showKeyboardIfNeeded();
	}
}
