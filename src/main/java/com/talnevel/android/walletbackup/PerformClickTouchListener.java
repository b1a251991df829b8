/*
 * Touch listener that consumes every touch event on its view and turns each finger lift into
 * performClick, so the view's click listener fires once per completed touch.
 */
package com.talnevel.android.walletbackup;

import android.view.MotionEvent;
import android.view.View;

class PerformClickTouchListener implements View.OnTouchListener {

    final CardPagerActivity activity;
    PerformClickTouchListener(CardPagerActivity activity)
    {
        super();
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent motionEvent)
    {
        switch(motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
                view.performClick();
                return true;
        }
        return true;
    }
}
