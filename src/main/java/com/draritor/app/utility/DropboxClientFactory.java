package com.draritor.app.utility;

import com.dropbox.core.DbxHost;
import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.http.OkHttp3Requestor;
import com.dropbox.core.v2.DbxClientV2;

import com.example.appmeno.application.NotesApplication;
import com.notes.org.R;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Holds the one Dropbox client of the app, built for the signed-in account's access token. It talks
 * to the host (and port) that the dropbox_host setting names, over OkHttp, which
 * trusts what the platform trusts.
 */
public class DropboxClientFactory {

    /**
     * Set once by init and never cleared here. canGetClient and getClient read it.
     */
    public static DbxClientV2 sDbxClient;

    public static void init(String accessToken) {
        // Only the first call builds a client. A later call with another token keeps the first
        // client.
        if (sDbxClient == null) {
            // HttpUrl.get throws IllegalArgumentException unless the setting is an http or https
            // URL. Its port is the explicit one or the scheme's default, 443 for https and 80 for
            // http.
            final HttpUrl host = HttpUrl.get(NotesApplication.context.getString(R.string.dropbox_host));
            // The SDK builds its URLs from a host name alone, so the setting's port is put in here.
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    // Every request goes to this port, whichever of the SDK's hosts it names.
                    return chain.proceed(request.newBuilder()
                            .url(request.url().newBuilder().port(host.port()).build()).build());
                }
            }).build();
            // The API, content, web and notify roles all use the one host from the setting.
            sDbxClient = new DbxClientV2(DbxRequestConfig.newBuilder("Notes")
                    .withHttpRequestor(new OkHttp3Requestor(client)).build(),
                    accessToken, new DbxHost(host.host(), host.host(), host.host(), host.host()));
        }
    }

    public static DbxClientV2 getClient() {
        if (sDbxClient == null) {
            // Thrown until init has run.
            throw new IllegalStateException("Client not initialized.");
        }
        return sDbxClient;
    }

    public static boolean canGetClient() {
        return sDbxClient != null;
    }
}
