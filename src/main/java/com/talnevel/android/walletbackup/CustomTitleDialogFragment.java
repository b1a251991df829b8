package com.talnevel.android.walletbackup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Asks for a custom label and returns it in the "custom" extra via sendResult.
 */
public class CustomTitleDialogFragment extends android.support.v4.app.DialogFragment {
	
	EditText titleEditText;
	String customTitle;
	/**
	 * Set by the OK and Cancel listeners so that onDismiss does not send a second result.
	 */
	Boolean resultSent = false;
	
	void sendResult(int result) {
		
		// Nothing is sent when getTargetFragment() returns null.
		if (getTargetFragment() == null) {
			return;
		}
		else {
			Intent intent = new Intent();
			intent.putExtra("com.talnevel.android.walletbackup.custom", customTitle);
			getTargetFragment()
					.onActivityResult(getTargetRequestCode(), result,
							intent);
		}
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		// Inflate view
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View v = inflater.inflate(R.layout.custom_title_dialog, null);
		
		// Set up edit text
		titleEditText = (EditText) v.findViewById(R.id.customTitleEditText);
		titleEditText.setOnFocusChangeListener(new TitleFocusListener(this));
		titleEditText.addTextChangedListener(new TitleTextWatcher(this));
		
		// Construct the dialog
		return new AlertDialog.Builder(getActivity())
				.setView(v)
				.setTitle(R.string.custom_dialog_title)
				.setPositiveButton(android.R.string.ok, new CustomTitleOkListener(this))
				.setNegativeButton(android.R.string.cancel,
						new CustomTitleCancelListener(this))
				.create();
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		
		super.onDismiss(dialog);
		// Any dismissal not preceded by OK or Cancel reports an empty title as RESULT_OK.
		if (!resultSent) {
			customTitle = "";
			sendResult(Activity.RESULT_OK);
			titleEditText.setFocusable(false);
		}
		
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// The keyboard is hidden on every dismissal, whichever way it happens.
		imm.hideSoftInputFromWindow(titleEditText.getWindowToken(), 0);
	}
}
