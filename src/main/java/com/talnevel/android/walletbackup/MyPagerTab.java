package com.talnevel.android.walletbackup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyPagerTab extends android.support.v4.view.PagerTabStrip {

    public MyPagerTab(Context context) {
        super(context);
    }

    public MyPagerTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!CardViewPager.isScrollable()) {
            // Do not allow the icons to be scrolled if isScrollable is false
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting hands every gesture to onTouchEvent below, so taps on the tabs are blocked
        // too, not just swipes.
        if (!CardViewPager.isScrollable()) {
            // Do not allow the icons to be scrolled if isScrollable is false
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }


}
