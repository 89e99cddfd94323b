/*
 * Copies one stream into another through 2 KB buffers and reports how many bytes were moved.
 */
package com.example.appmeno.util;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IoUtils {

    private static final String TAG = "IoUtils";

    private static final int BUFFER_SIZE = 2 * 1024; // 2 KB

    private IoUtils() {
    }

    /**
     * Reads until the end of the stream, flushes, and returns the byte total; an empty input
     * returns 0. Closing the buffered wrappers also closes is and os, so callers cannot reuse
     * them. Close failures are logged rather than thrown, so only read or write errors reach the
     * caller.
     */
    public static int copy(InputStream is, OutputStream os) throws IOException {
        final byte[] bytes = new byte[BUFFER_SIZE];
        int count = 0;
        BufferedInputStream bis = new BufferedInputStream(is, BUFFER_SIZE);
        BufferedOutputStream bos = new BufferedOutputStream(os, BUFFER_SIZE);
        try {
            int read;
            while ((read = bis.read(bytes, 0, BUFFER_SIZE)) != -1) {
                bos.write(bytes, 0, read);
                count += read;
            }
            bos.flush();
            return count;
        } finally {
            try {
                bos.close();
            } catch (IOException e) {
                Log.e(TAG, e.getMessage(), e);
            }
            try {
                bis.close();
            } catch (IOException e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
    }

}
