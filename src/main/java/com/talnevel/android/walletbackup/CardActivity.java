/*
 * Hosts a CardFragment and routes the back key and window focus to it.
 */
package com.talnevel.android.walletbackup;

import android.support.v4.app.Fragment;
import android.util.Log;

public class CardActivity extends SingleFragmentActivity {

	CardFragment cardFragment;
	@Override
	protected Fragment createFragment() {

		cardFragment = new CardFragment();
		return cardFragment;
	}

	@Override
    public void onBackPressed() {
		Log.i("CardActivity", "Click back hardkey button to back");
		// Super runs only when no fragment was created; otherwise the fragment alone decides what
		// back does.
		if(cardFragment != null)
			cardFragment.handleBackPressed();
		else
			super.onBackPressed();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus && cardFragment != null)
			cardFragment.showKeyboardIfNeeded();
	}
}
