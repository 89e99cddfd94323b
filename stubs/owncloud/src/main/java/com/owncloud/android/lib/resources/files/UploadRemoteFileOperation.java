// A stand-in for the ownCloud Android library (not served): uploads a file (PUT).
package com.owncloud.android.lib.resources.files;

import com.owncloud.android.lib.common.OwnCloudClient;
import com.owncloud.android.lib.common.operations.RemoteOperationResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

public class UploadRemoteFileOperation extends TransferOperation {

    private final String mLocalPath;
    private final String mRemotePath;
    private final String mMimeType;

    public UploadRemoteFileOperation(String localPath, String remotePath, String mimeType) {
        mLocalPath = localPath;
        mRemotePath = remotePath;
        mMimeType = mimeType;
    }

    @Override
    protected RemoteOperationResult run(OwnCloudClient client) throws IOException {
        final File file = new File(mLocalPath);
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse(mMimeType);
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                try (InputStream in = new FileInputStream(file)) {
                    copy(in, sink.outputStream(), file.length(), mRemotePath);
                }
            }
        };
        try (Response response = client.execute("PUT", mRemotePath, body, null)) {
            return new RemoteOperationResult(response.code());
        }
    }
}
