/*
 * When the expiration value gains focus, opens the expiration date picker. The picker targets the
 * fragment with REQUEST_DATE, so the chosen date arrives in CardEditFragment.onActivityResult.
 */
package com.talnevel.android.walletbackup;

import android.view.View;

import java.util.Date;

class DateFocusListener implements View.OnFocusChangeListener {
    final CardEditFragment fragment;
    DateFocusListener (CardEditFragment cardEditFragment) { this.fragment = cardEditFragment;  };

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus){
            android.support.v4.app.FragmentManager fm = fragment.getActivity().getSupportFragmentManager();
            // The picker starts from the current date, not from the stored expiration date.
            ExpirationDatePickerFragment datePicker = ExpirationDatePickerFragment.newInstance(new Date());
            datePicker.setTargetFragment(fragment, CardFragment.REQUEST_DATE);
            datePicker.show(fm, "date");
        }
    }
}
