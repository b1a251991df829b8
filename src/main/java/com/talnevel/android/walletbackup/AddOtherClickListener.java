/*
 * Opens a popup menu next to the tapped button that lists the labels that can still be added as
 * extra field rows. The choice is handled by PopupItemClickListener, which reaches the fragment
 * through this listener.
 */
package com.talnevel.android.walletbackup;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;

class AddOtherClickListener implements View.OnClickListener{
    final CardFragment cardFragment;
    AddOtherClickListener(CardFragment cardFragment){
        this.cardFragment=cardFragment;
    }
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onClick(View v) {
        AnalyticsTracker.getTracker().sendEvent("AddCard_AddOtherButton_action", 
                "click", "Other button", 0L);       
        
        //show popup menu of the labels that can still be added
        PopupMenu popup = new PopupMenu(cardFragment.getActivity(), v);
        MenuInflater inflater = popup.getMenuInflater();
        // The menu resource depends on which labels already have rows, so it is chosen again on
        // every click.
        inflater.inflate(cardFragment.getOtherMenuId(), popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupItemClickListener(this));
        popup.show();
    }
}
