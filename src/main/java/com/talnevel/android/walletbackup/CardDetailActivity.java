/*
 * Hosts CardDetailFragment and hands the back key to it.
 */
package com.talnevel.android.walletbackup;

import android.support.v4.app.Fragment;

public class CardDetailActivity extends SingleFragmentActivity {

    private CardDetailFragment detailFragment = null;
    @Override
    protected Fragment createFragment() {
    	detailFragment = new CardDetailFragment();
        return detailFragment;
    }
    
	@Override
    public void onBackPressed() {
		// Super is never called, so nothing is finished here; the fragment's sendCategoryResult
		// takes over the back key.
		detailFragment.sendCategoryResult();
	}
}
