/*
 * Dialog fragment showing a message with Yes and No buttons. newInstance stores the message in the
 * arguments, and onCreateDialog puts it into the inflated view. Yes calls the PinConfirmedCallback
 * set through setListener and then dismisses; No only dismisses.
 */
package com.talnevel.android.walletbackup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class PinConfirmDialog extends android.support.v4.app.DialogFragment{
	/**
	 * Stays empty when the fragment has no arguments.
	 */
	private String message="";
	PinConfirmedCallback listener;
	
	
	public static PinConfirmDialog newInstance(String message) {
		PinConfirmDialog dialog = new PinConfirmDialog();
		Bundle bundle = new Bundle();
		bundle.putString("message", message);
		dialog.setArguments(bundle);
		return dialog;
	}
	
	
	public void setListener(PinConfirmedCallback listener) {
		this.listener = listener;
	}


	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the Builder class for convenient dialog construction
		View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_cencel_pin_setup, null);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		if(getArguments()!=null)
			message = getArguments().getString("message");
		((TextView) view).setText(message);
		
		builder.setView(view)  
		.setPositiveButton("Yes", new PinDialogYesListener(this))
		.setNegativeButton("No", new PinDialogNoListener(this));       

		// Create the AlertDialog object and return it
		return builder.create();
	}

}
