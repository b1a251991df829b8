package com.talnevel.android.walletbackup;

import android.support.v4.app.Fragment;

/**
 * Shows a CategoryListFragment as this screen's only fragment.
 */
public class CategoryActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new CategoryListFragment();
    }
}
