/*
 * Animates a ClipImageView's zoom about a fixed pivot by scaling its matrix 7 percent per frame
 * toward a target. It reposts itself until the target is passed, then applies one correction that
 * lands on the target exactly.
 */
package com.talnevel.android.walletbackup;

class ZoomRunnable implements Runnable {
    final ClipImageView view;
    private final float targetScale;
    private final float pivotX;
    private final float pivotY;
    private final float scaleStep;

    public ZoomRunnable(ClipImageView view, float currentScale, float targetScale, float pivotX, float pivotY) {
        this.view = view;

        this.targetScale = targetScale;
        this.pivotX = pivotX;
        this.pivotY = pivotY;

        if (currentScale < targetScale) {
            scaleStep = 1.07f;
        } else {
            scaleStep = 0.93f;
        }
    }

    @Override
    public void run() {
        view.suppMatrix.postScale(scaleStep, scaleStep, pivotX, pivotY);
        view.updateDisplayMatrix();
        final float currentScale = view.getScale();

        // Example: going from 1.0 toward 2.0, the tenth step gives about 1.967 and the eleventh
        // about 2.105, which ends the loop.
        if ((scaleStep > 1f && currentScale < targetScale)
                || (scaleStep < 1f && targetScale < currentScale)) {
            view.postFrame(view, this);
        } else {
            // finally, set to the actual target scale
            final float deltaScale = targetScale / currentScale;
            view.suppMatrix.postScale(deltaScale, deltaScale, pivotX, pivotY);
            view.updateDisplayMatrix();
        }
    }
}
