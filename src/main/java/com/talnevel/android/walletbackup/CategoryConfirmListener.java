package com.talnevel.android.walletbackup;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.util.Log;

/**
 * Positive button of the category dialog: adds the typed name and closes.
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
		// Only the empty string is rejected; whitespace-only names are still added. The dialog
		// closes either way.
		if(!fragment.categoryEditText.getText().toString().isEmpty())
		{
			Log.i("CategoryDialogFragment","new category is :"+fragment.categoryEditText.getText().toString());
			CardRepository.getInstance(fragment.getActivity()).addCategory(fragment.categoryEditText.getText().toString());				
			// Flags the pager to reload on resume so the new category is shown.
			CardPagerActivity.setRefreshOnResume(true);
			fragment.categoryEditText.setFocusable(false);
		}

		dialog.dismiss();
	}
}
