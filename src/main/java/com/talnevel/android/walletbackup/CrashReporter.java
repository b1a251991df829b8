/*
 * Static crash-reporting support. init stores the application context and report address, and
 * installs CrashHandler unless a debugger is waiting or attached. captureScreen copies the resumed
 * activity's window, and saveScreenshot writes it to a temp JPEG. writeSystemLog dumps logcat into
 * a temp text file through runCommandToFile. writeSystemLog reads appContext, so init must run
 * first. The file helpers return an absolute path, or null after an IOException.
 */
package com.talnevel.android.walletbackup;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Debug;
import android.util.Log;
import android.view.View;
import android.view.Window;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressWarnings("deprecation")
public class CrashReporter {
	final static String TAG = CrashReporter.class.getSimpleName();
	static Context appContext;
	private static String reportEmail;
	
	public static String getReportEmail() {
		return reportEmail;
	}

	/**
	 * Writes a quality-80 JPEG into the default temp directory. The bitmap is not recycled here,
	 * so the caller keeps it.
	 */
	public static String saveScreenshot(Bitmap screenshot){
		String screenshotPath = null;
		FileOutputStream fout = null;
		try {
			File file = File.createTempFile("crash-report", ".jpg");
			fout = new FileOutputStream(file);
			screenshot.compress(Bitmap.CompressFormat.JPEG, 80, fout);
			screenshotPath = file.getAbsolutePath();
		} catch (IOException e){
			Log.e(TAG, e.getMessage(), e);
		} finally {
			if(fout != null){
				try {
					fout.close();
				} catch (IOException e){
					Log.e(TAG, e.getMessage(), e);
				}
			}
		}
		return screenshotPath;
	}
	
	/**
	 * -d dumps the buffer and exits instead of following it, -b events picks the events buffer,
	 * and -v time prefixes each line with a timestamp.
	 */
	private static final String[] LOGCAT_EVENTS_COMMAND = new String[] { "logcat", "-d", "-b", "events", "-v", "time" };
	private static final String[] LOGCAT_COMMAND = new String[] { "logcat", "-d", "-v", "time" };
	
	/**
	 * stderr is merged into stdout, and each line is written back with a plain \n ending. The
	 * writer is flushed before fout is closed, because finally closes only the underlying stream.
	 */
	private static String runCommandToFile(String prefix, String[] command){
		String stdoutPath = null;
		
		FileOutputStream fout = null;
        Process process = null;
        InputStream is = null;
		
		try {
			File file = File.createTempFile(prefix, ".txt");
			
			fout = new FileOutputStream(file);
			
			process = new ProcessBuilder(command).redirectErrorStream(true).start();
			is = process.getInputStream();
			
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(fout));

			String line;
	        while ((line = reader.readLine()) != null) {
	        	writer.append(line).append('\n');
	        }
			
			writer.flush();
			
			stdoutPath = file.getAbsolutePath();
			
		} catch (IOException e){
			Log.e(TAG, e.getMessage(), e);
		} finally {
			if(process != null){
				process.destroy();
			}
			
			if(fout != null){
				try {
					fout.close();
				} catch (IOException e){
					Log.e(TAG, e.getMessage(), e);
				}
			}
			
			if(is != null){
				try {
					is.close();
				} catch(IOException e){
					Log.e(TAG, e.getMessage(), e);
				}
			}
		}
		
		return stdoutPath;
	}

	/**
	 * Volatile so that a crash on another thread sees that reporting is already under way.
	 */
	static volatile boolean crashing = false;

	public static void init(Context context, String email){
		// The application context is kept instead of the caller's, so the static field holds no
		// activity.
		appContext = context.getApplicationContext();
		reportEmail = email;
		
		if (!Debug.waitingForDebugger() && !Debug.isDebuggerConnected()) {
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
		}
	}
	
	/**
	 * Copies the resumed activity's decor view drawing cache. Returns null when no activity is
	 * resumed or the cache can't be built. The cache is destroyed afterwards unless the view
	 * already had caching enabled.
	 */
	public static Bitmap captureScreen(){
		Bitmap bitmap = null;
		//take screenshot
        Activity activity = TrackingActivity.getCurrent();
		if(activity != null){
			Window window = activity.getWindow();
			if(window != null){
				View view = window.getDecorView();
				if(view != null){
					view.buildDrawingCache();
					Bitmap cache = view.getDrawingCache();
					
					// Copying keeps the screenshot valid after destroyDrawingCache releases the
					// cache bitmap.
					if (cache != null)
						bitmap = cache.copy(cache.getConfig(), false);
					
					if (!view.isDrawingCacheEnabled())
						view.destroyDrawingCache();
				}
			}
		}
		return bitmap;
	}
	
	public static String writeSystemLog() throws PackageManager.NameNotFoundException{
		//write system log
		PackageInfo pi = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
		// Dots replace colons in the time. createTempFile appends random digits and .txt after
		// this prefix, so the name ends in .log, then digits, then .txt.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss");
		return runCommandToFile("Handy Wallet Android build " + pi.versionName + "-" + sdf.format(new Date()) + ".log", LOGCAT_COMMAND);
	}
}
