/*
 * Robolectric tests of the Dropbox upload and restore screens against a local Dropbox stub. The
 * stub serves a temporary folder on the port of dropbox_host and accepts the token "tok". The
 * screens read the token from the OUNCLOUD_NAME preference, and because their calls finish off the
 * main thread, both helpers wait on the screen's text or list. An upload must put the archive into
 * 360Notebooks or report the server's error. A restore must list backups newest first, download
 * the tapped one into the Download folder and open it in OpenNotesActivity, and it must tell a
 * failed listing apart from an empty one.
 */
package com.example.appmeno;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.draritor.app.utility.DropboxClientFactory;
import com.notes.org.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import stubs.dropbox.DropboxServer;

import static com.example.appmeno.UploadBackupToLoveWorldCloudActivityTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DropboxTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private final byte[] bytes = "the backup archive".getBytes();
    private File cloud;
    private DropboxServer server;

    @Before
    public void startServer() throws Exception {
        cloud = folder.newFolder("dropbox");
        server = new DropboxServer(Uri.parse(app.getString(R.string.dropbox_host)).getPort(), cloud, "tok");
        // The shared client is a static field and outlives a single test; clearing it stops a
        // client built in an earlier test, such as the refused one, from being reused.
        DropboxClientFactory.sDbxClient = null;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the upload screen as Utils.syncNote does and gives what it says at the end. */
    private String upload(String token) throws Exception {
        File archive = folder.newFile("a.360");
        Files.write(archive.toPath(), bytes);
        app.getSharedPreferences("prefs", 0).edit().putString("OUNCLOUD_NAME", token).commit();
        Intent intent = new Intent(app, UploadBackupToDropboxActivity.class).putExtra("path", archive.getPath());
        TextView text = Robolectric.buildActivity(UploadBackupToDropboxActivity.class, intent).setup().get()
                .findViewById(R.id.txtUploading);
        // Polls until the screen replaces the uploading text, which these tests treat as the end
        // of the upload, whether it succeeded or failed.
        waitFor(() -> !text.getText().toString().equals(app.getString(R.string.uploading)));
        return text.getText().toString();
    }

    @Test
    public void uploadsTheArchiveIntoTheBackupFolder() throws Exception {
        assertEquals("File(s) Uploaded Successfully !", upload("tok"));
        assertArrayEquals(bytes, Files.readAllBytes(new File(cloud, "360Notebooks/a.360").toPath()));
    }

    @Test
    public void aBadTokenShowsTheFailure() throws Exception {
        String said = upload("nope");
        assertTrue(said, said.startsWith("File(s) Uploading Failed due to ") && said.contains("invalid_access_token"));
        // A refused token must leave the cloud untouched: not even the backup folder is created.
        assertFalse(new File(cloud, "360Notebooks").exists());
    }

    /** Starts the restore screen for the signed-in token and waits for its listing. */
    private RestoreFromDropBoxActivity restore() throws Exception {
        app.getSharedPreferences("prefs", 0).edit().putString("OUNCLOUD_NAME", "tok").commit();
        RestoreFromDropBoxActivity activity = Robolectric.buildActivity(RestoreFromDropBoxActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_list);
        TextView text = activity.findViewById(R.id.txtText);
        // Waits for either outcome: an adapter once files are listed, or the text view that is
        // shown for an empty or failed listing.
        waitFor(() -> list.getAdapter() != null || text.getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void restoreListsNewestFirstAndHandsATappedFileToOpenNotesActivity() throws Exception {
        File dir = new File(cloud, "360Notebooks");
        File old = new File(dir, "old.360");
        File recent = new File(dir, "new.360");
        assertTrue(dir.mkdir());
        Files.write(old.toPath(), "old".getBytes());
        Files.write(recent.toPath(), bytes);
        // The order rests on these modification times: 1600000000000 ms is later than
        // 1500000000000 ms, so new.360 must be row 0 and old.360 row 1.
        assertTrue(old.setLastModified(1500000000000L) && recent.setLastModified(1600000000000L));
        RestoreFromDropBoxActivity activity = restore();
        ListView list = activity.findViewById(R.id.lv_list);
        ListAdapter adapter = list.getAdapter();
        assertEquals("old.360", ((TextView) adapter.getView(1, null, list)).getText().toString());
        View first = adapter.getView(0, null, list);
        assertEquals("new.360", ((TextView) first).getText().toString());
        first.performClick();
        // The download runs off the main thread; peek leaves the intent in place for
        // getNextStartedActivity to take.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent open = shadowOf(activity).getNextStartedActivity();
        File downloaded = new File(Environment.getExternalStorageDirectory(), "Download/new.360");
        assertEquals(OpenNotesActivity.class.getName(), open.getComponent().getClassName());
        // The download lands in the external Download folder under its cloud name, and the Uri of
        // that file is handed to the next screen.
        assertEquals(Uri.fromFile(downloaded), open.getData());
        assertArrayEquals(bytes, Files.readAllBytes(downloaded.toPath()));
    }

    @Test
    public void aFailedListingSaysSoInsteadOfNoItems() throws Exception {
        // The folder exists, so the failure comes from the refused token and not from a missing
        // folder.
        assertTrue(new File(cloud, "360Notebooks").mkdir());
        DropboxClientFactory.init("nope"); // the screen keeps this client, of a token the cloud refuses
        String said = ((TextView) restore().findViewById(R.id.txtText)).getText().toString();
        assertTrue(said, said.startsWith("Can't list the backups due to : ") && said.contains("invalid_access_token"));
    }

    @Test
    public void anEmptyBackupFolderShowsNoItems() throws Exception {
        assertTrue(new File(cloud, "360Notebooks").mkdir());
        RestoreFromDropBoxActivity activity = restore();
        // An empty folder hides the list and shows the no_items text, unlike the failure message
        // in the test above.
        assertEquals(View.GONE, activity.findViewById(R.id.lv_list).getVisibility());
        assertEquals(app.getString(R.string.no_items), ((TextView) activity.findViewById(R.id.txtText)).getText().toString());
    }
}
