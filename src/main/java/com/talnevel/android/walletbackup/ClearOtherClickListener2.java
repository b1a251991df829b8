/*
 * Handles a tap on an extra row's clear button by asking for confirmation in a dialog. The OK
 * button gets a RemoveAttributeListener built from this listener and the tapped view. The cancel
 * button gets a DismissDialogListener.
 */
package com.talnevel.android.walletbackup;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

class ClearOtherClickListener2 implements View.OnClickListener {
    final CardEditFragment fragment;
    ClearOtherClickListener2(CardEditFragment cardEditFragment){ this.fragment = cardEditFragment; }

    @Override
    public void onClick(View v) {
        // the click on removing optional field UI button action
        AnalyticsTracker.getTracker().sendEvent("EditCard_ClearOtherButton_action",
                "click", "Clear other button", 0L);

        LayoutInflater inflater = (LayoutInflater) fragment.getActivity().getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The dialog content comes from dialog_confirm_to_delete_label, inflated through the
        // application context's inflater.
        View layout = inflater.inflate(R.layout.dialog_confirm_to_delete_label,
                (ViewGroup) fragment.getActivity().findViewById(R.id.delete_label_dialog));

        new AlertDialog.Builder(fragment.getActivity())
                .setView(layout)
                .setPositiveButton(R.string.delete_label_ok, new RemoveAttributeListener(this, v))
                .setNegativeButton(R.string.delete_label_cancel, new DismissDialogListener(this))
                .show();
    }
}
