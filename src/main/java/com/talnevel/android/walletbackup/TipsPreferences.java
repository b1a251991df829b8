/*
 * Reads and writes the "IsTipsVisible" flag in the preferences of the activity held by AppGlobals,
 * so AppGlobals.setActivity must run first. The flag reads false until it has been set, and commit
 * writes it synchronously.
 */
package com.talnevel.android.walletbackup;

import android.content.Context;
import android.content.SharedPreferences;

public class TipsPreferences
{
    private static TipsPreferences instance = null;

    public static Boolean getTipsVisible()
    {
        SharedPreferences prefs = AppGlobals.getActivity().getPreferences(Context.MODE_PRIVATE);
        return prefs.getBoolean("IsTipsVisible", false);
    }

    public static void setTipsVisible(Boolean tipsVisible)
    {
        SharedPreferences prefs = AppGlobals.getActivity().getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("IsTipsVisible", tipsVisible);
        editor.commit();
    }

}
