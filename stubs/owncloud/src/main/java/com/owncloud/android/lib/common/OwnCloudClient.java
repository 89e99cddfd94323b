// A stand-in for the ownCloud Android library (not served): speaks WebDAV over HTTP (OkHttp).
package com.owncloud.android.lib.common;

import android.net.Uri;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OwnCloudClient {

    private final Uri mBaseUri;
    private final OkHttpClient mHttp;
    private OwnCloudCredentials mCredentials;

    OwnCloudClient(Uri baseUri, boolean followRedirects) {
        mBaseUri = baseUri;
        mHttp = new OkHttpClient.Builder().followRedirects(followRedirects).build();
    }

    public Uri getBaseUri() {
        return mBaseUri;
    }

    public void setCredentials(OwnCloudCredentials credentials) {
        mCredentials = credentials;
    }

    /** Sends method for remotePath (a path under the base URI); depth may be null. The caller closes the reply. */
    public Response execute(String method, String remotePath, RequestBody body, String depth) throws IOException {
        Request.Builder request = new Request.Builder()
                .url(mBaseUri.toString().replaceAll("/$", "") + Uri.encode(remotePath, "/"))
                .method(method, body);
        if (mCredentials != null) request.header("Authorization", mCredentials.mAuthorization);
        if (depth != null) request.header("Depth", depth);
        return mHttp.newCall(request.build()).execute();
    }
}
