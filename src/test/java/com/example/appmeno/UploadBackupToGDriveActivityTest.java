/*
 * Robolectric tests that start the upload screen with a "path" extra, wait until it reports an
 * outcome, then check the latest toast, the status text and the contents of a "drive" folder under
 * the app's files directory. Every test goes through upload, whose predicate decides when waiting
 * stops. The cases are a readable file copied byte for byte, a folder that cannot be read as a
 * file, and a path that does not exist.
 */
package com.example.appmeno;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.notes.org.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.function.Predicate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UploadBackupToGDriveActivityTest {

    // The client connects and writes on its own threads and answers on the main one.
    static UploadBackupToGDriveActivity upload(File file, Predicate<UploadBackupToGDriveActivity> done) throws Exception {
        // The screen learns which file to send only from the "path" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadBackupToGDriveActivity.class)
                .putExtra("path", file.getPath());
        UploadBackupToGDriveActivity activity = Robolectric.buildActivity(UploadBackupToGDriveActivity.class, intent).setup().get();
        // Polls at most 500 times with 20 ms sleeps, about 10 seconds, idling the main looper each
        // time so replies posted from background threads get run; on timeout it still returns, and
        // the caller's assertions report the failure.
        for (int i = 0; i < 500 && !done.test(activity); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /**
     * The tests expect the uploaded copy here, under the source file's name.
     */
    static File drive() {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "drive");
    }

    @Test
    public void uploadsTheFileToADriveFileOfItsName() throws Exception {
        File backup = new File(Environment.getExternalStorageDirectory(), "notes.360");
        byte[] bytes = new byte[3000];
        // Each byte holds its index cast to byte, so the pattern 0 to 255 repeats (index 256 holds
        // 0 again), and a truncated or shifted copy fails the array comparison.
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) i;
        Files.write(backup.toPath(), bytes);

        // Both the success and the failure message begin with "File", so this stops at either
        // outcome.
        UploadBackupToGDriveActivity activity = upload(backup, a -> a.txtUploading.getText().toString().startsWith("File"));
        assertEquals("Connected", ShadowToast.getTextOfLatestToast());
        assertEquals("File(s) Uploaded Successfully !", ((TextView) activity.findViewById(R.id.txtUploading)).getText().toString());
        assertArrayEquals(bytes, Files.readAllBytes(new File(drive(), "notes.360").toPath()));
    }

    @Test
    public void aBackupThatCannotBeReadIsNotCreated() throws Exception {
        File unreadable = new File(Environment.getExternalStorageDirectory(), "folder.360");
        // A directory with a backup's name makes the read fail; assertTrue checks that the
        // precondition was set up.
        assertTrue(unreadable.mkdirs()); // reading a folder fails
        String said = upload(unreadable, a -> a.txtUploading.getText().toString().startsWith("File")).txtUploading.getText().toString();
        assertTrue(said, said.startsWith("File(s) Uploading Failed due to "));
        assertFalse(new File(drive(), "folder.360").exists());
    }

    @Test
    public void missingFileWritesNothing() throws Exception {
        // This predicate only waits for the progress bar to show, not for an outcome message.
        upload(new File(Environment.getExternalStorageDirectory(), "gone.360"), a -> a.progressBar.getVisibility() == View.VISIBLE);
        // The extra sleep and idle give any background work time to finish before the folder is
        // checked.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // File.list() gives null for a missing folder, so this check relies on the drive folder
        // existing.
        assertEquals(0, drive().list().length);
    }
}
