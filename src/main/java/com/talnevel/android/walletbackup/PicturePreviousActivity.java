/*
 * Shows a picture preview fragment and lets it ask for confirmation before Back closes the screen.
 */
package com.talnevel.android.walletbackup;

import android.support.v4.app.Fragment;

public class PicturePreviousActivity extends SingleFragmentActivity {
	private PicturePreviewFragment fragment;
	
	@Override
	protected Fragment createFragment() {
		fragment = new PicturePreviewFragment();
		return fragment;
	}
	
	@Override
	public void onBackPressed() {
		// With no fragment yet, or once its backPressed flag is set, Back proceeds normally.
		if (fragment == null || fragment.backPressed) {
			super.onBackPressed();			
		} else {
			fragment.confirmClose();
		}
	}
}
