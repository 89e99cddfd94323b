// A stand-in for the ownCloud Android library (not served): the credentials a client sends.
package com.owncloud.android.lib.common;

public class OwnCloudCredentials {

    final String mAuthorization;

    OwnCloudCredentials(String authorization) {
        mAuthorization = authorization;
    }
}
