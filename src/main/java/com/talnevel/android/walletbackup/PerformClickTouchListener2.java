/*
 * Same behaviour as PerformClickTouchListener. It returns true even on ACTION_DOWN, which keeps
 * the rest of each gesture coming here, and each ACTION_UP becomes one performClick.
 */
package com.talnevel.android.walletbackup;

import android.view.MotionEvent;
import android.view.View;

class PerformClickTouchListener2 implements View.OnTouchListener {

    final CardPagerActivity activity;
    PerformClickTouchListener2(CardPagerActivity activity)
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
