/*
 * Grid view that blocks drag gestures whenever CardViewPager reports scrolling disabled; all other
 * touch events dispatch normally.
 */
package com.talnevel.android.walletbackup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class MyGridView extends GridView {

    public MyGridView(Context context, AttributeSet attrs) {

        super(context, attrs);
    }
    @Override

    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Returning true consumes the move without dispatching it, so neither children nor grid
        // scrolling ever see it.
        if(ev.getAction()==MotionEvent.ACTION_MOVE&& !CardViewPager.isScrollable()){
            return true;}
        else
        return super.dispatchTouchEvent(ev);

    }

}
