/*
 * Removes the highlight from the fragment's selected grid cell, if any, and forgets the cell;
 * GalleryItemClickListener posts it 100 ms after a tap so the highlight shows only briefly.
 */
package com.talnevel.android.walletbackup;

class ClearSelectionRunnable implements Runnable{

    final GalleryItemClickListener clickListener;

    ClearSelectionRunnable(GalleryItemClickListener clickListener){
        super();
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        if (clickListener.fragment.selectedView != null) {
            clickListener.fragment.selectedView.setBackgroundResource(R.drawable.gallery_drawable_shap);
            clickListener.fragment.selectedView = null;
        }
    }
}
