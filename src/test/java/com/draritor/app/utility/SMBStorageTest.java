/*
 * Drives the SMBStorage screen end to end against a local samba server started once for the class.
 * startSamba picks a free port and waits until the server accepts connections. upload fills in the
 * form and waits for the resulting toast. The tests check the toast text, the file that landed in
 * the served directory, and the fields a fresh screen shows.
 */
package com.draritor.app.utility;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.notes.org.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Uploads through Debian's samba, run by .ci/smbd.sh on a free port (the test fails if it can't start). */
@RunWith(RobolectricTestRunner.class)
public class SMBStorageTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Directory where files uploaded to the notes share land on disk, read back by the tests.
     */
    private static final File share = new File("target/smb/share");
    private static Process smbd;
    private static int port;
    private final byte[] bytes = "a note".getBytes();

    @BeforeClass
    public static void startSamba() throws Exception {
        // Binding to port 0 gets a free port from the OS; the socket is closed again so samba can
        // take the port.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        smbd = new ProcessBuilder(".ci/smbd.sh", "target/smb", "" + port).inheritIO().start();
        // Polls every 100 ms until the port accepts a connection, failing after 100 attempts
        // (about 10 s) or as soon as the process has exited.
        for (int i = 0; ; i++) {
            try (Socket s = new Socket("localhost", port)) {
                return;
            } catch (Exception e) {
                assertTrue("smbd did not start", i < 100 && smbd.isAlive());
                Thread.sleep(100);
            }
        }
    }

    @AfterClass
    public static void stopSamba() {
        // Stops the server once all tests in the class have run.
        smbd.destroy();
    }

    /** Starts the screen as DBRoulette does, types the share and presses Upload; gives the toast. */
    private String upload(String name, String password) throws Exception {
        // The file name becomes the uploaded file's name on the share.
        File note = folder.newFile(name);
        Files.write(note.toPath(), bytes);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SMBStorage.class).putExtra("path", note.getPath());
        Activity activity = Robolectric.buildActivity(SMBStorage.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.smb_server)).setText("localhost:" + port);
        ((EditText) activity.findViewById(R.id.smb_share)).setText("notes");
        ((EditText) activity.findViewById(R.id.smb_user)).setText("anna");
        ((EditText) activity.findViewById(R.id.smb_password)).setText(password);
        activity.findViewById(R.id.smb_upload).performClick();
        // Waits up to 400 × 25 ms = 10 s, running the main looper on each pass so work posted back
        // by the upload, such as the toast, is executed.
        for (int i = 0; i < 400 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void putsTheFileOnTheShareAndKeepsTheFields() throws Exception {
        // The toast gives the full smb URL of the uploaded file.
        assertEquals("Uploaded to smb://localhost:" + port + "/notes/a.360", upload("a.360", "pw"));
        assertArrayEquals(bytes, Files.readAllBytes(new File(share, "a.360").toPath()));
        // A new screen opened for another file must show the server typed before, so the fields
        // are kept between uses.
        Activity again = Robolectric.buildActivity(SMBStorage.class, new Intent().putExtra("path", "c.360")).setup().get();
        assertEquals("localhost:" + port, ((EditText) again.findViewById(R.id.smb_server)).getText().toString());
    }

    @Test
    public void wrongPasswordFailsAndWritesNothing() throws Exception {
        // A rejected login gives a failure toast and leaves no file on the share.
        assertTrue(upload("b.360", "nope").startsWith("Upload failed: "));
        assertFalse(new File(share, "b.360").exists());
    }
}
