/*
 * Reacts to typing in SetEmailFragment's email field. It hides both address errors and enables
 * Save only while the text is a valid address.
 */
package com.talnevel.android.walletbackup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class EmailFieldWatcher implements TextWatcher {
    final SetEmailFragment fragment;
    EmailFieldWatcher(SetEmailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Changes made while the field lacks focus, such as text set from code, leave the errors
        // and the Save button as they are.
        if(fragment.emailField.isFocused()){
            fragment.emailError.setVisibility(View.GONE);
            fragment.confirmEmailError.setVisibility(View.GONE);
            //Save only for a valid address
            fragment.saveButton.setEnabled(SetEmailFragment.isValidEmail(fragment.emailField.getText().toString()));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
