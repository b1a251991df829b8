/*
 * Dialog fragment that asks to delete one card. onCreateDialog reads the card's UUID string from
 * the "current_card" argument, loads the Card through CardRepository and attaches confirm, cancel
 * and back-key listeners that report through dismissWithResult. The result goes straight to the
 * target fragment's onActivityResult: RESULT_OK after a delete, RESULT_CANCELED otherwise.
 */
package com.talnevel.android.walletbackup;

import android.app.Activity;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.UUID;

public class ConfirmDeleteCardDialog extends android.support.v4.app.DialogFragment{
	
	/**
	 * Package-private so that DeleteCardConfirmListener can pass it to removeCard.
	 */
	Card card;
	private String currentCardId;
	private AlertDialog dialog;
	
	// Passes the result to the target fragment.
	// response: 0: cancel, -1: confirm
	void dismissWithResult(int response) {
		// Does nothing when getTargetFragment() returns null; the Intent carries no extras.
		if (getTargetFragment() != null) {
			Intent data = new Intent();
			getTargetFragment().onActivityResult(getTargetRequestCode(), response, data);
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
	
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_confirm_to_delete_card, null);
		
		// The arguments must hold "current_card" as a valid UUID string, or UUID.fromString
		// throws.
		currentCardId = getArguments().getString("current_card");
		CardRepository repository = CardRepository.getInstance(getActivity());
		card = repository.findCardById(UUID.fromString(currentCardId));
		
		builder.setView(view)
				.setPositiveButton(R.string.dialog_confirm_ok, new DeleteCardConfirmListener(this))
				.setNegativeButton(R.string.dialog_confirm_cancel, new DeleteCardCancelListener(this));
		dialog = builder.create();
		
		// capture hardware back button
		dialog.setOnKeyListener(new DeleteCardKeyListener(this));
		
		return dialog;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Cancelling by touch outside or other means also reports RESULT_CANCELED before the
		// default handling.
		dismissWithResult(Activity.RESULT_CANCELED);
		super.onCancel(dialog);
	}

	
}
