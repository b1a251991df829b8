/*
 * Posted by DragListActivity after a content change, it tells the list view that it has a
 * focusable view available.
 */
package com.talnevel.android.walletbackup;

class DragListFocusRunnable implements Runnable {

	final DragListActivity activity;

	DragListFocusRunnable(DragListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.listView.focusableViewAvailable(this.activity.listView);
	}
}
