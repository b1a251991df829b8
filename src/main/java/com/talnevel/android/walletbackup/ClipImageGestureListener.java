/*
 * Turns touches on a ClipImageView into pans, pinch zooms and double-tap zooms by changing the
 * view's suppMatrix and then calling updateDisplayMatrix. The view is expected to pass each
 * MotionEvent to handleTouch. It offers the event to the gesture detector first, then to the scale
 * detector, and then pans by how far the average pointer position moved. Pan state lives in fields
 * that persist between events: the last focus point, the scrolling flag, the pointer count and the
 * velocity tracker.
 */
package com.talnevel.android.walletbackup;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

class ClipImageGestureListener
		extends GestureDetector.SimpleOnGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
	
	final ClipImageView imageView;
	private final float touchSlop;
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;
	/**
	 * Obtained on ACTION_DOWN, fed moves while scrolling, and recycled and nulled on up or cancel;
	 * nothing in this class reads velocities from it.
	 */
	private VelocityTracker velocityTracker;
	private float lastFocusX;
	private float lastFocusY;
	private boolean scrolling;
	/**
	 * Pointer count of the previous event; any change from it resets the pan baseline.
	 */
	private float lastPointerCount;
	
	// constructor
	public ClipImageGestureListener(ClipImageView imageView, Context context) {
		
		this.imageView = imageView;
		scaleDetector = new ScaleGestureDetector(context, this);
		gestureDetector = new GestureDetector(context, this);
		gestureDetector.setOnDoubleTapListener(this);
		
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
	}
	
	/**
	 * An event the gesture detector consumes, such as a double tap, returns at once, so neither
	 * scaling nor panning sees it.
	 */
	public boolean handleTouch(MotionEvent ev) {
		
		// Let the detectors handle their specific events
		if(!gestureDetector.onTouchEvent(ev)) {
			scaleDetector.onTouchEvent(ev);
		}
		else {
			return true;
		}
		
		// The focus point is the mean of all pointer positions, e.g. fingers at (100,200) and
		// (300,400) give (200,300).
		final int pointerCount = ev.getPointerCount();
		float sumX = 0, sumY = 0;
		for (int i = 0; i < pointerCount; i++) {
			sumX += ev.getX(i);
			sumY += ev.getY(i);
		}
		
		final float focusX = sumX / pointerCount;
		final float focusY = sumY / pointerCount;
		
		// Adding or lifting a finger shifts the mean abruptly, so the baseline is reset and the
		// slop must be passed again rather than the image jumping.
		if (pointerCount != lastPointerCount) {
			scrolling = false;
			if (velocityTracker != null) {
				velocityTracker.clear();
			}
			lastFocusX = focusX;
			lastFocusY = focusY;
		}
		
		lastPointerCount = pointerCount;
		
		switch (ev.getAction()) {
		
		case MotionEvent.ACTION_DOWN: {
			if (velocityTracker == null) {
				velocityTracker = VelocityTracker.obtain();
			}
			else {
				velocityTracker.clear();
			}
			velocityTracker.addMovement(ev);
			
			lastFocusX = focusX;
			lastFocusY = focusY;
			scrolling = false;
			break;
		}
		
		case MotionEvent.ACTION_MOVE: {
			final float dx = focusX - lastFocusX;
			final float dy = focusY - lastFocusY;
			
			if (!scrolling) {
				// Until the distance from the baseline reaches touchSlop the baseline stays put,
				// so small moves add up: with a slop of 8, dx 3 and dy 4 give 5 and do nothing,
				// while a later total of dx 6 and dy 8 gives 10 and starts scrolling.
				scrolling = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
			}
			if (scrolling) {
				
				if (imageView.getDrawable() != null) {
					
					imageView.suppMatrix.postTranslate(dx, dy);
					imageView.updateDisplayMatrix();
				}
				
				lastFocusX = focusX;
				lastFocusY = focusY;
				if (velocityTracker != null)
					velocityTracker.addMovement(ev);
			}
			break;
		}
		
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			
			// Zero never matches a real pointer count, so the next gesture always starts with a
			// fresh baseline.
			lastPointerCount = 0;
			
			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			break;
		}
		}
		
		return true;
	}
	
	@Override
	public boolean onDoubleTap(MotionEvent ev) {
		
		try {
			// Zoom cycles from below midScale to midScale, from midScale up to below maxScale to
			// maxScale, and from maxScale or above back to minScale.
			float scale = imageView.getScale();
			// Integer division puts the zoom centre on the view's middle in whole pixels; the tap
			// position is not used.
			float x = imageView.getWidth() / 2;
			float y = imageView.getHeight() / 2;
			
			// Step through the zoom levels around the centre of the view
			if (scale < imageView.midScale) {
				imageView.post(new ZoomRunnable(imageView, scale, imageView.midScale, x, y));
			}
			else if (scale >= imageView.midScale && scale < imageView.maxScale) {
				imageView.post(new ZoomRunnable(imageView, scale, imageView.maxScale, x, y));
			}
			else {
				imageView.post(new ZoomRunnable(imageView, scale, imageView.minScale, x, y));
			}
		}
		catch (Exception e) {
			// ignored
		}
		
		return true;
	}
	
	/**
	 * Scale the result
	 */
	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		
		float scale = imageView.getScale();
		float scaleFactor = detector.getScaleFactor();
		
		// Scaling runs only toward the allowed range, growing while below maxScale or shrinking
		// while above minScale.
		if (imageView.getDrawable() != null
				&& ((scale < imageView.maxScale && scaleFactor > 1f) || (scale > imageView.minScale && scaleFactor < 1f))) {
			// The factor is clamped so the result lands exactly on the bound: at scale 1.2 with
			// minScale 1, a factor of 0.5 becomes about 0.83.
			if (scaleFactor * scale < imageView.minScale) {
				scaleFactor = imageView.minScale / scale;
			}
			
			// At scale 2 with maxScale 3, a factor of 2 becomes 1.5, giving scale 3.
			if (scaleFactor * scale > imageView.maxScale) {
				scaleFactor = imageView.maxScale / scale;
			}
			
			imageView.suppMatrix.postScale(scaleFactor, scaleFactor, imageView.getWidth() / 2,
					imageView.getHeight() / 2);
			imageView.updateDisplayMatrix();
		}
		
		return true;
	}
	
	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}
	
	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		
	}
}
