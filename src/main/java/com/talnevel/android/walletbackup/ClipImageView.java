/*
 * Image view for cropping: the user moves and zooms a picture under a fixed window, and
 * getCroppedBitmap cuts that window out of what the view draws. The window is cropSize wide (view
 * width minus 100) and 0.6 of that tall, centered in the view. After the first layout that has a
 * drawable, baseMatrix fits the picture once. suppMatrix holds the user's changes, applied after
 * baseMatrix, and ClipImageGestureListener receives every touch. updateDisplayMatrix keeps the
 * result within bounds against the window and applies it.
 */
package com.talnevel.android.walletbackup;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public class ClipImageView extends ImageView implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {

	/**
	 * Zoom levels kept package-visible; nothing in this class reads them.
	 */
	float minScale = 0.5f;
    float midScale = 2.0f;
    float maxScale = 3.5f;
	
	private int cropSize;
    private boolean initialized;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * Package-visible, unlike baseMatrix, and the only matrix getScale reads.
     */
    final Matrix suppMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final float[] matrixValues = new float[9];
    
    private ClipImageGestureListener touchHandler;
 
    public ClipImageView(Context context) {
        this(context, null);
    }
 
    public ClipImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public ClipImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setScaleType(ScaleType.MATRIX);
        setOnTouchListener(this);
        touchHandler = new ClipImageGestureListener(this, context);
    }
    
    private RectF getDisplayRect(Matrix matrix) {
        Drawable d = getDrawable();
        if (d != null) {
            displayRect.set(0, 0, d.getIntrinsicWidth(),
                            d.getIntrinsicHeight());
            matrix.mapRect(displayRect);
            return displayRect;
        }

        return null;
    }
    
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	final void postFrame(View v, Runnable r) {
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
    		v.postOnAnimation(r);
    	} else {
    		v.postDelayed(r, 16);
    	}
    }
    
    private void initBaseMatrix() {
        super.setScaleType(ScaleType.MATRIX);
        
        Drawable d = getDrawable();
        if (d != null) {
        	float viewWidth = getWidth();
            float viewHeight = getHeight();
            final int drawableWidth = d.getIntrinsicWidth();
            final int drawableHeight = d.getIntrinsicHeight();
            
            // Same width as ClipView's frame, which is also the view width minus 100, with 50 on
            // each side.
            cropSize = (int) (viewWidth - 100);
            final float widthScale, heightScale;
            // Both branches compute the same thing: a picture narrower than the window is scaled
            // up until its width fills it, for example 490 px under a 980 px window gets 2.0;
            // wider pictures keep scale 1.
            if (drawableWidth <= drawableHeight) {
            	if (drawableWidth < cropSize) {
            		baseMatrix.reset();
            		widthScale = heightScale = (float)cropSize / (float) drawableWidth;
            		baseMatrix.postScale(widthScale,  heightScale);
            	} else {
            		widthScale = heightScale = 1.0f;
            	}
            	
            } else {
            	if (drawableWidth < cropSize) {
            		baseMatrix.reset();
            		widthScale = heightScale = (float)cropSize / (float)drawableWidth;
            		baseMatrix.postScale(widthScale, heightScale);
            	} else {
            		widthScale = heightScale = 1.0f;
            	}
            }
            // Centers the scaled picture, for example 980x600 in a 1080x1600 view moves by (50,
            // 500).
            baseMatrix.postTranslate((viewWidth - widthScale * drawableWidth) / 2.0f, (viewHeight - heightScale * drawableHeight) / 2.0f);
            
            resetSuppMatrix();
            
            // Set only when a drawable exists, so later layouts keep retrying until an image has
            // been set.
            initialized = true;
        }
    }
	
	final void updateDisplayMatrix() {
	    centerDisplay();
	    setImageMatrix(getDisplayMatrix());
	}

	private void centerDisplay() {
        final RectF rect = getDisplayRect(getDisplayMatrix());
        
        if (rect == null) {
            return;
        }

        float deltaX = 0f, deltaY = 0f;

        // With a 1080x1600 view and cropSize 980, the window spans x 50..1030 and y 506..1094, a
        // 588 px band.
        final float viewWidth = getWidth();
        final float viewHeight = getHeight();

        final float height = rect.bottom - rect.top;
        
        float highMark = (float) ((viewHeight + cropSize * 0.6) / 2.0);
        float lowMark = (float) ((viewHeight - cropSize * 0.6) / 2.0);
        
        
        final float width = rect.right - rect.left;
        
        float leftMark = (viewWidth - cropSize) / 2.0f;
        float rightMark = (viewWidth + cropSize) / 2.0f;
        // Horizontal
        if (width > cropSize) {
        	if (rect.left > leftMark) {
        		deltaX = leftMark - rect.left;
            }

            if (rect.right < rightMark) {
                deltaX = rightMark - rect.right;
            }
        } else {
        	if (rect.left < leftMark) {
        		deltaX = leftMark - rect.left;
            }

            if (rect.right > rightMark) {
                deltaX = rightMark - rect.right;
            }
        }
        
        // Same rule vertically, against the band 0.6 * cropSize tall.
        if (height > cropSize * 0.6) {
        	if (rect.top > lowMark) {
                deltaY = lowMark - rect.top;
            }

            if (rect.bottom < highMark) {
                deltaY = highMark - rect.bottom;
            }
        } else {
        	if (rect.top < lowMark) {
        		deltaY = lowMark - rect.top;
            }

            if (rect.bottom > highMark) {
                deltaY = highMark - rect.bottom;
            }
        }
        
        suppMatrix.postTranslate(deltaX, deltaY);
    }

    
    private void resetSuppMatrix() {
        if (suppMatrix != null) {
        	suppMatrix.reset();
            setImageMatrix(getDisplayMatrix());
        }
    }
    
    /**
     * Draws the view into a bitmap of its own size and cuts out the window at x (w - cropSize)/2
     * and y h/2 - 0.3 * cropSize, for example 980x588 at (50, 506) in a 1080x1600 view. A zero
     * width or height makes createBitmap throw, so the view must have been laid out.
     */
    public Bitmap getCroppedBitmap() {
    	Bitmap screenShot = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
    	Canvas canvas = new Canvas(screenShot);
    	draw(canvas);
    	return Bitmap.createBitmap(screenShot, (getWidth() - cropSize) / 2, (int) ((getHeight() - cropSize) / 2 + cropSize * 0.2), cropSize, (int) (cropSize * 0.6));
    }
    
    protected Matrix getDisplayMatrix() {
        // Reuses one Matrix, so each call overwrites the object the previous call returned.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }
    
    public final float getScale() {
        // Only suppMatrix is read, so 1.0 means no zoom beyond the base fit.
        suppMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }
	
	@Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // Sizes are zero before the first layout, so the base fit waits for this callback.
        if (!initialized) {
        	initBaseMatrix();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return touchHandler.handleTouch(event);
    }
}
