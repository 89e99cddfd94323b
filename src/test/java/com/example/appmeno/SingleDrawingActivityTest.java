/*
 * Robolectric tests of the drawing screen, which draw strokes by dispatching touch events to the
 * drawing panel and then read its pixels. The show helper idles the main looper and draws the
 * whole window into an offscreen bitmap, so the panel renders before any pixel is checked. Notes
 * are created through the folder screen with the newNote and tapFirstRow helpers from
 * SingleNoteActivityTest, or opened directly by id. Saved drawings are then located through
 * LocalStorageHandler and under Notes/ in external storage. The tests cover saving and reopening,
 * undo with pen colour, the media pickers, a shared image moving from landscape to portrait, and
 * encryption of a locked drawing while the screen is stopped.
 */
package com.example.appmeno;

import android.app.Activity;
import android.content.ClipDescription;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.draritor.app.utility.LocalStorageHandler;
import com.draritor.app.utility.Note_Details;
import com.example.appmeno.application.MyView;
import com.notes.org.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SingleDrawingActivityTest {

    /**
     * Down time and event time are both now, with meta state 0; a stroke needs DOWN, MOVE and UP
     * sent in that order.
     */
    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Draws the window as the screen would, which renders the drawing panel. */
    static void show(Activity activity) {
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        // createBitmap throws when either size is 0, so this only works once the window has been
        // laid out, as setup and the idle above provide.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    static int alphaAt(Bitmap bitmap, int x, int y) {
        // The unsigned shift keeps only the top byte of the ARGB int, giving 0 to 255; for example
        // 0x80FF0000 >>> 24 is 0x80, which is 128.
        return bitmap.getPixel(x, y) >>> 24;
    }

    /** Whether this process still holds the file open. */
    static boolean held(File file) throws Exception {
        // Each entry under /proc/self/fd is a symbolic link to a file this process has open, so a
        // link resolving to the canonical path means the file is still open.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            if (Files.isSymbolicLink(fd.toPath()) && Files.readSymbolicLink(fd.toPath()).equals(file.getCanonicalFile().toPath())) {
                return true;
            }
        }
        return false;
    }

    static ActivityController<SingleDrawingActivity> open(Intent intent) {
        // Checks that the folder screen targeted the drawing screen, so a wrong kind index fails
        // here rather than in a later assert.
        assertEquals(SingleDrawingActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SingleDrawingActivity.class, intent).setup();
    }

    @Test
    public void drawingNoteSavesItsImageAndOpensAgain() throws Exception {
        // A 20-pixel pen makes the horizontal stroke at y 200 cover the pixel at (100, 200), while
        // y 300 stays 100 pixels away and untouched.
        RuntimeEnvironment.getApplication().getSharedPreferences("PenColor_Preferences", 0).edit()
                .putFloat("penWidth", 20).commit();
        ActivityController<FolderActivity> folder = Robolectric.buildActivity(FolderActivity.class).setup();
        // Row 2 of the new-note dialog is the drawing kind; open asserts it.
        ActivityController<SingleDrawingActivity> first = open(SingleNoteActivityTest.newNote(folder, 2));
        MyView panel = first.get().findViewById(R.id.drawingPanelView);
        show(first.get());
        touch(panel, MotionEvent.ACTION_DOWN, 50, 200);
        touch(panel, MotionEvent.ACTION_MOVE, 150, 200);
        touch(panel, MotionEvent.ACTION_UP, 150, 200);
        show(first.get());
        // The stored note and its image are checked only after the full pause, stop and destroy
        // sequence.
        first.pause().stop().destroy();

        LocalStorageHandler db = new LocalStorageHandler(RuntimeEnvironment.getApplication());
        List<Note_Details> notes = db.getAllByType("", 1, "ADVANCE_DRAWING_ONLY");
        assertEquals(1, notes.size());
        File savedFile = new File(Environment.getExternalStorageDirectory(), "Notes/" + notes.get(0).getname());
        // The image file must already be closed once the screen is destroyed.
        assertFalse(held(savedFile));
        Bitmap saved = BitmapFactory.decodeFile(savedFile.getPath());
        // (100, 200) is the middle of the stroke from x 50 to 150; (100, 300) is off it.
        assertTrue(alphaAt(saved, 100, 200) > 0);
        assertEquals(0, alphaAt(saved, 100, 300));
        // Two names joined by " - " should come back as two rows in the reopened screen's list, as
        // checked at the end.
        notes.get(0).setattachment("a.jpg - b.jpg");
        db.update(notes.get(0));
        // the half-alpha pen is the current one: the saved drawing still shows opaque
        RuntimeEnvironment.getApplication().getSharedPreferences("PenColor_Preferences", 0).edit()
                .putInt("selectedPen", 5).commit();

        // tapFirstRow opens row 0, which is the only note in the folder.
        SingleDrawingActivity again = open(SingleNoteActivityTest.tapFirstRow(folder)).get();
        MyView reopened = again.findViewById(R.id.drawingPanelView);
        show(again);
        // Exactly 255 shows the loaded pixels keep full opacity even though the selected pen is
        // now half alpha.
        assertEquals(255, alphaAt(reopened.getBitmap(), 100, 200));
        assertEquals(0, alphaAt(reopened.getBitmap(), 100, 300));
        assertEquals(2, ((ListView) again.findViewById(R.id.mList)).getAdapter().getCount());
    }

    @Test
    public void strokeAfterUndoTakesThePenColourAndPickersAskForMedia() {
        RuntimeEnvironment.getApplication().getSharedPreferences("PenColor_Preferences", 0).edit()
                .putFloat("penWidth", 20).commit();
        ActivityController<FolderActivity> folder = Robolectric.buildActivity(FolderActivity.class).setup();
        SingleDrawingActivity screen = open(SingleNoteActivityTest.newNote(folder, 2)).get();
        MyView panel = screen.findViewById(R.id.drawingPanelView);
        // A detached view used only to carry the colour string in its tag for getColor.
        View red = new View(screen);
        red.setTag("#ffff0000");
        show(screen);
        // The stroke at 100 is followed by picking red, the stroke at 200 by undo, and the stroke
        // at 300 must still be red, so the colour choice survives the undo.
        for (int y : new int[]{100, 200, 300}) {
            touch(panel, MotionEvent.ACTION_DOWN, 50, y);
            touch(panel, MotionEvent.ACTION_MOVE, 150, y);
            touch(panel, MotionEvent.ACTION_UP, 150, y);
            show(screen);
            if (y == 100) {
                screen.getColor(red);
            } else if (y == 200) {
                screen.findViewById(R.id.menu_undo).performClick();
                show(screen);
            }
        }
        // Color.RED is 0xFFFF0000, the tagged colour at full alpha.
        assertEquals(Color.RED, panel.getBitmap().getPixel(100, 300));

        String[] files = {"audio/mpeg", "video/mp4"};
        int[] buttons = {R.id.Audio, R.id.Video};
        for (int i = 0; i < 2; i++) {
            screen.findViewById(buttons[i]).performClick();
            // The button starts a chooser for a result; the real request with its type is the
            // intent held in EXTRA_INTENT.
            Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
            String type = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType();
            assertTrue(type, ClipDescription.compareMimeTypes(files[i], type));
        }
    }

    @Test
    public void imageSharedInLandscapeWithoutExtensionReopensInPortraitDrawnBelow() throws Exception {
        // The name has no extension although the content is PNG, and the intent below sets no type
        // either.
        File photo = new File(Environment.getExternalStorageDirectory(), "photo");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // "+land" switches the configuration to landscape before the screen is built.
        RuntimeEnvironment.setQualifiers("+land");
        SingleDrawingActivity shared = Robolectric.buildActivity(SingleDrawingActivity.class,
                new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo))).setup().get();
        shadowOf(shared.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After one second of looper time, no dialog may still be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        show(shared);
        shared.finish();

        RuntimeEnvironment.setQualifiers("+port");
        Note_Details note = new LocalStorageHandler(shared).getAllByType("", 1, "ADVANCE_DRAWING_ONLY").get(0);
        SingleDrawingActivity screen = Robolectric.buildActivity(SingleDrawingActivity.class, new Intent()
                .putExtra("myid", Integer.parseInt(note.getId())).putExtra("folderId", 1)).setup().get();
        MyView panel = screen.findViewById(R.id.drawingPanelView);
        show(screen);
        // A stroke 30 pixels above the bottom of the portrait panel; the assert requires the
        // panel's bitmap to reach that row and the stroke to mark it.
        int y = panel.getHeight() - 30;
        touch(panel, MotionEvent.ACTION_DOWN, 50, y);
        touch(panel, MotionEvent.ACTION_MOVE, 150, y);
        touch(panel, MotionEvent.ACTION_UP, 150, y);
        show(screen);
        // The height check comes first, so getPixel is never called with a row outside the bitmap.
        assertTrue(y < panel.getBitmap().getHeight() && alphaAt(panel.getBitmap(), 100, y) > 0);
    }

    @Test
    public void lockedDrawingIsEncryptedWhileTheScreenIsStopped() throws Exception {
        LocalStorageHandler db = new LocalStorageHandler(RuntimeEnvironment.getApplication());
        Note_Details note = new Note_Details();
        note.setname("Sketch.png");
        note.setNote_type("ADVANCE_DRAWING_ONLY");
        db.insert(note, 1);
        // The note is locked before the screen opens, so the stop below has a locked drawing to
        // handle.
        db.lockNote("hash", note.getId());
        ActivityController<SingleDrawingActivity> screen = Robolectric.buildActivity(SingleDrawingActivity.class, new Intent()
                .putExtra("myid", Integer.parseInt(note.getId())).putExtra("folderId", 1)).setup();
        File png = new File(Environment.getExternalStorageDirectory(), "Notes/Sketch.png");
        // Stopping without destroying should replace Sketch.png with Sketch.360pnc, and restarting
        // should bring the PNG back.
        screen.pause().stop();
        assertFalse(png.exists());
        assertTrue(new File(png.getParent(), "Sketch.360pnc").exists());
        screen.restart().resume();
        assertTrue(png.exists());
    }
}
