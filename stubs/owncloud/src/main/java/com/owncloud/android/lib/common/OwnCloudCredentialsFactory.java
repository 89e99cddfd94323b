// A stand-in for the ownCloud Android library (not served): makes credentials.
package com.owncloud.android.lib.common;

import okhttp3.Credentials;

public class OwnCloudCredentialsFactory {

    /** HTTP basic authentication with the user's name and password. */
    public static OwnCloudCredentials newBasicCredentials(String username, String password) {
        return new OwnCloudCredentials(Credentials.basic(username, password));
    }
}
