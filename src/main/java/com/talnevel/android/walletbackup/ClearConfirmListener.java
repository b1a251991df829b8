/*
 * Deletes a field row once the user confirms in the delete-label dialog, reaching the fragment
 * through the clear and popup listeners it was built from.
 */
package com.talnevel.android.walletbackup;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;

class ClearConfirmListener implements DialogInterface.OnClickListener{
    final ClearOtherClickListener clearOther;
    final View clearedView;
    ClearConfirmListener(ClearOtherClickListener c, View v) {
        clearOther = c;
        clearedView = v;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ArrayList clearedRow = null;
        for (Object row: clearOther.popupItem.addListener.cardFragment.fieldRows) {
            // The clicked view is matched against each row's clear button at index 2. The matching
            // row's layout at index 3 is then taken off the screen.
            Button button =(Button) ((ArrayList) row).get(2);
                //retrieve view from temporary object before clear
                if(clearedView.equals(button)) {
                LinearLayout ll = (LinearLayout) (((ArrayList) row).get(3));
                clearOther.popupItem.addListener.cardFragment.
                    containerLayout.removeView(ll);
                clearedRow = (ArrayList) row;
                break;
                }			
            }
        // If no row matched, fieldRows is left unchanged.
        if (clearedRow != null && !clearedRow.isEmpty()) {
            clearOther.popupItem.addListener.cardFragment.fieldRows.remove(clearedRow);
        }            
    }
}
