/*
 * Contract the host activity implements so gallery fragments can switch category, toggle the tips
 * and selection UI, and clear a selection.
 */
package com.talnevel.android.walletbackup;

public interface GalleryCallback {
    public void showCategory(String category);

    public void setTipsVisible(boolean aTipsVisible);

    public void setSelectionVisible(Boolean aSelectionVisible);

    public void clearSelection();
}
