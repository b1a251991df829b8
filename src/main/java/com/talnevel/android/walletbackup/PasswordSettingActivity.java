package com.talnevel.android.walletbackup;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.MenuItem;

public class PasswordSettingActivity extends SingleFragmentActivity implements KeyEvent.Callback{
	
	/**
	 * Set in createFragment and read later by the Back and Up handlers.
	 */
	private boolean createSetting = false;
	
	final void finishSetting () {
		// The result code tells the caller which flow ended: 3 after a reset, 4 otherwise.
		if (GlobalText.value.equalsIgnoreCase("ResetPassword"))
			setResult(3);
		else
			setResult(4);
		finish();
	}
	
	public void showConfirmDialog(String message) {
	    // Create the fragment and show it as a dialog.
		FragmentManager fm = getSupportFragmentManager();
	    PinConfirmDialog pinConfirmDialog = PinConfirmDialog.newInstance(
	            message);
	    pinConfirmDialog.setListener(new PasswordSettingActivityCallback(this));
	    pinConfirmDialog.setCancelable(false);
	    pinConfirmDialog.show(fm, "cancel");
	}

	@Override	
	protected Fragment createFragment() {
		// A missing extra counts as a stored PIN, so the entry fragment opens.
		createSetting = getIntent().getBooleanExtra("password status", false);
		return createSetting? new PasswordSettingFragment() 
		: PasswordEntryFragment.newInstance(true);
	}

	@Override
	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
		return false;
	}
	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		return false;
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Detect the pressing of BackPress
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While a new PIN is set up, leaving needs confirmation; otherwise the activity closes at
			// once with its result.
			if (createSetting) {
				String title= "Cancel PIN setup";
				showConfirmDialog(title);
			} else {
				finishSetting();
			}
			// Consuming the key keeps the default Back handling from also finishing the activity.
			return true;
		} else
			return false;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnValue = false;

		// Handle presses on the action bar items        
		switch (item.getItemId()) {
		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			// Up follows the same path as the Back key, so both exits behave alike.
			if (createSetting) {
				String title= "Cancel PIN setup";
				showConfirmDialog(title);
			} else {
				finishSetting();
			}
			   returnValue = true;
			break;
			
		default:
			returnValue = super.onOptionsItemSelected(item);
			break;
		}
		
		return returnValue;
	}
}
