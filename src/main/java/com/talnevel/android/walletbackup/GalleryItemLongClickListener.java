/*
 * Handles a long press on a grid cell. It records the card and cell in the fragment, highlights
 * the cell, hides the host's selection UI and shows a popup menu of move, delete and copy actions.
 * Picks go to PopupMenuItemClickListener and closing goes to PopupDismissListener; both reach the
 * fragment's state through this listener.
 */
package com.talnevel.android.walletbackup;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupMenu;

class GalleryItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final CardGalleryFragment fragment;

    GalleryItemLongClickListener(CardGalleryFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
        boolean showPopup = false;
        Log.d("CardGalleryFragment", "onItemLongClick - size: " + (fragment.currentCards != null ? fragment.currentCards.size() : 0) + " positon: " + position);

        // A null list or a position past its end shows no popup and returns false, so the press is
        // not consumed.
        if (fragment.currentCards != null && fragment.currentCards.size() > position) {
            fragment.selectedCard = (Card) fragment.currentCards.get(position) ;
            if (fragment.selectedCard != null) {
                if (fragment.listener != null) {
                    fragment.listener.setSelectionVisible(false);
                }

                showPopup = true;
                fragment.selectedView = v;
                fragment.selectedView.setBackgroundResource(R.drawable.gallery_drawable_selected_shap);
                // Reset before each popup so the dismiss listener clears the highlight unless a
                // picked action sets this to true.
                fragment.menuItemChosen = false;

                // Initialize the popup menu on the view and inflate the long press selection menu.
                PopupMenu popup = new PopupMenu(fragment.getActivity(), v);
                // After inflation, copy is disabled for a null or empty card number.
                popup.getMenuInflater().inflate(R.menu.item_long_press_menu, popup.getMenu());

                // Only enable the copy menu item if the card has a number.
                popup.getMenu().findItem(R.id.copy_item_category).setEnabled((fragment.selectedCard.getNumber() != null) && (fragment.selectedCard.getNumber().length() > 0));
                // Set on the listeners for the popup fragment.
                popup.setOnMenuItemClickListener(new PopupMenuItemClickListener(this));
                popup.setOnDismissListener(new PopupDismissListener(this));

                // Show the popup menu itself.
                popup.show();

                Log.d("CardGalleryFragment", "Grid view item long click");
            }
        }

        // True tells the grid the long press was consumed, so no ordinary click follows it.
        return showPopup;
    }
}
