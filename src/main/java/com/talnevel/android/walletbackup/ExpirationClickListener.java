/*
 * Reopens the expiration date picker when the expiration field is tapped. The chosen date returns
 * to CardFragment.onActivityResult under REQUEST_DATE.
 */
package com.talnevel.android.walletbackup;

import android.support.v4.app.FragmentManager;
import android.view.View;

import java.util.Date;

class ExpirationClickListener implements View.OnClickListener{
    final PopupItemClickListener popupItem;
    ExpirationClickListener(PopupItemClickListener popupItem){
        this.popupItem=popupItem;
    }
    @Override
    public void onClick(View v) {
        FragmentManager fm = popupItem.addListener.cardFragment.getActivity().
                    getSupportFragmentManager();
        // The picker always starts at today's date, not at a date picked earlier.
        ExpirationDatePickerFragment dialog = ExpirationDatePickerFragment.
                newInstance(new Date());
        dialog.setTargetFragment(popupItem.addListener.cardFragment, 
        				CardFragment.REQUEST_DATE);
        dialog.show(fm, "date");
        // Focus returns to the fragment's current otherEditText, the most recently added row.
        popupItem.addListener.cardFragment.otherEditText.requestFocus();
        popupItem.addListener.cardFragment.otherEditText.requestFocusFromTouch();
        
    }
}
