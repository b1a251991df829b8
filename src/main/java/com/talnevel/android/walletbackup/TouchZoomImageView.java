/*
 * An ImageView that the user drags with one finger and resizes with a two-finger pinch, by moving
 * its frame directly with layout and setFrame. touchMode tracks the gesture: 0 is idle, 1 is drag,
 * 2 is pinch. On release the view snaps back inside the screen size given to the constructor and
 * grows to at least 100x100. It then animates from its old place to the new one. Zoom limits use
 * the size captured in setLayoutParams, so that call must come before any zooming.
 */
package com.talnevel.android.walletbackup;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

public class TouchZoomImageView extends ImageView {
	private int touchMode;
	private int lastRawX, lastRawY;
	/**
	 * Distance from the touch point to the view's top-left corner, kept so the grabbed point stays
	 * under the finger while dragging.
	 */
	private int touchOffsetX, touchOffsetY;
	/**
	 * pinchStartDistance is the reference finger spacing and is reset after each zoom step;
	 * pinchDistance is the latest spacing.
	 */
	private float pinchStartDistance, pinchDistance;
	/**
	 * Fraction of the current width and height added or removed on each side per zoom step.
	 */
	private float zoomStep;
	/**
	 * Raw width and height from the last setLayoutParams, used as the base for the 3x grow and 2/3
	 * shrink limits.
	 */
	private int layoutWidth, layoutHeight;
	/**
	 * When false, shrinking keeps the view covering the whole screen.
	 */
	private boolean shrinkEnabled;
	private int screenWidth;
	private int screenHeight;
	private TranslateAnimation snapAnimation;

	public TouchZoomImageView(Context context, int screenWidth, int screenHeight) {
		super(context);
		this.touchMode = 0;
		this.zoomStep = 0.02F;
		this.shrinkEnabled = true;
		this.setPadding(0, 0, 0, 0);
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;

	}

	/**
	 * Euclidean distance between pointers 0 and 1; the event must carry two pointers.
	 */
	private float getPinchDistance(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Type 3 grows and type 4 shrinks by zoomFactor of the size on every side. Example: width 200
	 * at 0.02 moves each side 4 px, giving width 208. The int cast drops fractions, so widths
	 * under 50 move 0 px. Growth runs only while width and height are at most 3 times the layout
	 * size; shrinking runs only while both are at least 2/3 of it in integer math, e.g. 300*2/3 =
	 * 200.
	 */
	private void applyZoom(float zoomFactor, int zoomType) {
		if (zoomType == 3) {
			if (this.getWidth() <= this.layoutWidth * 3
					&& this.getHeight() <= this.layoutHeight * 3) {
				this.setFrame(this.getLeft() - (int) (this.getWidth() * zoomFactor),
						this.getTop() - (int) (this.getHeight() * zoomFactor),
						this.getRight() + (int) (this.getWidth() * zoomFactor),
						this.getBottom() + (int) (this.getHeight() * zoomFactor));
			}
		} else if (zoomType == 4) {
			if (this.getWidth() >= this.layoutWidth * 2 / 3
					&& this.getHeight() >= this.layoutHeight * 2 / 3) {
				if (!this.shrinkEnabled) {
					// Left and top are capped at 0 and right and bottom held at least at the
					// screen size, so the shrunk frame still covers the screen.
					this.setFrame(
							Math.min(0,
									this.getLeft() + (int) (this.getWidth() * zoomFactor)),
							Math.min(0,
									this.getTop() + (int) (this.getHeight() * zoomFactor)),
							Math.max(
									screenWidth,
									this.getRight() - (int) (this.getWidth() * zoomFactor)),
							Math.max(
									screenHeight,
									this.getBottom() - (int) (this.getHeight() * zoomFactor)));
				} else {
					this.setFrame(this.getLeft() + (int) (this.getWidth() * zoomFactor),
							this.getTop() + (int) (this.getHeight() * zoomFactor),
							this.getRight() - (int) (this.getWidth() * zoomFactor),
							this.getBottom() - (int) (this.getHeight() * zoomFactor));
				}
			}
		}
	}

	private void layoutBounds(int left, int top, int right, int bottom) {
		this.layout(left, top, right, bottom);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int offset_x = 0, offset_y = 0;
		// Masking with ACTION_MASK removes the pointer index, so secondary-finger events match
		// ACTION_POINTER_DOWN and ACTION_POINTER_UP.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			this.touchMode = 1;
			// Raw coordinates are screen-based, so they stay steady while the view itself moves
			// under the finger.
			this.lastRawX = (int) event.getRawX();
			this.lastRawY = (int) event.getRawY();
			this.touchOffsetX = this.lastRawX - this.getLeft();
			this.touchOffsetY = this.lastRawY - this.getTop();
			if (event.getPointerCount() == 2) {
				this.pinchStartDistance = this.getPinchDistance(event);
			}
			break;
		// offset_x and offset_y record how far the frame jumps, for the animation below.
		case MotionEvent.ACTION_UP:
			// if the view is shifted during touch movements, automatically move
			// the view to
			// the closest edge.

			if (this.getHeight() <= screenHeight) {
				Log.i("TouchView", String.format(
						"Bottom: %d, top: %d, width: %d, height: %d",
						getBottom(), getTop(), getWidth(), getHeight()));
				// A view that fits vertically is pulled down to top 0 or up so its bottom meets
				// the screen edge. Example: top -30 gives top 0 and offset_y -30.
				if (getTop() < 0) {
					int t = getTop();
					offset_y = t - 0;
					layout(getLeft(), 0, getRight(), 0 + getHeight());
				} else if (getBottom() >= screenHeight) {
					int b = screenHeight;
					// Equals the old bottom minus screenHeight. Example: top 500, height 400,
					// screen 800 gives offset_y 100 and new top 400.
					offset_y = getHeight() - b + getTop();
					layout(getLeft(), b - getHeight(), getRight(), b);
				}
			} else {
				int t = getTop();
				int b = screenHeight;

				// A taller-than-screen view must cover the screen. Example: height 1000, screen
				// 800, top -300 gives -100, so the view moves down 100 to top -200.
				int distanceToBottom = getHeight() - b + getTop();

				if (t > 0) {
					offset_y = t - 0;
					layout(getLeft(), 0, getRight(), 0 + getHeight());
				} else if (distanceToBottom < 0) {
					offset_y = distanceToBottom;
					layout(getLeft(), b - getHeight(), getRight(), b);
				}
			}

			// The same snapping is done horizontally, but a right edge exactly at screenWidth
			// stays, while a bottom exactly at screenHeight is still re-laid out.
			if (this.getWidth() <= screenWidth) {
				if (getLeft() < 0) {
					int l = getLeft();
					offset_x = l - 0;
					layout(0, getTop(), 0 + getWidth(), getBottom());
				} else if (getRight() > screenWidth) {
					int r = screenWidth;
					offset_x = getWidth() - r + getLeft();
					layout(r - getWidth(), getTop(), r, getBottom());
				}
			} else {
				int l = getLeft();
				int r = screenWidth;

				int distanceToRight = getWidth() - r + getLeft();

				if (l > 0) {
					offset_x = l - 0;
					layout(0, getTop(), 0 + getWidth(), getBottom());
				} else if (distanceToRight < 0) {
					offset_x = distanceToRight;
					layout(r - getWidth(), getTop(), r, getBottom());
				}
			}

			// enlarge the view until it is at least 100x100, or until a step no longer grows it
			int lastSize = -1;
			// lastSize stops the loop once a step no longer changes the size. That happens when
			// small sizes round to a 0 px step or the 3x limit blocks growth; e.g. width 40 moves
			// 0 px, so the loop exits after one pass.
			while ((getHeight() < 100 || getWidth() < 100) && getWidth() + getHeight() != lastSize){
				lastSize = getWidth() + getHeight();
				applyZoom(zoomStep, 3);
			}
			
			// do animation from offset to 0
			if (offset_x != 0 || offset_y != 0){
				// The frame has already moved, so animating from the offset to 0 slides the image
				// from its old place into the new one over 500 ms.
				snapAnimation = new TranslateAnimation(offset_x, 0, offset_y, 0);
				snapAnimation.setDuration(500);
				startAnimation(snapAnimation);
			}

			this.touchMode = 0;

			break;
		case MotionEvent.ACTION_MOVE:
			if (this.touchMode == 1) {
				this.lastRawX = (int) event.getRawX();
				this.lastRawY = (int) event.getRawY();
				// Places the top-left at the finger minus the grab offset and keeps the current
				// width and height.
				this.layoutBounds(
						this.lastRawX - this.touchOffsetX,
						this.lastRawY - this.touchOffsetY,
						(this.lastRawX + this.getWidth()) - this.touchOffsetX,
						(this.lastRawY - this.touchOffsetY + this.getHeight()));
				Log.i("TouchView", String.format(
						"stop x: %d, start x: %d, stop_y: %d, start_y: %d",
						this.lastRawX, this.touchOffsetX, this.lastRawY,
						this.touchOffsetY));
				Log.i("TouchView",
						String.format("width: %d, height: %d.",
								this.getWidth(),
								this.getHeight()));

			} else if (this.touchMode == 2) {
				// Fingers within 10 px are ignored. A step happens when spacing changes by more
				// than 5 px since the last step and width is over 70. The reference then resets,
				// so a long pinch zooms in repeated small steps.
				if (this.getPinchDistance(event) > 10) {
					this.pinchDistance = this.getPinchDistance(event);
					float pinchDeltaDistance = pinchDistance
							- pinchStartDistance;
					if (pinchDeltaDistance != 0) {
						if (Math.abs(pinchDeltaDistance) > 5) {
							if (this.getWidth() > 70) {
								if (pinchDeltaDistance > 0) {
									applyZoom(zoomStep, 3);
								} else {
									applyZoom(zoomStep, 4);
								}
								this.pinchStartDistance = pinchDistance;
							}
						}
					}
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// Pinch mode starts only if the two fingers are more than 10 px apart; otherwise the
			// drag mode stays.
			if (this.getPinchDistance(event) > 10) {
				this.touchMode = 2;
				this.pinchStartDistance = this.getPinchDistance(event);
			}
			break;
		case MotionEvent.ACTION_POINTER_UP: {
			// Lifting either finger ends the gesture, so a drag does not resume with the remaining
			// finger.
			this.touchMode = 0;
			// Reports the gesture as a click so accessibility services are informed.
			this.performClick();
		}
		default:
			break;

		}
		// Every touch event is consumed, so parent views do not receive these gestures.
		return true;
	}

	@Override
	public boolean performClick() {
		// Notify our superclass of the performClick() to allow accessibility
		// services (and anyone else who cares) know.
		super.performClick();

		// And return true so that whoever is calling this method knows that
		// we've consumed the click.
		return true;
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
		// These are the raw params values, which are negative for MATCH_PARENT and WRAP_CONTENT.
		this.layoutWidth = params.width;
		this.layoutHeight = params.height;
		Log.i("TouchView",
				String.format("setLayoutParams: width: %d, height: %d",
						this.layoutWidth, this.layoutHeight));
	}

	/**
	 * Can be changed at any time; the next shrink step uses the new value.
	 */
	public void setShrinkEnabled(boolean shrinkEnabled) {
		this.shrinkEnabled = shrinkEnabled;
	}

}
