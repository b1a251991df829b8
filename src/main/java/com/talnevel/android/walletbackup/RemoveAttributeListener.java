/*
 * OK handler for removing an extra field. It matches the clicked view against the clear button at
 * index 2 of each otherFields entry, removes that entry's row layout at index 3 from the
 * container, then drops the entry from the list.
 */
package com.talnevel.android.walletbackup;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;

//remove field and dismiss dialog
class RemoveAttributeListener implements DialogInterface.OnClickListener {
	final ClearOtherClickListener2 owner;
	final View view;

	RemoveAttributeListener(ClearOtherClickListener2 owner, final View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		ArrayList<View> field = null;
		for (Iterator iterator = owner.fragment.otherFields.iterator(); iterator.hasNext();) {
			final ArrayList<View> candidate = (ArrayList<View>) iterator.next();
			final Button clearBtn = (Button) candidate.get(2);

			if (view.equals(clearBtn)) {
				final LinearLayout containerLayout = (LinearLayout) candidate.get(3);
				owner.fragment.otherContainer.removeView(containerLayout);
				field = candidate;
				break;
			}
			
		}
		
		// When nothing matches, nothing is removed. Unlike ConfirmDeleteListener, this handler
		// does not ask for the keyboard afterward.
		if (field == null || field.isEmpty() == true)
			return;

		owner.fragment.otherFields.remove(field);
	}
}
