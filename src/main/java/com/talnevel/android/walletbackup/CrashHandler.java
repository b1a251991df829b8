/*
 * Handles an uncaught exception by logging it, saving a screenshot of the resumed activity to a
 * temp JPEG and starting ReportActivity with the exception and screenshot path. The process is
 * then killed in every case, including when reporting itself fails.
 */
package com.talnevel.android.walletbackup;

import android.graphics.Bitmap;
import android.util.Log;

class CrashHandler implements Thread.UncaughtExceptionHandler {	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			// A second crash while reporting skips straight to the kill in finally.
			if (CrashReporter.crashing) 
				return; 
			
			try {
				CrashReporter.crashing = true;
	
				Log.e(CrashReporter.TAG, "FATAL EXCEPTION: " + thread.getName(), ex);
				
				String screenshotPath = null;
				Bitmap bitmap = CrashReporter.captureScreen();
				if(bitmap != null){
					screenshotPath = CrashReporter.saveScreenshot(bitmap);
					bitmap.recycle();			
				}
	
				CrashReporter.appContext.startActivity(ReportActivity.createIntent(CrashReporter.appContext, ex, screenshotPath));
				
				com.google.a.a.a.n.b().a(ex.getMessage(), false);
			} catch (Throwable t) {
				try {
					Log.e(CrashReporter.TAG, "Error reporting crash", t);
				} catch (Throwable t1) {
					// Ignore
				}
			}
		} finally {
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(10);
		}
	}

}
