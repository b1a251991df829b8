/*
 * Shows an agreement dialog that has a checkbox, an Enable button and a Back button, and reports
 * the choice through PinConfirmCallback.onConfirm. The checkbox listener toggles the Enable button
 * through enableConfirm. onActivityCreated disables the button at the start, so enabling needs a
 * prior check of the box.
 */
package com.talnevel.android.walletbackup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

public class EnablePinConfirmDialogFragment extends android.support.v4.app.DialogFragment {
	
	/**
	 * May be null; both button listeners skip the callback in that case but still dismiss.
	 */
	PinConfirmCallback listener;
	private AlertDialog dialog;

	public void setListener(PinConfirmCallback listener) {
		this.listener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View v = inflater.inflate(R.layout.dialog_confirm_to_enable_pin, null);
		
		CheckBox agreeCheckBox = (CheckBox) v.findViewById(R.id.agree);
		agreeCheckBox.setOnCheckedChangeListener(new AgreeCheckChangeListener(this));
		
		builder.setView(v)
				.setPositiveButton(R.string.dialog_confirm_enable,
						new ConfirmEnableClickListener(this))
				.setNegativeButton(R.string.dialog_confirm_back,
						new ConfirmBackClickListener(this));
		
		dialog = builder.create();
		// Showing the dialog here makes its buttons exist, so getButton in enableConfirm returns a
		// button when onActivityCreated runs.
		dialog.show();
		
		return dialog;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		
		// Disable the positive button by default
		enableConfirm(false);
	}

	public void enableConfirm(boolean enable) {
		// Does nothing before onCreateDialog() has built the dialog.
		if (dialog != null) {
			Log.d("Sam", "enableConfirm");
			dialog.getButton(DialogInterface.BUTTON_POSITIVE)
					.setEnabled(enable);
		}
	}
}
