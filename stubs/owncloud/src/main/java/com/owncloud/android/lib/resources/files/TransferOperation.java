// A stand-in for the ownCloud Android library (not served): what uploads and downloads share.
package com.owncloud.android.lib.resources.files;

import com.owncloud.android.lib.common.network.OnDatatransferProgressListener;
import com.owncloud.android.lib.common.operations.RemoteOperation;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

abstract class TransferOperation extends RemoteOperation {

    private final ArrayList<OnDatatransferProgressListener> mListeners = new ArrayList<>();

    public void addDatatransferProgressListener(OnDatatransferProgressListener listener) {
        mListeners.add(listener);
    }

    /** Stops the transfer at its next piece; the operation then ends as CANCELLED. */
    public void cancel() {
        mCancelled = true;
    }

    void copy(InputStream in, OutputStream out, long total, String remotePath) throws IOException {
        byte[] buffer = new byte[8192];
        long done = 0;
        for (int n; (n = in.read(buffer)) > 0; ) {
            if (mCancelled) throw new IOException("Cancelled");
            out.write(buffer, 0, n);
            done += n;
            for (OnDatatransferProgressListener listener : mListeners) {
                listener.onTransferProgress(n, done, total, remotePath);
            }
        }
    }
}
