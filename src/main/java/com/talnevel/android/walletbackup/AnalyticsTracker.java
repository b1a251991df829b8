/*
 * Keeps one process-wide instance, created by getInstance from the application context; building
 * it passes that context to n.a().a(...). getTracker throws a RuntimeException until getInstance
 * has run once, because calling the constructor directly does not set the instance. After that it
 * returns n.b(), the same value getAnalyticsTracker gives.
 */
package com.talnevel.android.walletbackup;

import android.content.Context;

import com.google.a.a.a.bm;
import com.google.a.a.a.n;

public class AnalyticsTracker {
    private static AnalyticsTracker instance = null;
    private Context context = null;

    /**
     * Stores the context and initializes the analytics library with it.
     * @param context
     */
    public AnalyticsTracker(Context context){
        this.context = context;
        n.a().a(this.context);
    }

	public synchronized static bm getTracker(){
    	if(instance == null){
    		// Tracker not found.
    		throw new RuntimeException("GATracker must be initialized before used!");
    	}
    	else{
    		return n.b();
    	}
    }

    public static AnalyticsTracker getInstance(Context context)
    {
        if(instance == null)
        {
            instance = new AnalyticsTracker(context.getApplicationContext());
        }

        return instance;
    }

    public bm getAnalyticsTracker()
    {
        return n.b();
    }
    public n getGoogleAnalytics()
    {
    	return n.a();
    }


}
