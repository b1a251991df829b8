/*
 * Reports whether this app's process is in the foreground. It scans the running-process list for
 * an entry whose name equals the package name and whose importance is IMPORTANCE_FOREGROUND.
 */
package com.talnevel.android.walletbackup;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import java.util.List;

public class ForegroundUtils {
	public static boolean isAppForeground(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getApplicationContext().getSystemService(
						Context.ACTIVITY_SERVICE);
		String packageName = context.getApplicationContext().getPackageName();
		List<RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		// A null process list counts as not foreground.
		if (appProcesses == null) {
			return false;
		}

		for (final RunningAppProcessInfo appProcess : appProcesses) {
			// Only a process named exactly after the package matches, so differently named
			// processes of the app do not count.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}
}
