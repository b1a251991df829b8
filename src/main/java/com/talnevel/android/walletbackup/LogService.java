package com.talnevel.android.walletbackup;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Semaphore;

/**
 * Keeps the app's own log lines in dated files in the log folder on external storage
 * (HandyWallet/log, the folder the problem report zips). Each collection runs in a
 * LogCollectorThread; EXIT_ACTION stops the collector and the service.
 */
public class LogService extends Service {

    static final String START_COLLECT_ACTION = "com.talnevel.android.walletbackup.START_COLLECT_ACTION";
    static final String EXIT_ACTION = "com.talnevel.android.walletbackup.EXIT_ACTION";

    private static final String TAG = "LogService";
    private static final String LOG_FILE_SUFFIX = ".log";
    /** Log files older than this many days are deleted. */
    private static final int LOG_FILE_KEEP_DAYS = 7;

    /** One collection at a time. */
    final Semaphore logSemaphore = new Semaphore(1);
    /** The log file names are this format of their creation time, plus ".log". */
    final SimpleDateFormat logFileDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
    /** The file the running collection writes to. */
    String currentLogFileName;

    private final LogReceiver receiver = new LogReceiver(this);
    private File logDir;
    /** The logcat process appending to the current log file. */
    private volatile Process logCollector;

    @Override
    public void onCreate() {
        super.onCreate();
        logDir = new File(Environment.getExternalStorageDirectory(), "HandyWallet" + File.separator + "log");
        logDir.mkdirs();

        IntentFilter filter = new IntentFilter(START_COLLECT_ACTION);
        filter.addAction(EXIT_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else
            registerReceiver(receiver, filter);
        sendBroadcast(new Intent(START_COLLECT_ACTION));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Stops the collectors of a previous session: this service's own, and the logcat processes
     * of this app's user in the process list (ps), which outlive the app's process.
     */
    void clearPreviousLogs() throws IOException {
        if (logCollector != null)
            logCollector.destroy();

        List<ProcessInfo> processes = new ArrayList<ProcessInfo>();
        String appUser = null;
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                Runtime.getRuntime().exec("ps").getInputStream()));
        String line;
        while ((line = reader.readLine()) != null) {
            // Columns: USER PID PPID ... NAME
            String[] columns = line.trim().split("\\s+");
            if (columns.length < 4)
                continue;
            ProcessInfo info = new ProcessInfo(this);
            info.user = columns[0];
            info.pid = columns[1];
            info.parentPid = columns[2];
            info.processName = columns[columns.length - 1];
            if (info.processName.equals(getPackageName()))
                appUser = info.user;
            processes.add(info);
        }
        reader.close();

        for (ProcessInfo info : processes) {
            if (info.processName.equals("logcat") && info.user.equals(appUser))
                android.os.Process.killProcess(Integer.parseInt(info.pid));
        }
    }

    /** Dumps the system log (logcat -d) and returns the lines that name this app's package. */
    List<String> readSystemLogs() throws IOException, InterruptedException {
        List<String> lines = new ArrayList<String>();
        Process process = Runtime.getRuntime().exec(new String[] { "logcat", "-d", "-v", "time" });
        StreamReaderThread out = new StreamReaderThread(this, process.getInputStream(), lines);
        StreamReaderThread err = new StreamReaderThread(this, process.getErrorStream());
        out.start();
        err.start();
        process.waitFor();
        out.join();
        err.join();
        return lines;
    }

    /** Keeps the lines that name this app's package. */
    List<String> filterAppLogs(List<String> logs) {
        List<String> appLogs = new ArrayList<String>();
        for (String line : logs) {
            if (line.contains(getPackageName()))
                appLogs.add(line);
        }
        return appLogs;
    }

    /** Writes the lines to a new log file named after the current time, which becomes the current one. */
    void writeAppLogFile(List<String> lines) throws IOException {
        currentLogFileName = logFileDateFormat.format(new Date()) + LOG_FILE_SUFFIX;
        FileWriter writer = new FileWriter(new File(logDir, currentLogFileName));
        for (String line : lines)
            writer.write(line + "\n");
        writer.close();
    }

    /**
     * Clears the system log, which is already in the current file, then starts logcat appending
     * what comes next to that file.
     */
    void startLogCollector() throws IOException, InterruptedException {
        Runtime.getRuntime().exec(new String[] { "logcat", "-c" }).waitFor();
        logCollector = Runtime.getRuntime().exec(new String[] { "logcat", "-f",
                new File(logDir, currentLogFileName).getAbsolutePath(), "-v", "time" });
        new StreamReaderThread(this, logCollector.getInputStream()).start();
        new StreamReaderThread(this, logCollector.getErrorStream()).start();
    }

    /** Deletes the log files older than LOG_FILE_KEEP_DAYS, never the current one. */
    void deleteExpiredLogFiles() {
        File[] files = logDir.listFiles();
        if (files == null)
            return;
        // The current file comes first, then the others from the oldest.
        Arrays.sort(files, new LogFileComparator(this));
        Date expiry = new Date(System.currentTimeMillis() - LOG_FILE_KEEP_DAYS * 24L * 60 * 60 * 1000);
        for (int i = 1; i < files.length; i++) {
            try {
                if (!logFileDateFormat.parse(getTimeFromFileName(files[i].getName())).before(expiry))
                    break;
            } catch (ParseException e) {
                continue;
            }
            files[i].delete();
        }
    }

    /** Returns the time part of a log file name. */
    String getTimeFromFileName(String fileName) {
        return fileName.replace(LOG_FILE_SUFFIX, "");
    }

    void logError(String message) {
        Log.e(TAG, message);
    }

    /** Stops the collector, the receiver and the service. */
    void exit() {
        if (logCollector != null)
            logCollector.destroy();
        unregisterReceiver(receiver);
        stopSelf();
    }
}
