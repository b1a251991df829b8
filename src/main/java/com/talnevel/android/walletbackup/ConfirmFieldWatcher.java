/*
 * Watches the confirmation field, but acts only while that field has focus, and it checks the
 * first email field rather than the confirmation text. An empty or invalid address shows the email
 * error and disables save. A valid one enables save without hiding the error, which
 * PasswordTextWatcher hides when the password field changes.
 */
package com.talnevel.android.walletbackup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ConfirmFieldWatcher implements TextWatcher {
    final SetEmailFragment fragment;
    ConfirmFieldWatcher(SetEmailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(fragment.confirmEmailField.isFocused()){
            //check the email format
            if(!SetEmailFragment.isValidEmail(fragment.emailField.getText().toString()) || fragment.emailField.getText().toString().isEmpty())
            {
                fragment.emailError.setVisibility(View.VISIBLE);
                fragment.saveButton.setEnabled(false);
            }
            else{
                fragment.saveButton.setEnabled(true);
            }

        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
