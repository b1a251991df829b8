package com.talnevel.android.walletbackup;

import android.view.SurfaceHolder;

/**
 * Starts the preview once the surface has a size, and stops it when the surface goes away.
 */
class PreviewSurfaceCallback implements SurfaceHolder.Callback {
	final CardCameraFragment fragment;

	PreviewSurfaceCallback(CardCameraFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		fragment.viewWidth = width;
		fragment.viewHeight = height;
		CardCameraFragment.startPreviewFor(fragment, holder, width, height);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (fragment.camera != null && fragment.previewing) {
			fragment.camera.stopPreview();
			fragment.previewing = false;
		}
	}
}
