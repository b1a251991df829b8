/*
 * Static holders for the current application, activity and context, written by the setters and
 * read from anywhere in the app. Each getter returns null until its setter has run, and
 * TipsPreferences reads the activity stored here.
 */
package com.talnevel.android.walletbackup;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public class AppGlobals
{
    private static Context context = null;
    private static Activity activity = null;
    private static Application application = null;

    public static Application getApplication()
    {
        return application;
    }

    public static void setActivity(Activity activity)
    {
        AppGlobals.activity = activity;
    }

    public static void setApplication(Application app)
    {
        AppGlobals.application = app;
    }

    public static void setContext(Context context)
    {
        AppGlobals.context = context;
    }

    public static Context getContext()
    {
        return context;
    }

    public static Activity getActivity()
    {
        return activity;
    }

}
