// A stand-in for the ownCloud Android library (not served): makes a folder (MKCOL).
package com.owncloud.android.lib.resources.files;

import com.owncloud.android.lib.common.OwnCloudClient;
import com.owncloud.android.lib.common.operations.RemoteOperation;
import com.owncloud.android.lib.common.operations.RemoteOperationResult;

import java.io.IOException;

import okhttp3.Response;

public class CreateRemoteFolderOperation extends RemoteOperation {

    private final String mRemotePath;
    private final boolean mCreateFullPath;

    /** createFullPath: first make the missing folders above it. */
    public CreateRemoteFolderOperation(String remotePath, boolean createFullPath) {
        mRemotePath = remotePath;
        mCreateFullPath = createFullPath;
    }

    @Override
    protected RemoteOperationResult run(OwnCloudClient client) throws IOException {
        for (int i = mRemotePath.indexOf('/', 1); mCreateFullPath && i > 0 && i < mRemotePath.length() - 1; i = mRemotePath.indexOf('/', i + 1)) {
            client.execute("MKCOL", mRemotePath.substring(0, i + 1), null, null).close();
        }
        try (Response response = client.execute("MKCOL", mRemotePath, null, null)) {
            return new RemoteOperationResult(response.code());
        }
    }
}
