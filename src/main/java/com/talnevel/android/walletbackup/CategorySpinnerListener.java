/*
 * Copies each spinner selection into the fragment's selectedCategory and onto the card being
 * edited.
 */
package com.talnevel.android.walletbackup;

import android.view.View;
import android.widget.AdapterView;

class CategorySpinnerListener implements AdapterView.OnItemSelectedListener{
    final CardFragment cardFragment;
    CategorySpinnerListener(CardFragment cardFragment){
        this.cardFragment=cardFragment;
    }
    @Override
    public void onItemSelected(AdapterView parent, View v, int position, 
            long id) {
        // Reads the selected item rather than the position. Nothing changes when the selection is
        // cleared.
        cardFragment.selectedCategory = parent.getSelectedItem().toString();
        cardFragment.cardData.setCategory(cardFragment.selectedCategory);
                    
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }   
}
