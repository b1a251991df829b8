package com.talnevel.android.walletbackup;

import android.app.Activity;
import android.view.View;

/**
 * The camera screen's back button: closes it without a photo, so the caller gets a cancelled
 * result.
 */
class CancelClickListener2 implements View.OnClickListener {
	final CardCameraFragment fragment;

	CancelClickListener2(CardCameraFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getActivity().setResult(Activity.RESULT_CANCELED);
		fragment.getActivity().finish();
	}
}
