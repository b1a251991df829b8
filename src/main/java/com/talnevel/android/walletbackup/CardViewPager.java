/*
 * ViewPager whose paging can be switched off for all instances at once through one static flag.
 */
package com.talnevel.android.walletbackup;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CardViewPager extends ViewPager {

	/**
	 * Shared by every CardViewPager and false until setScrollable(true) runs, so paging starts
	 * disabled.
	 */
	private static boolean scrollable = false;
	public CardViewPager(Context context) {
		super(context);
	}
	
	public CardViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public static boolean isScrollable() {
		return scrollable;
	}

	public static void setScrollable(boolean scrollable) {
		CardViewPager.scrollable = scrollable;
	}

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false while paging is off never takes touches from child views, so the pages
        // stay put but their contents still respond.
        return scrollable ? super.onInterceptTouchEvent(ev) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches that no child took do not drag the pages either while paging is off.
        return scrollable ? super.onTouchEvent(ev) : false;
    }
}
