/*
 * Keeps the custom title field and the fragment's customTitle in step, removing characters that
 * sanitizeFileName strips as the user types.
 */
package com.talnevel.android.walletbackup;

import android.text.Editable;
import android.text.TextWatcher;

class TitleTextWatcher implements TextWatcher {

	final CustomTitleDialogFragment fragment;

	TitleTextWatcher(CustomTitleDialogFragment f) {
		this.fragment = f;
	}

	public void afterTextChanged(Editable s) {

	}

	public void beforeTextChanged(CharSequence s, int start, int before, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String newText = this.fragment.titleEditText.getText().toString();
		String sanitizedTitle = WalletUtils.sanitizeFileName(newText);
		// Example: typing "a/b" gives "ab", which is written back. setText fires this method
		// again, and the second pass sees no change and takes the else branch.
		if (!newText.equalsIgnoreCase(sanitizedTitle)) {

			this.fragment.titleEditText.setText(sanitizedTitle);
			this.fragment.customTitle = sanitizedTitle;
		} else {
			this.fragment.customTitle = s.toString();
		}
	}
}
