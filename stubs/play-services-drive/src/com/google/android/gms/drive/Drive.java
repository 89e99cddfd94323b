// Stand-in for the Drive part of Google Play services (play-services-drive is not served): a
// Drive API for the served GoogleApiClient whose "Drive" is a folder on this machine, drive/
// under the app's files folder, with each created file kept there under its title.
package com.google.android.gms.drive;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.File;
import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Set;

public final class Drive {

    static final Api.ClientKey<Client> CLIENT_KEY = new Api.ClientKey<>();

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("Drive.API",
            new Api.AbstractClientBuilder<Client, Api.ApiOptions.NoOptions>() {
                @Override
                public Client buildClient(Context context, Looper looper, ClientSettings settings,
                        Api.ApiOptions.NoOptions options, GoogleApiClient.ConnectionCallbacks callbacks,
                        GoogleApiClient.OnConnectionFailedListener listener) {
                    return new Client(new File(context.getFilesDir(), "drive"), looper, callbacks);
                }
            }, CLIENT_KEY);

    public static final Scope SCOPE_FILE = new Scope("https://www.googleapis.com/auth/drive.file");

    public static final DriveApi DriveApi = new DriveApi();

    /** The connection to the Drive folder; it connects once the folder is there. */
    static final class Client implements Api.Client {
        final File root;
        private final Handler handler;
        private final GoogleApiClient.ConnectionCallbacks callbacks;
        private boolean connected;

        Client(File root, Looper looper, GoogleApiClient.ConnectionCallbacks callbacks) {
            this.root = root;
            this.handler = new Handler(looper);
            this.callbacks = callbacks;
        }

        @Override
        public void connect(final BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
            connected = root.isDirectory() || root.mkdirs();
            // The client wants the report on its own thread, as a bound service would give it.
            handler.post(() -> callbacks.onReportServiceBinding(
                    new ConnectionResult(connected ? ConnectionResult.SUCCESS : ConnectionResult.INTERNAL_ERROR)));
        }

        @Override public void disconnect() { connected = false; }
        @Override public boolean isConnected() { return connected; }
        @Override public boolean isConnecting() { return false; }

        @Override
        public void getRemoteService(IAccountAccessor accessor, Set<Scope> scopes) {
            // The folder is the service: it is ready once bound.
            handler.post(() -> callbacks.onConnected(null));
        }

        @Override public boolean requiresSignIn() { return false; }
        @Override public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) { }
        @Override public boolean requiresAccount() { return false; }
        @Override public boolean requiresGooglePlayServices() { return false; }
        @Override public boolean providesSignIn() { return false; }
        @Override public android.content.Intent getSignInIntent() { return null; }
        @Override public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) { }
        @Override public IBinder getServiceBrokerBinder() { return null; }
        @Override public Feature[] getRequiredFeatures() { return new Feature[0]; }
        @Override public String getEndpointPackageName() { return null; }
        @Override public int getMinApkVersion() { return 0; }
        @Override public Feature[] getAvailableFeatures() { return new Feature[0]; }
    }
}
