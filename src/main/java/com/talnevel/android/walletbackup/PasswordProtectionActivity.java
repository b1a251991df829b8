/*
 * Hosts the password protection fragment as a single-fragment screen and sends the Up button back
 * to the card pager.
 */
package com.talnevel.android.walletbackup;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

public class PasswordProtectionActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new PasswordProtectionFragment();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue = false;

        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent(this, CardPagerActivity.class);
                // CLEAR_TOP finishes the activities above an existing card pager in the task
                // instead of stacking a new copy on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                returnValue = true;
                break;
            default:
                // Any other menu item falls through to the superclass, which decides whether it is
                // handled.
                returnValue = super.onOptionsItemSelected(item);
        }

        return returnValue;
    }
}
