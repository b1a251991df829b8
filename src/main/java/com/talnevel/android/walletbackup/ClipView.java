/*
 * Draws the crop frame over the image: it dims everything outside a centered window (view width
 * minus 100 wide, 0.6 of that tall) and outlines the window in white.
 */
package com.talnevel.android.walletbackup;

import android.graphics.Color;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ClipView extends View {

    private Paint paint = new Paint();

    public ClipView(Context context) {
        this(context, null);
    }

    public ClipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
    	super.onDraw(canvas);
    	// The window is inset 50 px on each side and placed as in ClipImageView, for example x
    	// 50..1030 and y 506..1094 in a 1080x1600 view, so the frame lines up with what gets
    	// cropped. The one Paint serves both fills and lines, so its color is set again on every
    	// draw.
    	int viewWidth = getWidth();
        int viewHeight = getHeight();

        // width size
        int cropSize = viewWidth - 100;

        // background area
        paint.setColor(0xaa000000);

        // up to crop
        canvas.drawRect(0, 0, viewWidth,
                        (int) ((viewHeight - cropSize) / 2 + cropSize * 0.2), paint);
        // down to crop
        canvas.drawRect(0, (int) ((viewHeight + cropSize) / 2 - cropSize * 0.2),
                        viewWidth, viewHeight, paint);

        // left to crop
        canvas.drawRect(0, (int) ((viewHeight - cropSize) / 2 + cropSize * 0.2),
                        50, (int) ((viewHeight + cropSize) / 2 - cropSize * 0.2), paint);
        // right to cropsize
        canvas.drawRect(cropSize + 50,
                        (int) ((viewHeight - cropSize) / 2 + cropSize * 0.2), viewWidth,
                        (int) ((viewHeight + cropSize) / 2 - cropSize * 0.2), paint);

        // set color
        paint.setColor(Color.WHITE);
        // set strokeWidth
        paint.setStrokeWidth(2);

        // compute four corner
        int left = 50;
        // viewWidth - 50 equals cropSize + 50, the edge where the right dimmed strip begins.
        int right = viewWidth - 50;
        int top = (int) ((viewHeight - cropSize) / 2 + cropSize * 0.2);
        int bottom = (int) ((viewHeight + cropSize) / 2 - cropSize * 0.2);

        // top
        canvas.drawLine(left, top, right, top, paint);
        // down
        canvas.drawLine(left, bottom, right, bottom, paint);
        // left
        canvas.drawLine(left, top, left, bottom, paint);
        // right
        canvas.drawLine(right, top, right, bottom, paint);
    }
}
