/*
 * Switches the password field between visible and masked text as the checkbox changes. It then
 * moves the cursor to the end of the text, since changing the input type can reset the selection.
 */
package com.talnevel.android.walletbackup;

import android.text.InputType;
import android.widget.CompoundButton;

class ShowPasswordListener implements CompoundButton.OnCheckedChangeListener {

    final SetEmailFragment fragment;
    ShowPasswordListener(SetEmailFragment fragment)
    {
        this.fragment =fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked)
            fragment.passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        else
            fragment.passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        fragment.passwordField.setSelection(fragment.passwordField.getText().length());
    }
}
