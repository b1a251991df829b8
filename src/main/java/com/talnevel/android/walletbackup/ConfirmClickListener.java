/*
 * Accepts the reminder address only when the confirmation field equals the email field exactly,
 * including case. It then stores the text in PasswordInfo, saves through the card repository, sets
 * result code 4 and finishes the activity. On a mismatch it shows the confirmation error and
 * disables save.
 */
package com.talnevel.android.walletbackup;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener{

    final SetEmailFragment fragment;
    ConfirmClickListener(SetEmailFragment fragment)
    {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {

        if(fragment.confirmEmailField.getText().toString().equals(fragment.emailField.getText().toString()) ){
            fragment.saveButton.setEnabled(true);
            PasswordInfo.getInstance().setReminder(fragment.confirmEmailField.getText().toString());
            CardRepository.getInstance(fragment.getActivity()).savePassword();
            fragment.getActivity().setResult(4);
            fragment.getActivity().finish();
        }
        else{
            fragment.confirmEmailError.setVisibility(View.VISIBLE);
            fragment.saveButton.setEnabled(false);
        }

    }
}
