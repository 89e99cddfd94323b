// A stand-in for the ownCloud Android library (not served): an operation run against the server.
package com.owncloud.android.lib.common.operations;

import android.os.Handler;

import com.owncloud.android.lib.common.OwnCloudClient;
import com.owncloud.android.lib.common.operations.RemoteOperationResult.ResultCode;

import java.io.IOException;

public abstract class RemoteOperation {

    /** Set by cancel, where an operation has one; an IOException then ends it as CANCELLED. */
    protected volatile boolean mCancelled;

    protected abstract RemoteOperationResult run(OwnCloudClient client) throws IOException;

    /** Runs the operation on a thread of its own and reports its result through handler. */
    public void execute(final OwnCloudClient client, final OnRemoteOperationListener listener, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                RemoteOperationResult result;
                try {
                    result = RemoteOperation.this.run(client);
                } catch (IOException e) {
                    result = new RemoteOperationResult(mCancelled ? ResultCode.CANCELLED : ResultCode.HOST_NOT_AVAILABLE, null);
                }
                final RemoteOperationResult finalResult = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRemoteOperationFinish(RemoteOperation.this, finalResult);
                    }
                });
            }
        }).start();
    }
}
