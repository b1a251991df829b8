/*
 * ImageView that first draws itself into an offscreen bitmap, then erases each corner outside a
 * quarter ellipse before copying the bitmap onto the real canvas. The corner radii come from the
 * cornerWidth and cornerHeight attributes in pixels, or from 5dp defaults when the view is built
 * in code. Each corner method fills a wedge with a DST_OUT paint, which clears the bitmap's pixels
 * where it draws. The wedge runs from the corner point along both edges and closes through an arc.
 */
package com.talnevel.android.walletbackup;

import android.graphics.Color;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundCornerImageView extends ImageView {

	/**
	 * Horizontal and vertical corner radii. When attributes exist but leave these out, the 5 is
	 * used as 5 pixels without density scaling.
	 */
	private int cornerWidth = 5;
	private int cornerHeight = 5;
	private Paint cornerPaint;
	private Paint bitmapPaint;

	public RoundCornerImageView(Context context) {
		super(context);
		init(context, null);
	}

	public RoundCornerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public RoundCornerImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	@SuppressLint("Recycle") private void init(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView);
			cornerWidth = a.getDimensionPixelSize(R.styleable.RoundCornerImageView_cornerWidth, cornerWidth);
			cornerHeight = a.getDimensionPixelSize(R.styleable.RoundCornerImageView_cornerHeight, cornerHeight);
			a.recycle();
		} else {
			// defaults are given in dp, convert them to pixels
			float density = context.getResources().getDisplayMetrics().density;
			// For example, density 2.0 turns the 5dp default into 10 pixels. The cast truncates,
			// so density 1.5 gives 7, not 7.5.
			cornerWidth = (int) (cornerWidth * density);
			cornerHeight = (int) (cornerHeight * density);
		}
		cornerPaint = new Paint();
		cornerPaint.setColor(Color.WHITE);
		cornerPaint.setAntiAlias(true);
		// DST_OUT keeps the destination only where the source is transparent, so this opaque paint
		// erases pixels; its white color never appears.
		cornerPaint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.DST_OUT));

		bitmapPaint = new Paint();
		// Copies the finished bitmap with no transfer mode.
		bitmapPaint.setXfermode(null);
	}

	private void drawTopLeftCorner(Canvas canvas) {
		Path path = new Path();
		path.moveTo(0, cornerHeight);
		path.lineTo(0, 0);
		path.lineTo(cornerWidth, 0);
		// The oval is the 2w by 2h box at the top-left corner. The arc starts at its top point
		// (-90°) and sweeps -90° to its left point, and closing the path leaves the area between
		// the corner and the curve.
		path.arcTo(new RectF(0, 0, 2 * cornerWidth, 2 * cornerHeight), -90, -90);
		path.close();
		canvas.drawPath(path, cornerPaint);
	}

	private void drawBottomLeftCorner(Canvas canvas) {
		Path path = new Path();
		path.moveTo(0, getHeight() - cornerHeight);
		path.lineTo(0, getHeight());
		path.lineTo(cornerWidth, getHeight());
		// The arc runs from the bottom point (90°) of the bottom-left box, sweeping to its left
		// point (180°).
		path.arcTo(new RectF(0, getHeight() - 2 * cornerHeight, 0 + 2 * cornerWidth, getHeight()), 90, 90);
		path.close();
		canvas.drawPath(path, cornerPaint);
	}

	private void drawBottomRightCorner(Canvas canvas) {
		Path path = new Path();
		path.moveTo(getWidth() - cornerWidth, getHeight());
		path.lineTo(getWidth(), getHeight());
		path.lineTo(getWidth(), getHeight() - cornerHeight);
		// The arc runs from the right point (0°) of the bottom-right box to its bottom point
		// (90°).
		path.arcTo(new RectF(getWidth() - 2 * cornerWidth, getHeight() - 2 * cornerHeight, getWidth(), getHeight()), 0, 90);
		path.close();
		canvas.drawPath(path, cornerPaint);
	}

	private void drawTopRightCorner(Canvas canvas) {
		Path path = new Path();
		path.moveTo(getWidth(), cornerHeight);
		path.lineTo(getWidth(), 0);
		path.lineTo(getWidth() - cornerWidth, 0);
		// The arc runs from the top point (-90°) of the top-right box forward to its right point
		// (0°).
		path.arcTo(new RectF(getWidth() - 2 * cornerWidth, 0, getWidth(), 0 + 2 * cornerHeight), -90, 90);
		path.close();
		canvas.drawPath(path, cornerPaint);
	}

	@Override
	public void draw(Canvas canvas) {
		// The view is drawn into a new ARGB_8888 bitmap, so the erasing affects only this view's
		// pixels. A zero width or height makes createBitmap throw, so this needs a laid-out view.
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		Canvas bitmapCanvas = new Canvas(bitmap);
		super.draw(bitmapCanvas);
		drawTopLeftCorner(bitmapCanvas);
		drawTopRightCorner(bitmapCanvas);
		drawBottomLeftCorner(bitmapCanvas);
		drawBottomRightCorner(bitmapCanvas);
		canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
		// The bitmap is recycled after the copy, and a new one is made on every draw.
		bitmap.recycle();
	}
}
