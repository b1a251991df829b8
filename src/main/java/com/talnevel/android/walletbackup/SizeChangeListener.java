/*
 * With no search results, a size change clears searching if the old height was at most zero or a
 * search was running.
 */
package com.talnevel.android.walletbackup;

import android.util.Log;

class SizeChangeListener implements SizeChangeCallback {
	final SearchActivity activity;

	SizeChangeListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		Log.i("SearchActivity", "oldh:" + oldh);
		if ((oldh <= 0 || activity.searching) && activity.searchResults.isEmpty()) {
			activity.searching = false;
		}
	}
	
}
