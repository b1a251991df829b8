/*
 * Builds the rename-category dialog. It reads the old name from the "current_category" argument,
 * fills an EditText with it and puts the cursor at the end. It wires editor-action, focus, update
 * and cancel listeners, each holding this fragment and reading its package fields categoryInput,
 * currentCategory and dialog. The dialog field is set only in onCreateDialog, so listeners that
 * use it work only after creation. onDismiss hides the soft keyboard through the input's window
 * token.
 */
package com.talnevel.android.walletbackup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class CategoryDialogFragment2 extends android.support.v4.app.DialogFragment {
	String currentCategory;
	EditText categoryInput;
	AlertDialog dialog;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		LayoutInflater inflater = getActivity().getLayoutInflater();

		View fragmentView = inflater.inflate(R.layout.dialog_update_category,
				null);
		categoryInput = (EditText) fragmentView
				.findViewById(R.id.update_category);
		// getArguments() must be non-null and should hold "current_category"; that value is later
		// passed to renameCategory as the old name.
		currentCategory = getArguments().getString("current_category");
		categoryInput.setText(currentCategory);
		// A selection at the text length places the cursor after the last character.
		categoryInput.setSelection(categoryInput.getText().length());
		categoryInput.setOnEditorActionListener(new CategoryEditorActionListener2(this));
		categoryInput.setOnFocusChangeListener(new CategoryFocusChangeListener(this));

		// Builder
		builder.setView(fragmentView)
				// Add action buttons
				.setPositiveButton(R.string.update_category,
						new CategoryUpdateListener(this))
				.setNegativeButton(R.string.cancel_update,
						new CategoryCancelListener2(this));

		// Kept in a field so CategoryEditorActionListener2 can fetch the positive button and click
		// it.
		dialog = builder.create();
		// Prompt the user to enter new category name.
		return dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(categoryInput.getWindowToken(), 0);
	}

}
