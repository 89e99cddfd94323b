/*
 * Robolectric tests that share PNG images into the app the way a system chooser would, and check
 * that each share becomes a stored note whose background path is the shared file. The image helper
 * writes a small PNG to external storage and returns its file Uri. The share helper resolves the
 * intent against the manifest's intent filters and launches only the requested screen, failing
 * when that screen does not accept the intent. Each test lets the main looper run before reading
 * notes back through LocalStorageHandler.getAllByType.
 */
package com.example.appmeno;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.draritor.app.utility.LocalStorageHandler;
import com.draritor.app.utility.Note_Details;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharedInTest {
    /**
     * Robolectric gives each test a fresh application, so the exact note counts asserted below
     * only count shares made in that test.
     */
    private final LocalStorageHandler db = new LocalStorageHandler(RuntimeEnvironment.getApplication());

    /**
     * The 40x30 bitmap is left blank; only the file path matters, because it is compared with each
     * note's getBack value.
     */
    static Uri image(String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Starts the screen the manifest names for the intent, as a chooser would. */
    static void share(Intent intent, Class<? extends android.app.Activity> screen) {
        // With flags 0, queryIntentActivities matches the intent against the manifest's filters,
        // so a screen is found only if it declares it takes this action and type.
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0)) {
            if (info.activityInfo.name.equals(screen.getName())) {
                // setClassName makes the intent explicit with the resolved package; setup then
                // runs the screen through create, start and resume.
                Robolectric.buildActivity(screen, intent.setClassName(info.activityInfo.packageName, screen.getName())).setup();
                return;
            }
        }
        // Reached only when no resolved entry named the requested screen.
        fail(screen + " does not take " + intent);
    }

    @Test
    public void imageSharedInBecomesANoteWithThatBackground() throws Exception {
        Uri sky = image("sky.png");
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, sky);
        // Each screen gets its own copy, because share calls setClassName on the intent it is
        // given and would otherwise retarget the shared one.
        share(new Intent(send), WriteNotesActivity.class);
        share(new Intent(send), SingleDrawingActivity.class);
        // One second of looper time lets delayed main-thread work from both screens run before the
        // store is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The first type is the note the write screen should have made, the second the one from
        // the drawing screen; each must hold exactly one note backed by sky.png.
        for (String type : new String[]{"BOTH_TYPES_NOTE", "ADVANCE_DRAWING_ONLY"}) {
            List<Note_Details> notes = db.getAllByType("", 1, type);
            assertEquals(1, notes.size());
            assertEquals(sky.getPath(), notes.get(0).getBack());
        }
    }

    @Test
    public void twoImagesSharedAtOnceBecomeTwoNotes() throws Exception {
        ArrayList<Uri> images = new ArrayList<>();
        images.add(image("a.png"));
        images.add(image("b.png"));
        share(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/png").putParcelableArrayListExtra(Intent.EXTRA_STREAM, images),
                WriteNotesActivity.class);
        // Polls up to 50 rounds, each advancing the looper 600 ms and then sleeping 200 ms of real
        // time so work off the main thread can finish; it stops early once two notes exist, and
        // the asserts below still run if it never does.
        for (int i = 0; i < 50 && db.getAllByType("", 1, "BOTH_TYPES_NOTE").size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            Thread.sleep(200);
        }
        List<Note_Details> notes = db.getAllByType("", 1, "BOTH_TYPES_NOTE");
        assertEquals(2, notes.size());
        // The notes are expected in the same order as the Uris in the shared list.
        assertEquals(images.get(0).getPath(), notes.get(0).getBack());
        assertEquals(images.get(1).getPath(), notes.get(1).getBack());
    }
}
