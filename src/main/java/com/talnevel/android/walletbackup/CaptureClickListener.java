package com.talnevel.android.walletbackup;

import android.view.View;

/**
 * The take-picture button: disabled until onResume so one picture is taken at a time.
 */
class CaptureClickListener implements View.OnClickListener {
	final CardCameraFragment fragment;

	CaptureClickListener(CardCameraFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.takePictureButton.setEnabled(false);
		fragment.camera.takePicture(fragment.shutterCallback, null, fragment.pictureCallback);
	}
}
