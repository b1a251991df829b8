package com.talnevel.android.walletbackup;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.b.a.b.d_2;
import com.b.a.b.f_2;
import com.b.a.b.g_2;

/**
 * Lazily created singleton that displays file images and fades each one in on its first display.
 */
public class ImageLoaderManager {
    private static ImageLoaderManager instance = null;
    private static g_2 imageLoader = null;
    private d_2 displayOptions = null;
    /**
     * One listener instance is shared by every display call.
     */
    private FadeInDisplayListener displayListener = null;
    private String filePrefix = "file://";

    //constructor
    private ImageLoaderManager() {
        initImageLoader();
        initDisplayOptions();

        // Create a display listener to fade the thumbnail in when it is
        // initially loaded.
        displayListener = new FadeInDisplayListener();
    }

    // singleton
    public static ImageLoaderManager getInstance() {
        // Construction happens under the class lock. The second check keeps two racing first
        // callers from both building an instance.
        if (instance  ==  null) {
            synchronized (ImageLoaderManager.class) {
                if (instance  ==  null) {
                    instance = new ImageLoaderManager();
                }
            }
        }
        return instance;
    }

    private void initImageLoader() {
        com.b.a.b.h config = new com.b.a.b.j(AppGlobals.getApplication())
                .a(3)
                .a()
                .a(new com.b.a.a.a.b.c())
                .b(20 * 1024 * 1024)
                .a(com.b.a.b.a.h.LIFO)
                .b();
        g_2.a().a(config);

        imageLoader = g_2.a();
    }

    private void initDisplayOptions() {
        displayOptions = new f_2()
                .a((Drawable)null)
                .b((Drawable)null)
                .c((Drawable)null)
                .a(true)
                .b(true)
                .c(true)
                .a(new com.b.a.b.c.c(20))
                .a();
    }

    public void displayImage(String uri, ImageView imageView) {
        if (imageView  ==  null) {
            return;
        }

        // A missing loader, or a null or empty uri, clears the view instead of loading.
        if (imageLoader == null || uri == null || uri.length() == 0) {
            imageView.setImageDrawable(null);
        } else {
            if (!uri.startsWith(filePrefix)) {
                uri = filePrefix + uri;
            }

            imageLoader.a(uri, imageView, displayOptions, displayListener);
        }
    }
}
