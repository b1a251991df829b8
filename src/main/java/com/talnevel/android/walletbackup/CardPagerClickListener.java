/*
 * Click listener that asks the card pager activity to hide its tips whenever the attached view is
 * clicked.
 */
package com.talnevel.android.walletbackup;

import android.view.View;

class CardPagerClickListener implements View.OnClickListener {

    final CardPagerActivity activity;
    CardPagerClickListener(CardPagerActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.hideTips();
    }

}
