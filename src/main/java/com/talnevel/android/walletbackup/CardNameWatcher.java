/*
 * Keeps the card's name in step with the name field, capitalizing it through WalletUtils on every
 * change.
 */
package com.talnevel.android.walletbackup;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;

class CardNameWatcher implements TextWatcher{
    final CardFragment cardFragment;
    CardNameWatcher(CardFragment cardFragment){
        this.cardFragment=cardFragment;
    }
    
    @Override
    public void afterTextChanged(Editable s) {
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }
    
    @SuppressLint("DefaultLocale")
    @Override
    public void onTextChanged(CharSequence s, int start, int before, 
            int count) {
        // The whole current text is capitalized and stored, not only the changed range, so
        // cardData holds the full name.
        String capitalizedName = WalletUtils.capitalize(s.toString());
        cardFragment.cardData.setName(capitalizedName);         
    }
}
