/*
 * Shows the soft keyboard when the title field gains focus and hides it when focus leaves, using
 * the fragment's activity to reach the input method service.
 */
package com.talnevel.android.walletbackup;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class TitleFocusListener implements View.OnFocusChangeListener {
	
	final CustomTitleDialogFragment fragment;

	TitleFocusListener(CustomTitleDialogFragment f) {
		this.fragment = f;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		InputMethodManager imm = (InputMethodManager) fragment.getActivity()
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// Both showSoftInput and toggleSoftInput are called with SHOW_FORCED.
		if (hasFocus) {
			imm.showSoftInput(fragment.titleEditText,
					InputMethodManager.SHOW_FORCED);
			imm.toggleSoftInput(
					InputMethodManager.SHOW_FORCED,
					InputMethodManager.HIDE_IMPLICIT_ONLY);
		} else {
			imm.hideSoftInputFromWindow(fragment.titleEditText.getWindowToken(), 0);
		}
	}
}
