/*
 * Camera shutter callback that makes the fragment's progress container visible as soon as the
 * shutter fires.
 */
package com.talnevel.android.walletbackup;

import android.hardware.Camera;
import android.view.View;

class ShutterListener implements Camera.ShutterCallback {
	final CardCameraFragment fragment;

	ShutterListener(CardCameraFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onShutter() {
		fragment.progressContainer.setVisibility(View.VISIBLE);
	}
}
