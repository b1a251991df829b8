/*
 * Forwards each check or uncheck of the agreement box to the fragment's enableConfirm, so the
 * positive button is enabled only while the box is checked.
 */
package com.talnevel.android.walletbackup;

import android.widget.CompoundButton;

class AgreeCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

	final EnablePinConfirmDialogFragment fragment;

	AgreeCheckChangeListener(EnablePinConfirmDialogFragment f) {
		this.fragment = f;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		fragment.enableConfirm(isChecked);
	}
}
