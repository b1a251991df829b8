/*
 * Hosts a SetEmailFragment, created new each time the base class asks.
 */
package com.talnevel.android.walletbackup;

import android.support.v4.app.Fragment;

public class EmailActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
		return new SetEmailFragment();    	
    }
}
