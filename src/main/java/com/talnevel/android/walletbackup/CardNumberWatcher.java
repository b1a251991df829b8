package com.talnevel.android.walletbackup;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Copies the number field's text into the card being built on each change, as typed.
 */
class CardNumberWatcher implements TextWatcher{
    final CardFragment cardFragment;
    CardNumberWatcher(CardFragment cardFragment){
        this.cardFragment=cardFragment;
    }
    
    @Override
    public void afterTextChanged(Editable s) {
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, 
            int count) {
        cardFragment.cardData.setNumber(s.toString());
    }
}
