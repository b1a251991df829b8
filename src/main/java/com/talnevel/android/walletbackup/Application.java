/*
 * When the process starts, sets up CrashReporter with a contact address, makes one more setup call
 * and starts LogService.
 */
package com.talnevel.android.walletbackup;

import android.content.Intent;

public class Application extends android.app.Application {

	@Override
	public void onCreate() {
		super.onCreate();

		CrashReporter.init(this, "support@app.example");
		a.a.a.a.f.a(this, new com.a.a.a_2());
		startService(new Intent(getApplicationContext(), LogService.class)); //启动日志后台服务
	}
}
