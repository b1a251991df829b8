/*
 * Lets the user drag a list row to a new place. A touch-down over a row copies its image into a
 * floating window; later down and move events slide that window with the finger, track the row it
 * hovers over, open a taller gap there and scroll the list near its edges. The grip offsets,
 * fromPosition, toPosition and scroll bounds are set in onInterceptTouchEvent and read by
 * onTouchEvent, which acts only once the floating view exists. On release the floating view is
 * removed, the drop listener gets the origin and target positions, and all rows return to normal
 * height.
 */
package com.talnevel.android.walletbackup;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

public class DDListView extends ListView {
  private OnItemMoveListener dragListener;
  private OnItemRearrangeListener dropListener;
  /**
   * Extra distance around the touch-down point that widens the initial no-scroll zone in
   * onInterceptTouchEvent.
   */
  private int dragMargin;

  /**
   * Reused scratch rectangle, so hit tests during a move do not allocate.
   */
  private Rect hitRect = new Rect();
  private WindowManager windowManager;
  private WindowManager.LayoutParams dragLayoutParams;
  /**
   * Copy of the row's drawing cache shown by the floating view; recycled in stopDrag.
   */
  private Bitmap dragBitmap;
  private ImageView dragImageView;
  private boolean dragDropEnabled = false;

  private int normalHeight;
  /**
   * A quarter row: the finger must be below this y before the floating row moves, and positionForY
   * shifts the hover point up by it.
   */
  private int dragThreshold;
  private int expandedHeight;
  
  /**
   * Distance from the touch point to the top of the grabbed row, so the floating row keeps the
   * same grip under the finger.
   */
  private int touchOffsetY;
  /**
   * Screen y minus list y at touch-down; turns list coordinates into window coordinates for the
   * floating view.
   */
  private int rawOffsetY;
  /**
   * Adapter position of the grabbed row and of the place it now hovers over; both start equal at
   * touch-down.
   */
  private int fromPosition;
  private int toPosition;
  
  private int listHeight;
  /**
   * A finger above scrollUpperBound scrolls toward earlier rows, below scrollLowerBound toward
   * later ones.
   */
  private int scrollUpperBound;
  private int scrollLowerBound;

  /**
   * When false, both touch handlers defer to ListView and no drag starts.
   */
  public void setDragDropEnabled(boolean enabled) {
	this.dragDropEnabled = enabled;
  }
  
  public DDListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Resources res = getResources();
    normalHeight = res.getDimensionPixelSize(R.dimen.normal_height);
    // Example: an 80 px row gives a 20 px threshold.
    dragThreshold = normalHeight / 4;
    expandedHeight = res.getDimensionPixelSize(R.dimen.expanded_height);
  }
  
  public void setDragListener(OnItemMoveListener l) {
    dragListener = l;
  }
  
  public void setDropListener(OnItemRearrangeListener l) {
    dropListener = l;
  }
  
  /**
   * Maps a finger y to a target position: y is moved up to where the grabbed row's top sits, less
   * a quarter row, then hit-tested. Example: grip 30, threshold 20 and finger at 250 test y 200. A
   * point above the list gives 0; one below every row stays -1, which onTouchEvent ignores.
   */
  private int positionForY(int y) {
    y = y - touchOffsetY - dragThreshold;
  
    // Calculate the visible position
    int p = hitTestPosition(0, y);
    if (p >= 0) {
      // We are on a visible item
      if (p <= fromPosition) p++;
    } else if (y < 0) {
      // Off the top of the view
      p = 0;
    }
    return p;
  }
  
  /**
   * Returns the adapter position of the visible row whose hit rectangle holds the point, or -1. A
   * negative y is retried one row height lower and the answer taken one position earlier, so a
   * point up to a row above the top maps to the row before the first visible one. If that retry
   * gives 0 or -1, the original point is tested as is.
   */
  private int hitTestPosition(int x, int y) {
    if (y < 0) {
      // Not visible
      int adjusted = hitTestPosition(x, y + normalHeight);
      if (adjusted > 0) return adjusted - 1;
    }
  
    // Loop through all visible items
    Rect r = hitRect;
    int lastIndex = getChildCount() - 1;
    // Children are scanned from last to first, and the first match wins.
    for (int i = lastIndex; i >= 0; i--) {
      // Retrieve the hit rectangle
      View child = getChildAt(i);
      child.getHitRect(r);
  
      // Does it contain our point
      if (r.contains(x, y)) return i + getFirstVisiblePosition();
    }
  
    return -1;
  }
  
  /**
   * Opens a floating window holding the row image at the row's current screen place. Any earlier
   * floating view is removed first, so only one exists.
   */
  private void startDrag(Bitmap bm, int top) {
    stopDrag();
  
    // Create the layout parameters
    dragLayoutParams = new WindowManager.LayoutParams();
    dragLayoutParams.gravity = Gravity.TOP;
    dragLayoutParams.x = 0;
    // Example: touch at list y 130 with the row top at 100 (grip 30) and the list 200 px down the
    // screen gives 130 - 30 + 200 = 300.
    dragLayoutParams.y = top - touchOffsetY + rawOffsetY;
    dragLayoutParams.height = LayoutParams.WRAP_CONTENT;
    dragLayoutParams.width = LayoutParams.WRAP_CONTENT;
    // Not touchable and not focusable, so touches keep reaching the list under the floating row.
    dragLayoutParams.flags =
      WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
    dragLayoutParams.format = PixelFormat.TRANSLUCENT;
    dragLayoutParams.windowAnimations = 0;
  
    Context c = getContext();
    ImageView v = new ImageView(c);
    int backGroundColor = c.getResources().getColor(R.color.white);
    v.setBackgroundColor(backGroundColor);
    v.setImageBitmap(bm);
    // Kept so stopDrag can recycle it.
    dragBitmap = bm;
  
    windowManager = (WindowManager)c.getSystemService(Context.WINDOW_SERVICE);
    windowManager.addView(v, dragLayoutParams);
    dragImageView = v;
  }
  
  /**
   * Gives every child the normal height and makes it visible again, undoing refreshItemVisibility.
   * With shouldRefresh it first rebinds the adapter and restores the first visible position and
   * its top offset.
   */
  private void resetItemLayouts(boolean shouldRefresh) {
    // Reset all views
    int i = 0;
    while (true) {
      View child = getChildAt(i);
      if (child == null) {
        // Refresh if needed
        if (shouldRefresh) {
          int first = getFirstVisiblePosition();
          int offset = getChildAt(0).getTop();
          setAdapter(getAdapter());
          setSelectionFromTop(first, offset);
        }
  
        // Force a relayout and continue with any views it added
        layoutChildren();
        child = getChildAt(i);
        if (child == null) return;
      }
  
      // Update the items height
      ViewGroup.LayoutParams params = child.getLayoutParams();
      params.height = normalHeight;
      child.setLayoutParams(params);
      child.setVisibility(View.VISIBLE);
      i++;
    }
  }
  
  /**
   * Draws the drop gap. The grabbed row is collapsed to 1 px once it has left its place, or hidden
   * at full height while still over its origin. The row at the gap index is stretched to
   * expandedHeight unless the target is the last position, and every other row gets the normal
   * height.
   */
  private void refreshItemVisibility() {
    // Update the items visibility and visible height
    int visibleFaderPosition = toPosition - getFirstVisiblePosition();
    // Example with the first visible at 0: from 2 to 5 stretches child 6, and from 5 to 2
    // stretches child 2.
    if (toPosition > fromPosition) visibleFaderPosition++;
  
    // Find the child view that is being dragged
    int visibleDraggingPosition = fromPosition - getFirstVisiblePosition();
    View dragChildView = getChildAt(visibleDraggingPosition);
  
    // Loop through all visible views
    int i = 0;
    while (true) {
      View view = getChildAt(i);
      if (view == null) break;
  
      // Assume the default height and visibility
      int height = normalHeight;
      int visibility = View.VISIBLE;
  
      // Check if the view is being dragged and change the
      // visibility & height accordingly
      if (view.equals(dragChildView))
      {
          if (toPosition != fromPosition)
          {
              // Set the height to 1 so that the view will not be visible after data set change
              height = 1;
          } else
          {
              // Still over its origin, so it keeps its space and serves as the gap.
              visibility = View.INVISIBLE;
          }
      } else if (i == visibleFaderPosition && toPosition < getCount() - 1) {
        height = expandedHeight;
      }
  
      // Update the items visibility & height
      i++;
      ViewGroup.LayoutParams params = view.getLayoutParams();
      params.height = height;
      view.setLayoutParams(params);
      view.setVisibility(visibility);
    }
  }

  /**
   * Widens the no-scroll zone from touch-down to the middle third once the finger enters it.
   * Example: touch-down at y 50 in a 900 px list puts the upper bound near 50, so nothing scrolls
   * up until the finger rises above its start; after the finger reaches y 300, the bound becomes
   * 300.
   */
  private void updateScrollBounds(int y) {
    if (y >= listHeight / 3) {
      scrollUpperBound = listHeight / 3;
    }
    if (y <= listHeight * 2 / 3) {
      scrollLowerBound = listHeight * 2 / 3;
    }
  }
  /**
   * Same placement formula as startDrag; only y changes, and x is ignored.
   */
  private void moveDragView(int x, int y) {
    dragLayoutParams.y = y - touchOffsetY + rawOffsetY;
    windowManager.updateViewLayout(dragImageView, dragLayoutParams);
  }

  /**
   * Removes the floating window and frees its bitmap. Does nothing when neither exists, so
   * repeated calls are harmless.
   */
  public void stopDrag() {
    if (dragImageView != null) {
      // Reported once per drag, when its floating row goes.
      AnalyticsTracker.getTracker().sendEvent("Edit Category", "Drag", "Drag Category", 0L);
      WindowManager wm = (WindowManager)getContext()
                            .getSystemService(Context.WINDOW_SERVICE);
      wm.removeView(dragImageView);
      dragImageView.setVisibility(View.GONE);
      // The view drops the image before the bitmap is recycled below, so nothing draws a recycled
      // bitmap.
      dragImageView.setImageDrawable(null);
      dragImageView = null;
    }
    if (dragBitmap != null) {
      dragBitmap.recycle();
      dragBitmap = null;
    }
  }

    /**
     * Arms a drag on touch-down over a row by recording grip offsets, copying the row image into
     * the floating view and setting the initial scroll bounds. It returns false, so interception
     * itself never claims the gesture.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // With no listener, drag disabled or the tips overlay up, the list acts as a plain
        // ListView.
        if(dragListener == null && dropListener == null || !dragDropEnabled || TipsPreferences.getTipsVisible())
            return super.onInterceptTouchEvent(ev);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int x, y, position;
                x = (int) ev.getX();
                y = (int)ev.getY();
                // Find the item under the touch point
                position = pointToPosition(x,y);
                if (position != INVALID_POSITION) {

                  // This is the item being dragged
                  ViewGroup item = (ViewGroup)getChildAt(position - getFirstVisiblePosition());
                  touchOffsetY = y - item.getTop();
                  rawOffsetY = (int)ev.getRawY() - y;
                  item.setDrawingCacheEnabled(true);

                  // Create a copy of the drawing cache so that it does not get recycled

                    startDrag(Bitmap.createBitmap(item.getDrawingCache()), y);

                  // Save the positions
                  fromPosition = position;
                  toPosition = position;

                  listHeight = getHeight();
                  int touchMargin = dragMargin;
                  // The no-scroll zone covers at least the middle third and always includes the
                  // touch-down point plus dragMargin, so a drag begun near an edge does not scroll
                  // at once. Example: height 900, touch at 700, margin 0 gives bounds 300 and 700.
                  scrollUpperBound = Math.min(y - touchMargin, listHeight / 3);
                  scrollLowerBound = Math.max(y + touchMargin, listHeight * 2 / 3);
                  return false;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }

  /**
   * Drives an armed drag and returns true for every event but cancel. When no drag is armed, or
   * the tips are visible, it defers to ListView.
   */
  @Override
  public boolean onTouchEvent(MotionEvent ev) {
	if ((dragListener != null || dropListener != null) && dragImageView != null && dragDropEnabled) {
		if(TipsPreferences.getTipsVisible())
			return super.onTouchEvent(ev);
		int action = ev.getAction(); 
		switch (action) {
			case MotionEvent.ACTION_UP:
				Rect r = hitRect;
				dragImageView.getDrawingRect(r);
				stopDrag();
				// toPosition can reach getCount() when a hit on the last row is bumped by one, so
				// only targets inside the adapter range are reported.
				if (dropListener != null && toPosition >= 0 && toPosition < getCount()) { 
					dropListener.onRearrange(fromPosition, toPosition);	
				}
				// Rows get normal heights and visibility back whether or not a drop was reported.
				resetItemLayouts(false);
				performClick();
				break;
			
			case MotionEvent.ACTION_CANCEL:
				stopDrag();
				resetItemLayouts(false);
				return super.onTouchEvent(ev);
			
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
					int x = (int)ev.getX();
					int y = (int)ev.getY();
					// Drag the item to the current Y
					if (y > dragThreshold) {
					    moveDragView(x, y);
					}
					// Find the item we are hovering over
					int newToPosition = positionForY(y);
					if (newToPosition >= 0) {
						// The drag listener hears only real changes, plus the first down event, so
						// the gap is drawn from the start.
						if (action == MotionEvent.ACTION_DOWN
						|| newToPosition != toPosition) {
							if (dragListener != null) {
								dragListener.onMove(toPosition, newToPosition);
							}
						    toPosition = newToPosition;
						    refreshItemVisibility();
						}
						
						updateScrollBounds(y);
						int scrollChange = 0;
						// Speed depends on depth into the edge zone. Past halfway between the
						// lower bound and the bottom it scrolls 16 px per event, otherwise 4;
						// above half the upper bound it scrolls -16, otherwise -4. Example: height
						// 900, lower bound 600 and y 800 > 750 give 16.
						if (y > scrollLowerBound) {
			    			if (y > (scrollLowerBound + listHeight) / 2) {
			    				scrollChange = 16;
			    			} else {
			    				scrollChange = 4;
			    			}
			    		} else if (y < scrollUpperBound) {
			    			if (y < scrollUpperBound / 2) {
			    				scrollChange = -16;
			    			} else {
			    				scrollChange = -4;
			    			}
			    		}
						if (scrollChange != 0) {
							// Scrolls by re-anchoring the row at the list middle; if the middle
							// falls on a divider, a point a little lower is tried.
							int itemIndex = pointToPosition(0, listHeight / 2);
							if (itemIndex == INVALID_POSITION) {
								itemIndex = pointToPosition(0, listHeight / 2 + getDividerHeight() + 64);
							}
							View item = getChildAt(itemIndex - getFirstVisiblePosition());
							if (item != null) {
								final int offset = item.getTop();
		                        // Positive values move the anchor row up, showing later rows;
		                        // negative ones show earlier rows.
		                        setSelectionFromTop(itemIndex, offset - scrollChange);
		                    }
		                }
					}
					break;

			default:
				break;
			}
			
			return true;
		}
		return super.onTouchEvent(ev);
	}

    @Override
    public boolean performClick() {
        super.performClick();
        return true;
     }
}
