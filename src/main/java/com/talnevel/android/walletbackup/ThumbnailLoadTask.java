/*
 * Loads one thumbnail drawable from a picture path on a background thread and shows it in the
 * ImageView on the UI thread. It falls back to the empty-card image when the path is null or
 * nothing loads. doInBackground delegates to loadBitmap, and onPostExecute delegates to
 * showDrawable.
 */
package com.talnevel.android.walletbackup;

import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

class ThumbnailLoadTask extends AsyncTask {
    ImageView imageView;
    /**
     * Set from the first argument when the background work starts; needsImageLoad compares it with
     * the requested path to decide whether to keep this task.
     */
    public String url;
    final CardGalleryFragment fragment;

    public ThumbnailLoadTask(CardGalleryFragment fragment, ImageView imageView){
        this.fragment = fragment;
        this.imageView = imageView;
    }

    protected BitmapDrawable loadBitmap(String... urls) {
        url = urls[0];

        BitmapDrawable result = null;

        if(url!=null) {
            result = WalletUtils.loadDrawable(fragment.getActivity(), url);
            // The result is stored under its path even when it is null.
            fragment.thumbnailCache.put(url,result);
        }
        return result;
    }

    protected void showDrawable(BitmapDrawable thumbnail){
        if(thumbnail!=null){
            imageView.setImageDrawable(thumbnail);
        }else{
            imageView.setImageResource(R.drawable.coney_gray_emptycard_512_512);
        }
    }

    @Override
    protected Object doInBackground(Object[] args) {
        return loadBitmap((String[]) args);
    }

    @Override
    protected void onPostExecute(Object result) {
        showDrawable((BitmapDrawable) result);
    }
}
