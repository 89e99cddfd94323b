// A stand-in for the ownCloud Android library (not served): makes the client of a server.
package com.owncloud.android.lib.common;

import android.content.Context;
import android.net.Uri;

public class OwnCloudClientFactory {

    /** A client of the WebDAV server at baseUri; followRedirects says whether it follows 3xx replies. */
    public static OwnCloudClient createOwnCloudClient(Uri baseUri, Context context, boolean followRedirects) {
        return new OwnCloudClient(baseUri, followRedirects);
    }
}
