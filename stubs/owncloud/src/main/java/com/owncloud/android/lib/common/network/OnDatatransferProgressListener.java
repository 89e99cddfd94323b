// A stand-in for the ownCloud Android library (not served): hears how a transfer goes.
package com.owncloud.android.lib.common.network;

public interface OnDatatransferProgressListener {

    /** Called off the main thread after each piece of a file is sent or received. */
    void onTransferProgress(long progressRate, long totalTransferredSoFar, long totalToTransfer, String fileName);
}
