/*
 * Click listener that hides the activity's whatsNewLayout. INVISIBLE keeps the layout's space,
 * unlike GONE.
 */
package com.talnevel.android.walletbackup;

import android.view.View;

class HideTipsClickListener implements View.OnClickListener
{

    final CardPagerActivity activity;
    HideTipsClickListener(CardPagerActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void onClick(View v)
    {
        activity.whatsNewLayout.setVisibility(View.INVISIBLE);
    }

}
