/*
 * Shows the soft keyboard when the category field gains focus and hides it when the field loses
 * focus. The InputMethodManager comes from the fragment's activity, so the fragment must be
 * attached.
 */
package com.talnevel.android.walletbackup;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class CategoryFocusChangeListener implements View.OnFocusChangeListener {
	final CategoryDialogFragment2 fragment;

	CategoryFocusChangeListener(CategoryDialogFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFocusChange(View view, boolean gainFocus) {
		InputMethodManager imm = (InputMethodManager) fragment.getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (gainFocus) {
			imm.showSoftInput(fragment.categoryInput,
					InputMethodManager.SHOW_FORCED);
			// A forced show request and a forced toggle are both issued when focus arrives.
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
					InputMethodManager.HIDE_IMPLICIT_ONLY);
		} else {
			imm.hideSoftInputFromWindow(fragment.categoryInput.getWindowToken(), 0);
		}
	}

}
