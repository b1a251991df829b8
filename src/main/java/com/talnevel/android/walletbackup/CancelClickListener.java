/*
 * Closes the host activity when the cancel control is clicked, without setting a result here.
 */
package com.talnevel.android.walletbackup;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final SetEmailFragment fragment;
    CancelClickListener(SetEmailFragment fragment)
    {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
