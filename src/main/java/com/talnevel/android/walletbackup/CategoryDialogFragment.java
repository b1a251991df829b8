/*
 * Builds the new-category dialog around one edit text and wires the editor, focus, confirm and
 * cancel listeners to it. Those helpers reach back into this fragment through the categoryEditText
 * and dialog fields, which are set here before the dialog is returned. Every dismissal hides the
 * soft keyboard.
 */
package com.talnevel.android.walletbackup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class CategoryDialogFragment extends DialogFragment
{
	EditText categoryEditText;	
	/**
	 * Kept so CategoryEditorActionListener can fetch the positive button and click it.
	 */
	AlertDialog dialog;
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{

		AlertDialog.Builder builder=
				new AlertDialog.Builder(getActivity());

		View categoryView = getActivity().getLayoutInflater().inflate(R.layout.dialog_new_category,null);
		categoryEditText = (EditText)categoryView.findViewById(R.id.new_category);
		categoryEditText.setTypeface(Typeface.SERIF);

		categoryEditText.setOnEditorActionListener(
				new CategoryEditorActionListener(this));

		categoryEditText.setOnFocusChangeListener(
				new CategoryFocusListener(this));

		builder.setView(categoryView)
		.setPositiveButton(R.string.new_category, new CategoryConfirmListener(this))
		.setNegativeButton(R.string.cancel_update, new CategoryCancelListener(this));


		dialog = builder.create();
		
		return dialog;

	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		super.onDismiss(dialog);
		
		// Hides the keyboard on every dismissal, including ones such as Back that bypass both
		// button listeners.
		InputMethodManager imm = (InputMethodManager)
				getActivity().getSystemService(
						Context.INPUT_METHOD_SERVICE);

		imm.hideSoftInputFromWindow
		(categoryEditText.getWindowToken(), 0);
	}

}
