/*
 * Restores the grid cell's normal background and the host's selection UI when the long-press popup
 * closes with no action pending.
 */
package com.talnevel.android.walletbackup;

import android.widget.PopupMenu;

class PopupDismissListener implements PopupMenu.OnDismissListener {

    final GalleryItemLongClickListener longPressListener;

    PopupDismissListener(GalleryItemLongClickListener longPressListener){
       super();
        this.longPressListener = longPressListener;
    }

    @Override
    public void onDismiss(PopupMenu popupMenu) {
        // Remove the selection when the popup closes without a chosen action.
        if (!longPressListener.fragment.menuItemChosen) {
            // Copy resets menuItemChosen to false, so it also ends here. Move and delete leave it
            // true, and onActivityResult resets the cell when their dialogs return.
            longPressListener.fragment.selectedView.setBackgroundResource(R.drawable.gallery_drawable_shap);
            if (longPressListener.fragment.listener != null) {
                longPressListener.fragment.listener.setSelectionVisible(true);
            }
        }
    }
}
