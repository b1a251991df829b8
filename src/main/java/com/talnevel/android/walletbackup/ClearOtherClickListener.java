/*
 * Handles a row's clear button by asking for confirmation in a dialog. The clicked view is handed
 * to ClearConfirmListener, which finds and removes the matching row, while ClearCancelListener
 * only closes the dialog.
 */
package com.talnevel.android.walletbackup;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

class ClearOtherClickListener implements View.OnClickListener{
    final PopupItemClickListener popupItem;
    ClearOtherClickListener(PopupItemClickListener popupItem){
        this.popupItem=popupItem;
    }
    @Override
    public void onClick(final View clearedView) {           
        AnalyticsTracker.getTracker().sendEvent("AddCard_ClearOther_action", "click", 
                        "OtherClear button", 0L);
        LayoutInflater inflater = (LayoutInflater)popupItem.addListener.
                cardFragment.getActivity().getApplicationContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The dialog_confirm_to_delete_label layout becomes the dialog's content.
        View layout = inflater.inflate(R.layout.dialog_confirm_to_delete_label, 
                (ViewGroup) popupItem.addListener.
                cardFragment.getActivity().findViewById(R.id.delete_label_dialog));
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(popupItem.
                addListener.cardFragment.getActivity()).setView(layout);
        // Each click builds a new dialog whose listeners are bound to this click's view, so
        // confirming deletes exactly the row whose button was tapped.
        dialogBuilder.setPositiveButton(R.string.delete_label_ok, 
                new ClearConfirmListener(this, clearedView)).
                setNegativeButton(R.string.delete_label_cancel, 
                        new ClearCancelListener(this)).show();  
    }
}
