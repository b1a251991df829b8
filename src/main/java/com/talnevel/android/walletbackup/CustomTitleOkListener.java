/*
 * Handles OK on the custom title dialog. A null title, or one that matches the expiration,
 * security code or notes menu label ignoring case, is replaced by an empty string and a warning
 * toast is shown.
 */
package com.talnevel.android.walletbackup;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

class CustomTitleOkListener implements DialogInterface.OnClickListener {
	
	final CustomTitleDialogFragment fragment;
	
	CustomTitleOkListener(CustomTitleDialogFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {

		if (fragment.customTitle != null) {
			if (fragment.customTitle.equalsIgnoreCase(fragment
					.getResources().getString(R.string.popup_menu_expiration))
					|| fragment.customTitle.equalsIgnoreCase(fragment
							.getResources().getString(R.string.popup_menu_security_code))
					|| fragment.customTitle.equalsIgnoreCase(fragment
							.getResources().getString(R.string.popup_menu_notes))) {

				fragment.customTitle = "";
				Toast.makeText(fragment.getActivity(),
						R.string.custom_label_warning,
						Toast.LENGTH_LONG).show();
			}
		}
		else {
			fragment.customTitle = "";
			Toast.makeText(fragment.getActivity(),
					R.string.custom_label_warning,
					Toast.LENGTH_LONG).show();
		}
		// The result goes out whether or not the title was cleared, and resultSent is set
		// afterwards so the dismissal that follows sends nothing more.
		fragment.sendResult(Activity.RESULT_OK);
		fragment.resultSent = true;
		fragment.titleEditText.setFocusable(false);
	}
}
