package com.talnevel.android.walletbackup;

import android.hardware.Camera;
import android.view.View;

/**
 * Shows the capture progress indicator as soon as the shutter fires.
 */
class ShutterListener implements Camera.ShutterCallback {
	final CardCameraFragment preview;

	ShutterListener(CardCameraFragment preview) {
		this.preview = preview;
	}

	@Override
	public void onShutter() {
		preview.progressContainer.setVisibility(View.VISIBLE);
	}
}
