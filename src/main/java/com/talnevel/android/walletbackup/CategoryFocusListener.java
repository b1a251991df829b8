/*
 * Shows the soft keyboard when the category field gains focus and hides it when focus leaves,
 * always acting on the fragment's edit text rather than the view passed in.
 */
package com.talnevel.android.walletbackup;

import android.content.Context;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;

class CategoryFocusListener implements OnFocusChangeListener
{
	final CategoryDialogFragment fragment;

	CategoryFocusListener(CategoryDialogFragment fragment)
	{
		this.fragment=fragment;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		InputMethodManager imm = (InputMethodManager)
				fragment.getActivity().getSystemService(
						Context.INPUT_METHOD_SERVICE);

		if (hasFocus)
		{
			imm.showSoftInput(fragment.categoryEditText,InputMethodManager.SHOW_FORCED); 

			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
					InputMethodManager.HIDE_IMPLICIT_ONLY);  
		}
		else
		{
			// Runs when the confirm or cancel listener makes the field unfocusable, so the
			// keyboard closes along with the dialog.
			imm.hideSoftInputFromWindow
			(fragment.categoryEditText.getWindowToken(), 0);
		}
	}
}
