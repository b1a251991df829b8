/*
 * Reached from the positive button or, through CategoryEditorActionListener, from the Done key.
 * Reads the name from the dialog's edit text, stores it via CardRepository, flags
 * CardPagerActivity to refresh on resume and redraws the opening fragment's list.
 */
package com.talnevel.android.walletbackup;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.widget.ArrayAdapter;

/**
 * Positive button of the category dialog: adds the typed name, shows it in the list that opened
 * the dialog, and closes.
 */
class CategoryConfirmListener implements OnClickListener
{
	final CategoryDialogFragment fragment;
	
	CategoryConfirmListener(CategoryDialogFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{					
		// An empty name skips every update, so nothing is stored and the dialog simply closes.
		if(!fragment.categoryEditText.getText().toString().isEmpty())
		{
			Log.i("CategoryDialogFragment","new category is :"+fragment.categoryEditText.getText().toString());
			CardRepository.getInstance(fragment.getActivity()).addCategory(fragment.categoryEditText.getText().toString());				
			CardPagerActivity.setRefreshOnResume(true);
			((ArrayAdapter) ((ListFragment) fragment.getTargetFragment()).getListAdapter()).notifyDataSetChanged();
			// Clearing focusability drops focus, so CategoryFocusListener hides the keyboard.
			fragment.categoryEditText.setFocusable(false);
		}

		dialog.dismiss();
	}
}
