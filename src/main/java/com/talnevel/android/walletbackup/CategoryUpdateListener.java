/*
 * Handles the Update button: it renames the category in CardRepository from the fragment's
 * original name to the text now in the field. It then flags CardPagerActivity to refresh on resume
 * and makes the input unfocusable.
 */
package com.talnevel.android.walletbackup;

import android.content.DialogInterface;
import android.util.Log;

class CategoryUpdateListener implements DialogInterface.OnClickListener{
	final CategoryDialogFragment2 fragment;

    CategoryUpdateListener(CategoryDialogFragment2 fragment) {
		this.fragment = fragment;
	}

	// When the `Update` button is clicked.
	@Override
    public void onClick(DialogInterface dialog, int id) {
    	// Rename category and reload page.
		Log.i("CategoryDialogFragment", "updated category is :" + fragment.categoryInput.getText().toString());
		CardRepository.getInstance(fragment.getActivity()).renameCategory(fragment.currentCategory, fragment.categoryInput.getText().toString());
		// A static flag, so the pager reloads its data once it resumes after the dialog.
		CardPagerActivity.setRefreshOnResume(true);
		fragment.categoryInput.setFocusable(false);
    }
}
