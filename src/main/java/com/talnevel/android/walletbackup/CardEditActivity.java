/*
 * Hosts CardEditFragment, sending the back key to its exit confirmation and window focus to its
 * keyboard.
 */
package com.talnevel.android.walletbackup;

import android.support.v4.app.Fragment;

public class CardEditActivity extends SingleFragmentActivity {

	CardEditFragment editFragment;
	
    @Override
    protected Fragment createFragment() {
    	editFragment = new CardEditFragment();
        return editFragment;
    }
    
	@Override
	public void onBackPressed() {
		// Without a fragment the back key does nothing, since super is never called.
		if (editFragment != null) {
			editFragment.confirmExit();
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus && editFragment != null)
			editFragment.showKeyboard();
	}
}
