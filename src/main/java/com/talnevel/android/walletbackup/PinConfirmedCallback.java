/*
 * Callback run when the user taps Yes in PinConfirmDialog.
 */
package com.talnevel.android.walletbackup;

public interface PinConfirmedCallback {

	public void onConfirm();
}
