/*
 * Negative button of the new-category dialog: drops focus from the name field and closes the
 * dialog without adding anything.
 */
package com.talnevel.android.walletbackup;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class CategoryCancelListener implements OnClickListener
{
	final CategoryDialogFragment fragment;
	
	CategoryCancelListener(CategoryDialogFragment fragment)
	{
		this.fragment=fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Making the field unfocusable clears its focus, which sends CategoryFocusListener into
		// its hide-keyboard branch.
		fragment.categoryEditText.setFocusable(false);
		dialog.dismiss();
	}
}
