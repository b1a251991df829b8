package com.talnevel.android.walletbackup;

import android.hardware.Camera;
import android.util.Log;

/**
 * Auto-focus callback of a touch focus; it only logs the outcome.
 */
class FocusCallback implements Camera.AutoFocusCallback {
	final CardCameraFragment fragment;

	FocusCallback(CardCameraFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		Log.d("CardCameraFragment", "auto focus: " + success);
	}
}
