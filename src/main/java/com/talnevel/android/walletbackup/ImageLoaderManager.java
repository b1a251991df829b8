package com.talnevel.android.walletbackup;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ImageLoaderManager {
    private static ImageLoaderManager instance = null;
    private static ImageLoader imageLoader = null;
    private DisplayImageOptions displayOptions = null;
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
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from each building an instance and initializing the loader
        // twice.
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
        // Loads run at thread priority 3 and keep one size per image in memory. Disk-cache files
        // are named by the MD5 of the URI, and the cache is capped at 20 * 1024 * 1024 bytes, that
        // is 20 MiB. LIFO order makes the most recently requested view load first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(AppGlobals.getApplication())
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(20 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);

        imageLoader = ImageLoader.getInstance();
    }

    private void initDisplayOptions() {
        // Null drawables leave the view blank while loading, for an empty URI and on failure.
        // resetViewBeforeLoading clears a recycled view's old image first, and corners are rounded
        // with a radius of 20 px.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading((Drawable)null)
                .showImageForEmptyUri((Drawable)null)
                .showImageOnFail((Drawable)null)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(20))
                .build();
    }

    public void displayImage(String uri, ImageView imageView) {
        if (imageView  ==  null) {
            return;
        }

        if (imageLoader == null || uri == null || uri.length() == 0) {
            imageView.setImageDrawable(null);
        } else {
            if (!uri.startsWith(filePrefix)) {
                uri = filePrefix + uri;
            }

            imageLoader.displayImage(uri, imageView, displayOptions, displayListener);
        }
    }
}
