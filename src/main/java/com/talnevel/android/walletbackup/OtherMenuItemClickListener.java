/*
 * Handles a choice in the Add Other popup. It inflates a new field row, sets the row's label from
 * the chosen title or opens a custom-title dialog, sets up the input for the field type, and
 * appends the row to the CardEditFragment. The newest row's label, input and clear button are
 * written into the fragment's customLabelView, inputField and extraButton, which other listeners
 * and dialogs read afterward. Each row is recorded in otherFields as a four-view list that
 * ConfirmDeleteListener and RemoveAttributeListener index into.
 */
package com.talnevel.android.walletbackup;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;

class OtherMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

	final AddOtherButtonListener parent;
	OtherMenuItemClickListener(final AddOtherButtonListener parent){
		this.parent = parent;
	}
	@Override
	public boolean onMenuItemClick(final MenuItem item)
	{
		// inflate the xml layout
		final LinearLayout containerLayout = (LinearLayout) LayoutInflater.from(parent.fragment.getActivity()).inflate(R.layout.other_edit_attribute,null,false);
		final InputMethodManager mgr = (InputMethodManager) parent.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		parent.fragment.customLabelView = (TextView) containerLayout.findViewById(R.id.other_edit_title);

		// Titles are compared with literal strings, so a title that matches none of them gets the
		// plain single-line text field set up below.
		if(item.getTitle().equals("Custom"))
		{ 
			// Custom opens a title dialog targeted at the fragment with REQUEST_CUSTOM, and this
			// method leaves the label text unset.
			final FragmentManager fm = parent.fragment.getActivity().getSupportFragmentManager();
			CustomTitleDialogFragment custom = new CustomTitleDialogFragment();
			custom.setTargetFragment(parent.fragment, CardFragment.REQUEST_CUSTOM);
			custom.show(fm, "custom"); 
		}
		else {
			parent.fragment.customLabelView.setText(item.getTitle());
		}
		// change input type accordingly
		parent.fragment.inputField = (EditText) containerLayout.findViewById(R.id.other_edit_value_editText);
		// Every row starts as a single-line text field that capitalizes sentences. The branches
		// below replace this for specific titles.
		parent.fragment.inputField.setSingleLine(true);
		parent.fragment.inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

		if (item.getTitle().equals("Security code")) {
			parent.fragment.inputField.requestFocus();
			parent.fragment.inputField.requestFocusFromTouch();
			parent.fragment.inputField.setSingleLine(true);
			// Security code takes digits only, replacing the text class set above.
			parent.fragment.inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
			mgr.showSoftInput(parent.fragment.inputField, InputMethodManager.SHOW_FORCED);
		}  else if (item.getTitle().equals("Notes")) {
			parent.fragment.inputField.requestFocus();
			parent.fragment.inputField.requestFocusFromTouch();
			// Notes allows several lines. IME_FLAG_NO_ENTER_ACTION keeps Enter inserting a newline
			// instead of firing an editor action.
			parent.fragment.inputField.setSingleLine(false);
			parent.fragment.inputField.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
			mgr.showSoftInput(parent.fragment.inputField, InputMethodManager.SHOW_FORCED);
		}  else if (item.getTitle().equals("Expiration")) {
			// With TYPE_NULL the field does not take typed text. The date picker opens at once,
			// and DateFieldClickListener reopens it on later taps.
			parent.fragment.inputField.setInputType(InputType.TYPE_NULL);
			final FragmentManager fm = parent.fragment.getActivity().getSupportFragmentManager();
			final ExpirationDatePickerFragment dialog = ExpirationDatePickerFragment.newInstance(new Date());
			dialog.setTargetFragment(parent.fragment, CardFragment.REQUEST_DATE);
			dialog.show(fm, "date");
			parent.fragment.inputField.requestFocus();
			parent.fragment.inputField.requestFocusFromTouch();
			parent.fragment.inputField.setOnClickListener(new DateFieldClickListener(this));
		}  else if (item.getTitle().equals("Custom")) {
			// Custom rows turn on the fragment's editingCustomLabel flag.
			parent.fragment.editingCustomLabel = true;
			parent.fragment.inputField.requestFocus();
			parent.fragment.inputField.requestFocusFromTouch();
		}
		parent.fragment.extraButton = (Button) containerLayout.findViewById(R.id.other_edit_clear_button);
		// The order label, input, clear button, row layout matters: the delete listeners read
		// index 2 to match the clear button and index 3 to remove the row.
		final ArrayList<View> field = new ArrayList<View>();
		field.add(parent.fragment.customLabelView);
		field.add(parent.fragment.inputField);
		field.add(parent.fragment.extraButton);
		field.add(containerLayout);
		parent.fragment.otherFields.add(field);
		// The clear button's listener receives this instance so it can reach the fragment through
		// parent.
		parent.fragment.extraButton.setOnClickListener(new ClearOtherButtonListener(this));
		// The row is shown only after it is recorded in otherFields. Returning true marks the menu
		// click as handled.
		parent.fragment.otherContainer.addView(containerLayout);
		return true;
	}
}
