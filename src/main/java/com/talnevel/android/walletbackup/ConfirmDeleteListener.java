/*
 * OK button of the delete-field dialog. It finds the field whose clear button is the clicked view,
 * removes that row from the fragment's container and the entry from otherFields, then asks for the
 * soft keyboard.
 */
package com.talnevel.android.walletbackup;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;

//delete field and dismiss dialog
class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	final ClearOtherButtonListener parent;
	final View view;

	ConfirmDeleteListener(ClearOtherButtonListener parent, final View view) {
		this.parent = parent;
		this.view = view;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {

		ArrayList<View> field = null;
		// Each entry is the four-view list built by OtherMenuItemClickListener: label, input,
		// clear button, row layout. Indexes 2 and 3 depend on that order.
		for (Iterator iterator = parent.parent.parent.fragment.otherFields.iterator(); iterator.hasNext();) {
			final ArrayList<View> candidate = (ArrayList<View>) iterator.next();
			final Button clearBtn = (Button) candidate.get(2);
			if (view.equals(clearBtn)) {
				final LinearLayout containerLayout = (LinearLayout) candidate.get(3);
				parent.parent.parent.fragment.otherContainer.removeView(containerLayout);
				field = candidate;
				break;
			}
		}

		// When nothing matches, the list is not changed. The removal happens after the loop, so
		// the list stays unchanged while it is being iterated.
		if (field != null && field.isEmpty() == false)
			parent.parent.parent.fragment.otherFields.remove(field);

		final InputMethodManager mgr = (InputMethodManager) parent.parent.parent.fragment.getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// inputField is whichever input OtherMenuItemClickListener set last, which may be the row
		// just removed.
		mgr.showSoftInput(parent.parent.parent.fragment.inputField,
				InputMethodManager.SHOW_IMPLICIT | InputMethodManager.SHOW_FORCED);
	}
}
