package com.talnevel.android.walletbackup;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class FadeInDisplayListener extends com.b.a.b.f.c {
    /**
     * Static and synchronized, so every instance and thread shares one record of displayed uris.
     */
    static final List displayedUrls = Collections.synchronizedList(new LinkedList());

    // Fade an image in only the first time its uri is displayed.
    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        // A null image skips the fade and leaves the uri unrecorded, so it can still fade on a
        // later successful load.
        if (loadedImage != null) {
            ImageView imageView = (ImageView) view;
            boolean firstDisplay = !displayedUrls.contains(imageUri);
            if (firstDisplay) {
                com.b.a.b.c.b.a(imageView, 500);
                displayedUrls.add(imageUri);
            }
        }
    }
}
