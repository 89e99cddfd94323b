// A stand-in for the ownCloud Android library (not served): downloads a file (GET).
package com.owncloud.android.lib.resources.files;

import com.owncloud.android.lib.common.OwnCloudClient;
import com.owncloud.android.lib.common.operations.RemoteOperationResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.Response;

public class DownloadRemoteFileOperation extends TransferOperation {

    private final String mRemotePath;
    private final String mLocalFolderPath;

    /** Saves the file at remotePath as localFolderPath + remotePath. */
    public DownloadRemoteFileOperation(String remotePath, String localFolderPath) {
        mRemotePath = remotePath;
        mLocalFolderPath = localFolderPath;
    }

    @Override
    protected RemoteOperationResult run(OwnCloudClient client) throws IOException {
        try (Response response = client.execute("GET", mRemotePath, null, null)) {
            if (response.isSuccessful()) {
                File file = new File(mLocalFolderPath + mRemotePath);
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    copy(response.body().byteStream(), out, response.body().contentLength(), mRemotePath);
                }
            }
            return new RemoteOperationResult(response.code());
        }
    }
}
