/*
 * Stand-in for com.androidnetworking's DownloadProgressListener: bytes so far and in all (-1 when
 * the server sends no length), on the main thread.
 */
package com.androidnetworking.interfaces;

public interface DownloadProgressListener {
    void onProgress(long bytesDownloaded, long totalBytes);
}
