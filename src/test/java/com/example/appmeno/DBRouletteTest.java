/*
 * Robolectric test of sharing a note as an image to the WebDAV cloud and then listing it back. A
 * local WebDAV server on the port of server_base_url writes into a temporary folder, with the user
 * name and password saved in preferences under loginType 1. Item 3 of the share dialog starts
 * DBRoulette with the image path. Its upload button must copy the file byte for byte under
 * 360Notebooks, and its list button must then show just that one file. Both calls finish off the
 * main thread, so each result is polled with waitFor.
 */
package com.example.appmeno;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.draritor.app.utility.DBRoulette;
import com.example.appmeno.util.Utils;
import com.notes.org.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;

import stubs.webdav.WebDavServer;

import static com.example.appmeno.UploadBackupToLoveWorldCloudActivityTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode is used so that drawing the note view gives real pixels for the shared
 * image.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DBRouletteTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void sharesANoteImageToTheLoveWorldCloudAndListsItBack() throws Exception {
        File cloud = folder.newFolder("cloud");
        WebDavServer server = new WebDavServer(Uri.parse(app.getString(R.string.server_base_url)).getPort(), cloud, "anna", "pw");
        try {
            app.getSharedPreferences("prefs", 0).edit().putString("OUNCLOUD_NAME", "anna")
                    .putString("OUNCLOUD_SECRET", "pw").putInt("loginType", 1).commit();
            FolderActivity notes = Robolectric.buildActivity(FolderActivity.class).setup().get();
            View note = new View(notes);
            note.setBackgroundColor(Color.BLUE);
            // Layout gives the bare view a 40 by 30 pixel size; a view that was never laid out has
            // zero size and nothing to draw.
            note.layout(0, 0, 40, 30);
            Utils.showShareDialog(notes, note, "", new ArrayList<HashMap<String, String>>());
            shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(3);
            Intent started = shadowOf(notes).getNextStartedActivity();
            File image = new File(started.getStringExtra("path"));
            DBRoulette roulette = Robolectric.buildActivity(DBRoulette.class, started).setup().get();

            roulette.findViewById(R.id.roulette_buttonl).performClick();
            File uploaded = new File(cloud, "360Notebooks/" + image.getName());
            // The length is checked too, because the file can exist before all of its bytes are
            // written.
            waitFor(() -> uploaded.exists() && uploaded.length() == image.length());
            assertArrayEquals(Files.readAllBytes(image.toPath()), Files.readAllBytes(uploaded.toPath()));

            roulette.findViewById(R.id.list_button_love).performClick();
            ListView list = roulette.findViewById(R.id.lv_list);
            waitFor(() -> list.getAdapter() != null);
            assertEquals(1, list.getAdapter().getCount());
            View row = list.getAdapter().getView(0, null, list);
            assertEquals(image.getName(), ((TextView) row.findViewById(R.id.spin_text)).getText().toString());
        } finally {
            // Stopping the server in finally frees its port even when an assertion fails.
            server.stop();
        }
    }
}
