/*
 * Acts on a choice from the long-press popup for the fragment's selectedCard. Move and delete open
 * dialogs that target the gallery fragment with REQUEST_MOVE_CATEGORY or REQUEST_CONFIRM_DELETE
 * and pass the card's UUID string under "current_card". Their results come back through
 * onActivityResult, which resets the highlight. Copy puts the card number on the clipboard. Each
 * click returns true, marking the item as handled.
 */
package com.talnevel.android.walletbackup;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

class PopupMenuItemClickListener implements  PopupMenu.OnMenuItemClickListener {

    final GalleryItemLongClickListener longPressListener;

    PopupMenuItemClickListener(GalleryItemLongClickListener longPressListener){
        this.longPressListener = longPressListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Set first so PopupDismissListener leaves the highlight for the dialog's result to clear;
        // copy sets it back because no result follows.
        longPressListener.fragment.menuItemChosen = true;

        // Check to see if we selected move or delete.
        if (menuItem.getItemId() == R.id.move_item_category) {
            FragmentManager fm = longPressListener.fragment.getActivity().getSupportFragmentManager();
            MoveCategoryDialogFragment dialog = new MoveCategoryDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("current_card", longPressListener.fragment.selectedCard.getId().toString());
            dialog.setArguments(bundle);

            // The target fragment and request code route the dialog's result into the gallery's
            // onActivityResult.
            dialog.setTargetFragment(longPressListener.fragment, CardGalleryFragment.REQUEST_MOVE_CATEGORY);
            dialog.show(fm, "move.category.tag");
        } else if (menuItem.getItemId() == R.id.delete_item_category) {
            FragmentManager fm = longPressListener.fragment.getActivity().getSupportFragmentManager();
            ConfirmDeleteCardDialog confirm = new ConfirmDeleteCardDialog();
            Bundle bundle = new Bundle();
            bundle.putString("current_card", longPressListener.fragment.selectedCard.getId().toString());

            confirm.setTargetFragment(longPressListener.fragment, CardGalleryFragment.REQUEST_CONFIRM_DELETE);
            confirm.show(fm, "delete.confirm.tag");
            confirm.setArguments(bundle);
        } else if (menuItem.getItemId() == R.id.copy_item_category) {
            longPressListener.fragment.menuItemChosen = false;
            // A null number skips both the clipboard and the toast, on top of the popup already
            // disabling copy for null or empty numbers.
            ClipboardManager clipboard = (ClipboardManager) longPressListener.fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            if (longPressListener.fragment.selectedCard.getNumber() != null) {
                ClipData clip = ClipData.newPlainText("Content", longPressListener.fragment.selectedCard.getNumber());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(longPressListener.fragment.getActivity(), "Number copied", Toast.LENGTH_SHORT).show();
            }
        }

        return true;
    }
}
