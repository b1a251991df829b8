/*
 * Transparent drawable that marks an ImageView as waiting for a thumbnail and lets needsImageLoad
 * reach the ThumbnailLoadTask behind it.
 */
package com.talnevel.android.walletbackup;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import java.lang.ref.WeakReference;

class LoadingPlaceholderDrawable extends ColorDrawable {
    final CardGalleryFragment fragment;
    /**
     * Held weakly so the drawable does not keep the task alive; getTask returns null once the task
     * is collected.
     */
    private final WeakReference taskRef;

    public LoadingPlaceholderDrawable(CardGalleryFragment fragment, ThumbnailLoadTask task) {
        super(Color.TRANSPARENT);
        this.fragment = fragment;
        taskRef = new WeakReference(task);
    }

    public ThumbnailLoadTask getTask() {
        return (ThumbnailLoadTask) taskRef.get();
    }
}
