package com.talnevel.android.walletbackup;

import android.util.Log;

import java.util.List;

/**
 * Build the logcall command to collect log from the system and application.
 *
 */
class LogCollectorThread extends Thread {
	final LogService service;
    public LogCollectorThread(LogService service) {
        super("LogCollectorThread");
        this.service = service;
        Log.d("LogService", "LogCollectorThread is create");
    }

    public void run() {
        boolean acquired = false;
        try {

            // Acquire a permit.
            service.logSemaphore.acquire();
            acquired = true;

            // Clear the log files of previous session
            service.clearPreviousLogs();

            // Collect the logs from the system.
            List<String> logs = service.readSystemLogs();

            // Filter out app specific logs
            List<String> filteredLogs = service.filterAppLogs(logs);

            // Create the main app log file
            service.writeAppLogFile(filteredLogs);

            service.startLogCollector();

            // Wait at least 1 second before deleting the older log files
            Thread.sleep(1000l);

            service.deleteExpiredLogFiles();


            // Release the permit.
            service.logSemaphore.release();

        } catch (Exception e) {

            e.printStackTrace();

            service.logError(Log.getStackTraceString(e));

            // A failed step still gives the permit back, so later collections can run.
            if (acquired)
                service.logSemaphore.release();
        }
    }
}
