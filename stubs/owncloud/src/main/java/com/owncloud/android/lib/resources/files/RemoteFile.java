// A stand-in for the ownCloud Android library (not served): an entry of a remote folder.
package com.owncloud.android.lib.resources.files;

public class RemoteFile {

    private final String mRemotePath;
    private final String mMimeType;

    RemoteFile(String remotePath, String mimeType) {
        mRemotePath = remotePath;
        mMimeType = mimeType;
    }

    public String getRemotePath() {
        return mRemotePath;
    }

    /** "DIR" for a folder. */
    public String getMimeType() {
        return mMimeType;
    }
}
