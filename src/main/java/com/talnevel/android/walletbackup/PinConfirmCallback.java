package com.talnevel.android.walletbackup;

/**
 * Never called when no listener has been set.
 */
public interface PinConfirmCallback {
	
	// When user clicked 'confirm' button, then confirmed is true. Otherwise, false.
	public void onConfirm(boolean confirmed);
}
