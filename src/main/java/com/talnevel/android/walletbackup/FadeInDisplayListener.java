/*
 * Image-loader callback that fades a loaded bitmap in over 500 ms the first time its URI is shown;
 * later loads of the same URI appear directly.
 */
package com.talnevel.android.walletbackup;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class FadeInDisplayListener extends SimpleImageLoadingListener {
    /**
     * Shared by all instances and synchronized for concurrent calls. Entries are only added, so
     * the list grows with each distinct URI shown.
     */
    static final List displayedUrls = Collections.synchronizedList(new LinkedList());

    // Fade an image in only the first time its uri is displayed.
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            ImageView imageView = (ImageView) view;
            boolean firstDisplay = !displayedUrls.contains(imageUri);
            if (firstDisplay) {
                FadeInBitmapDisplayer.animate(imageView, 500);
                displayedUrls.add(imageUri);
            }
        }
    }
}
