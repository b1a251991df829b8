/*
 * Forwards each click to the fragment's sendEmail method, with no checks of its own.
 */
package com.talnevel.android.walletbackup;

import android.view.View;

class NextClickListener implements View.OnClickListener{
    final SetEmailFragment fragment;
    NextClickListener(SetEmailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.sendEmail();
    }
}
