package com.talnevel.android.walletbackup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

/**
 * Yes/No dialog: Yes notifies the listener set through setListener, and No only closes.
 */
public class PinConfirmDialog extends android.support.v4.app.e{
	private String message="";
	/**
	 * Not kept in the arguments, so a recreated dialog has no listener until it is set again.
	 */
	PinConfirmedCallback listener;
	
	
	public static PinConfirmDialog newInstance(String message) {
		PinConfirmDialog dia = new PinConfirmDialog();
		Bundle bundle = new Bundle();
		bundle.putString("message", message);
		dia.g(bundle);
		return dia;
	}
	
	
	public void setListener(PinConfirmedCallback listener) {
		this.listener = listener;
	}


	@Override
	public Dialog c(Bundle savedInstanceState) {
		// Use the Builder class for convenient dialog construction
		View view = l().getLayoutInflater().inflate(R.layout.dialog_cencel_pin_setup, null);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(l());
		// message stays "" when no arguments were set.
		if(i()!=null)
			message = i().getString("message");
		
		builder.setView(view)  
		.setPositiveButton("Yes", new PinDialogYesListener(this))
		.setNegativeButton("No", new PinDialogNoListener(this));       

		// Create the AlertDialog object and return it
		return builder.create();
	}

}
