/*
 * Stand-in for com.androidnetworking (Fast Android Networking, not served), over OkHttp, with
 * just what the app calls: a PUT with a file body, and a download into a folder and file name.
 */
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {

    public static ANRequest.Builder put(String url) {
        return new ANRequest.Builder("PUT", url);
    }

    public static ANRequest.Builder download(String url, String dirPath, String fileName) {
        return new ANRequest.Builder("GET", url).into(dirPath, fileName);
    }
}
