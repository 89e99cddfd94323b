/*
 * Robolectric tests that run the cloud upload screen against a local WebDAV stub serving a
 * temporary "cloud" folder, then check the status text and the files that landed on disk. A fresh
 * stub is started before each test on the port of the app's server_base_url and stopped after it,
 * so every test begins with an empty cloud folder. The screen gets its credentials from the
 * "prefs" shared preferences, not from the intent. The last test uses the ownCloud library
 * directly against the same stub to list the backup folder and download the archive.
 */
package com.example.appmeno;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.notes.org.R;
import com.owncloud.android.lib.common.OwnCloudClient;
import com.owncloud.android.lib.common.OwnCloudClientFactory;
import com.owncloud.android.lib.common.OwnCloudCredentialsFactory;
import com.owncloud.android.lib.common.operations.RemoteOperation;
import com.owncloud.android.lib.common.operations.RemoteOperationResult;
import com.owncloud.android.lib.resources.files.DownloadRemoteFileOperation;
import com.owncloud.android.lib.resources.files.ReadRemoteFolderOperation;
import com.owncloud.android.lib.resources.files.RemoteFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

import stubs.webdav.WebDavServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UploadBackupToLoveWorldCloudActivityTest {

    /**
     * TemporaryFolder gives each test fresh files and folders and removes them when the test ends.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private final byte[] bytes = "the backup archive".getBytes();
    private File cloud;
    private WebDavServer server;

    @Before
    public void startServer() throws Exception {
        cloud = folder.newFolder("cloud");
        // Only the port is taken from the configured base URL, so the app's client, built from
        // that URL, reaches this stub; the tests treat anna/pw as the valid login.
        server = new WebDavServer(Uri.parse(app.getString(R.string.server_base_url)).getPort(), cloud, "anna", "pw");
    }

    @After
    public void stopServer() {
        // Stopping frees the port for the next test's server.
        server.stop();
    }

    /**
     * Up to 400 checks 25 ms apart, about 10 seconds, idling the main looper between them so
     * results posted there are delivered; on timeout it returns quietly and the following
     * assertion fails.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400 && !done.call(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Starts the upload screen as Utils.syncNote does and gives what it says at the end. */
    private String upload(String user, String password) throws Exception {
        // The archive's name carries over to the cloud, so a.360 is expected at
        // 360Notebooks/a.360.
        File archive = folder.newFile("a.360");
        Files.write(archive.toPath(), bytes);
        // commit() writes synchronously, so the name and secret are stored before the activity
        // starts and reads them.
        app.getSharedPreferences("prefs", 0).edit().putString("OUNCLOUD_NAME", user)
                .putString("OUNCLOUD_SECRET", password).commit();
        Intent intent = new Intent(app, UploadBackupToLoveWorldCloudActivity.class).putExtra("path", archive.getPath());
        TextView text = Robolectric.buildActivity(UploadBackupToLoveWorldCloudActivity.class, intent).setup().get()
                .findViewById(R.id.txtUploading);
        // Any text other than the uploading string counts as the final message, success or
        // failure.
        waitFor(() -> !text.getText().toString().equals(app.getString(R.string.uploading)));
        return text.getText().toString();
    }

    /**
     * The operation runs asynchronously and delivers its result through a listener posted to a
     * main-looper Handler; the one-element array lets the lambda store it, and waitFor idles the
     * looper so the listener actually runs.
     */
    private static RemoteOperationResult run(RemoteOperation operation, OwnCloudClient client) throws Exception {
        RemoteOperationResult[] result = new RemoteOperationResult[1];
        operation.execute(client, (caller, r) -> result[0] = r, new Handler(Looper.getMainLooper()));
        waitFor(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void uploadsTheArchiveIntoTheBackupFolder() throws Exception {
        assertEquals("File(s) Uploaded Successfully !", upload("anna", "pw"));
        assertArrayEquals(bytes, Files.readAllBytes(new File(cloud, "360Notebooks/a.360").toPath()));
    }

    @Test
    public void wrongCredentialsAreUnauthorized() throws Exception {
        // The failure text ends with the result code's name, and no backup folder is created for a
        // refused login.
        assertEquals("File(s) Uploading Failed due to UNAUTHORIZED", upload("anna", "nope"));
        assertFalse(new File(cloud, "360Notebooks").exists());
    }

    @Test
    public void listsTheFilesWithoutFoldersAndDownloadsTheUploadedBytes() throws Exception {
        upload("anna", "pw");
        // A subfolder added after the upload must be filtered out of the listing.
        assertTrue(new File(cloud, "360Notebooks/old").mkdir());
        // The client uses the same base URL as the app; credentials are set separately as basic
        // auth.
        OwnCloudClient client = OwnCloudClientFactory.createOwnCloudClient(Uri.parse(app.getString(R.string.server_base_url)), app, true);
        client.setCredentials(OwnCloudCredentialsFactory.newBasicCredentials("anna", "pw"));
        ArrayList<String> files = new ArrayList<>();
        for (Object file : run(new ReadRemoteFolderOperation("/360Notebooks/"), client).getData()) {
            // Listing entries are RemoteFile objects; those whose mime type is DIR, in any case,
            // are skipped, which drops the "old" folder and leaves only the archive's remote path.
            if (!((RemoteFile) file).getMimeType().equalsIgnoreCase("DIR")) files.add(((RemoteFile) file).getRemotePath());
        }
        assertEquals(Collections.singletonList("/360Notebooks/a.360"), files);
        File downloads = folder.newFolder("Download");
        assertTrue(run(new DownloadRemoteFileOperation(files.get(0), downloads.getPath()), client).isSuccess());
        // The download keeps the remote path below the target folder, so the bytes are read from
        // Download/360Notebooks/a.360.
        assertArrayEquals(bytes, Files.readAllBytes(new File(downloads, "360Notebooks/a.360").toPath()));
    }
}
