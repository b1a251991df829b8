package com.talnevel.android.walletbackup;

public interface OnItemRearrangeListener {
	/**
	 * Called when an item of the list has been relocated.
	 * @param origPos original position
	 * @param newPos final position
	 */
	public void onRearrange(int origPos, int newPos);
}
