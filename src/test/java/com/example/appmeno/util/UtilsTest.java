/*
 * Drives Utils.showShareDialog on a Robolectric FolderActivity. The share helper shows the dialog,
 * clicks one item in it, and unwraps the share intent from the chooser the activity started. Item
 * 1 is expected to send the text plus the attachment files, and item 0 a PNG snapshot of the view.
 * NATIVE graphics mode lets the test decode that PNG and read real pixels from it.
 */
package com.example.appmeno.util;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.example.appmeno.FolderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilsTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own created and
     * started activity.
     */
    private FolderActivity activity = Robolectric.buildActivity(FolderActivity.class).setup().get();

    private Intent share(View view, String text, ArrayList<HashMap<String, String>> attachments, int choice) {
        Utils.showShareDialog(activity, view, text, attachments);
        // clickOnItem acts on the most recently shown AlertDialog, so it must come after the
        // dialog is shown by the line above.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(choice);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT; that inner intent is what the
        // tests check.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void shareAsTextSendsTheTextWithTheAttachments() {
        HashMap<String, String> attachment = new HashMap<>();
        attachment.put("aname", "/sdcard/song.mp3");
        ArrayList<HashMap<String, String>> attachments = new ArrayList<>();
        attachments.add(attachment);
        Intent sent = share(new View(activity), "buy milk", attachments, 1);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        assertEquals("buy milk", sent.getStringExtra(Intent.EXTRA_TEXT));
        ArrayList<Uri> files = sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals("file:///sdcard/song.mp3", files.get(0).toString());
    }

    @Test
    public void shareAsImageSendsAPngOfTheView() throws Exception {
        View note = new View(activity);
        note.setBackgroundColor(Color.RED);
        // Laying out at 40 by 30 gives the view a size; without it both would be 0 and there would
        // be nothing to snapshot.
        note.layout(0, 0, 40, 30);
        Intent sent = share(note, "", new ArrayList<HashMap<String, String>>(), 0);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/png", sent.getType());
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("file", uri.getScheme());
        Bitmap png = BitmapFactory.decodeStream(new FileInputStream(uri.getPath()));
        assertEquals(40, png.getWidth());
        assertEquals(30, png.getHeight());
        // The centre pixel, (20, 15), must be the red background, which shows the view was drawn
        // into the PNG and not only sized.
        assertEquals(Color.RED, png.getPixel(20, 15));
    }
}
