/*
 * Gates the email step behind the current password. Typing in the focused password field hides the
 * email error. Once the text is exactly 4 characters, HmacUtil.verifyHmac checks it against the
 * stored PasswordInfo value. A mismatch shows the current-password error; a match hides the
 * password view and shows the email layout. At any other length the error is hidden, so deleting a
 * character clears it.
 */
package com.talnevel.android.walletbackup;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

class PasswordTextWatcher implements TextWatcher{

    final SetEmailFragment fragment;
    PasswordTextWatcher(SetEmailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(fragment.passwordField.isFocused()){
            fragment.emailError.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        Log.i("EmailFragment", "password length:" + (fragment.passwordField.getText().length() == PasswordInfo.getInstance().getPassword().length()));
        Log.i("EmailFragment", "password text:" + !fragment.passwordField.getText().toString().equals(PasswordInfo.getInstance().getPassword()));
        if (fragment.passwordField.getText().length() == 4) {
            if (!HmacUtil.verifyHmac(fragment.passwordField.getText().toString(), PasswordInfo.getInstance().getPassword())) {
                fragment.currentError.setVisibility(View.VISIBLE);
            } else {
                fragment.currentPasswordView.setVisibility(View.GONE);
                fragment.emailLayout.setVisibility(View.VISIBLE);
            }
        } else {
            fragment.currentError.setVisibility(View.GONE);
        }
    }
}
