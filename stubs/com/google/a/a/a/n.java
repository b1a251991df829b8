/*
 * Stand-in for the analytics library's entry point (the analytics service is not rebuilt here):
 * it hands out the one tracker and takes the activity start and stop reports, sending nothing.
 */
package com.google.a.a.a;

import android.app.Activity;
import android.content.Context;

public class n {
	private static final n instance = new n();
	private static final bm tracker = new bm();

	public static n a() {
		return instance;
	}

	public static bm b() {
		return tracker;
	}

	public void a(Context context) {
	}

	public void a(Activity activity) {
	}

	public void reportActivityStop(Activity activity) {
	}
}
