/*
 * Handles a tap on a grid cell: it highlights the cell and schedules ClearSelectionRunnable to
 * remove the highlight 100 ms later. When the "ifClick" preference is true, it also opens a
 * CardDetailFragment dialog for the tapped card. The dialog receives the card's UUID string under
 * "current_card" and targets the fragment with request code 1000, so its result reaches the
 * card-edit branch of onActivityResult.
 */
package com.talnevel.android.walletbackup;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.UUID;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {

    final CardGalleryFragment fragment;

    GalleryItemClickListener(CardGalleryFragment fragment){
        super();
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id){
        // Set the background for the selected cardGallery.
        fragment.selectedView = v;
        fragment.selectedView.setBackgroundResource(R.drawable.gallery_drawable_selected_shap);

        // The Handler binds to the calling thread's looper, here the UI thread, so the runnable
        // touches the view on that thread after 100 ms.
        new Handler().postDelayed(new ClearSelectionRunnable(this), 100);

        SharedPreferences prefs = fragment.getActivity().getPreferences(Context.MODE_PRIVATE);
        boolean isClick = prefs.getBoolean("ifClick", false);
        if(isClick){
            // The card is looked up by position in the repository's list for this category, not in
            // currentCards, so the tap opens the right card only while both lists are in the same
            // order.
            UUID cardUUID = ((Card)((ArrayList) CardRepository.getInstance(fragment.getActivity()).getCardsByCategory().get(fragment.currentCategory)).get(position)).getId();
            Log.i("CardGalleryFragment", "Click " + ((ArrayList) CardRepository.getInstance(fragment.getActivity()).getCardsByCategory().get(fragment.currentCategory)).get(position) +
                    " in " + fragment.currentCategory);
            Bundle bundle = new Bundle();
            bundle.putString("current_card", cardUUID.toString());
            FragmentManager fm = fragment.getActivity().getSupportFragmentManager();
            CardDetailFragment dialog = new CardDetailFragment();
            dialog.setTargetFragment(fragment, 1000);
            dialog.setArguments(bundle);
            dialog.show(fm, "CardGalleryFragment");
        }
    }

}
