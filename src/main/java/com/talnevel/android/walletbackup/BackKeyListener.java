/*
 * Reports a cancel result to the move-category dialog when the user releases Back while the dialog
 * is showing, then lets the dialog carry on with its usual Back handling.
 */
package com.talnevel.android.walletbackup;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener
{
	final MoveCategoryDialogFragment fragment;
	
	BackKeyListener(MoveCategoryDialogFragment fragment)
	{
		this.fragment=fragment;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{				
		// Back sends a key-down and a key-up; only the key-up reports.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
		{			
			MoveCategoryDialogFragment.sendResult(fragment, Activity.RESULT_CANCELED);		
		}
		// Returning false leaves the key unconsumed, so the dialog still does its default Back
		// handling after the result is sent.
		return false;
	}

}
