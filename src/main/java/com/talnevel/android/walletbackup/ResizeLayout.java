package com.talnevel.android.walletbackup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The search screen's root layout; it passes each size change on to its listener, e.g. when the
 * soft keyboard opens or closes.
 */
public class ResizeLayout extends LinearLayout {
	private SizeChangeCallback resizeListener;

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnResizeListener(SizeChangeCallback listener) {
		this.resizeListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (resizeListener != null) {
			resizeListener.onSizeChanged(w, h, oldw, oldh);
		}
	}
}
