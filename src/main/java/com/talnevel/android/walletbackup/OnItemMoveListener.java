package com.talnevel.android.walletbackup;

public interface OnItemMoveListener {
	/**
	 * Called when an item is moved on the list.
	 * 
	 * @param from position
	 * @param to new position
	 */
	public void onMove(int from, int to);
}
