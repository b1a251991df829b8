/*
 * Each START_COLLECT_ACTION broadcast starts a new LogCollectorThread, whose semaphore makes
 * overlapping runs wait their turn. EXIT_ACTION calls service.exit(), and any other action is
 * ignored.
 */
package com.talnevel.android.walletbackup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The broadcast receiver for the intents LogService.START_COLLECT_ACTION and
 * LogService.EXIT_ACTION.
 * 
 */
class LogReceiver extends BroadcastReceiver {
	final LogService service;
	LogReceiver(LogService service)
	{
		this.service =service;
	}
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (LogService.START_COLLECT_ACTION.equals(action)) {

            new LogCollectorThread(service).start();

        } else if (LogService.EXIT_ACTION.equals(action)) {
            service.exit();
        }
    }

}
