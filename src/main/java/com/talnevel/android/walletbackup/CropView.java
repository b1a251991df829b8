/*
 * Transparent view whose height is derived from its width by the 0.6 ratio the crop window uses.
 */
package com.talnevel.android.walletbackup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CropView extends View {

    public CropView(Context context) {
        super(context);
    }

    public CropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    	 // Setting alpha here makes the view invisible on every measure pass while it still takes
    	 // up space.
    	 setAlpha(0f);
    	 int width = MeasureSpec.getSize(widthMeasureSpec);
    	 // With a zero width, the measurement from super is kept.
    	 if (width != 0) {
             int height = (int) (width * 0.6);
             setMeasuredDimension(width, MeasureSpec
                     .makeMeasureSpec(height, MeasureSpec.EXACTLY));
         }
    }
}
