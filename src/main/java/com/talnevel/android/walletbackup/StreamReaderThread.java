/*
 * Reads a stream line by line on its own thread until end of stream, keeping only lines that
 * contain the service's package name. With the two-argument constructor, lines stays null, so
 * matching lines are read and dropped. With a list, matching lines are appended to it from this
 * thread. An IOException ends reading, and lines already added stay in the list.
 */
package com.talnevel.android.walletbackup;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * The thread to read the stream line by line by using BufferedReader, passing over the
 * lines that do not contain the package name.
 *
 */
class StreamReaderThread extends Thread {
	final LogService service;
    InputStream stream;
    List lines;

    StreamReaderThread(LogService service, InputStream stream) {
        this.service = service;
        this.stream = stream;
    }

    StreamReaderThread(LogService service, InputStream stream, List lines) {
        this.service = service;
        this.stream = stream;
        this.lines = lines;
    }

    public void run() {
        try {
            InputStreamReader isReader = new InputStreamReader(stream);
            BufferedReader bReader = new BufferedReader(isReader);

            while (true) {
                String line = bReader.readLine();
                if (line != null) {
                    if (!line.contains(service.getPackageName()))
                        continue;
                    if (lines != null)
                        lines.add(line);
                } else {
                    break;
                }
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
}
