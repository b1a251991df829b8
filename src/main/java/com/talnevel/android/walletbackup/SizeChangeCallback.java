/*
 * Receives a size change as the new and previous width and height.
 */
package com.talnevel.android.walletbackup;

public interface SizeChangeCallback {
	public void onSizeChanged(int w, int h, int oldw, int oldh);
}
