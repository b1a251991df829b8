package com.talnevel.android.walletbackup;

import java.io.File;
import java.text.ParseException;
import java.util.Comparator;

/**
 * Comparator for sorting the log file name.
 *
 */
class LogFileComparator implements Comparator<File> {
    final LogService service;
    LogFileComparator(LogService service)
    {
        this.service = service;
    }
    public int compareLogFiles(File file0, File file1) {
        // The current log file always comes first
        if (service.currentLogFileName.equals(file0.getName()))
            return -1;
        if (service.currentLogFileName.equals(file1.getName()))
            return 1;
        // Get the timestamp from the file name
        String time0 = service.getTimeFromFileName(file0.getName());
        String time1 = service.getTimeFromFileName(file1.getName());
        // Compare the timestamp
        int result = -1;
        try
        {
            result = service.logFileDateFormat.parse(time0).compareTo(service.logFileDateFormat.parse(time1));
        }
        catch (ParseException e)
        {
            result = 0;
        }
        return result;
    }

    public int compare(File file0, File file1) {

        return compareLogFiles(file0, file1);
    }
}
