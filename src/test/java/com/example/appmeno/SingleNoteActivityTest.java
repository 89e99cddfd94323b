/*
 * Robolectric tests for the rich text note screen, plus helpers that SingleDrawingActivityTest
 * reuses to create and open notes through the folder screen. The editor's WebView page never runs
 * here, so open reports the page as finished and report feeds in the URLs the page would load to
 * pass data back. These are re-callback URLs carrying the content and re-state URLs listing the
 * active formats. Tests then read the last JavaScript the editor evaluated, the stored note and
 * its file under Notes/.
 */
package com.example.appmeno;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.widget.ListView;
import android.widget.TextView;

import com.draritor.app.utility.LocalStorageHandler;
import com.draritor.app.utility.Note_Details;
import com.example.appmeno.rich_notes.WriteCustomButton;
import com.example.appmeno.rich_notes.rich_editor.RichEditor;
import com.example.appmeno.secure.EncryptDecryptUtils;
import com.notes.org.R;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SingleNoteActivityTest {

    /** The folder screen's new-note action, picking the kind at the given row of its list. */
    static Intent newNote(ActivityController<FolderActivity> folder, int kind) {
        // Sends the new-note menu item as if chosen from the toolbar; the kind dialog it opens is
        // the latest alert dialog.
        folder.get().onOptionsItemSelected(new RoboMenuItem(R.id.action_new_note));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(kind);
        // Returns the intent the choice started and consumes it from the shadow's queue.
        return shadowOf(folder.get()).getNextStartedActivity();
    }

    /** A tap on the folder screen's first row once the user is back on it. */
    static Intent tapFirstRow(ActivityController<FolderActivity> folder) {
        // Pausing and resuming lets the folder screen run its resume step again before row 0 is
        // tapped.
        folder.pause().resume();
        ((ListView) folder.get().findViewById(R.id.folderList)).performItemClick(null, 0, 0);
        return shadowOf(folder.get()).getNextStartedActivity();
    }

    /** Starts the rich note screen the folder screen asked for; the editor page then finishes loading. */
    static ActivityController<SingleNoteActivity> open(Intent intent) {
        assertEquals(SingleNoteActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<SingleNoteActivity> controller = Robolectric.buildActivity(SingleNoteActivity.class, intent).setup();
        RichEditor editor = controller.get().getContent();
        // Passing the editor's asset URL to onPageFinished lets the screen do its after-load work,
        // such as the setHtml call checked in the first test.
        shadowOf(editor).getWebViewClient().onPageFinished(editor, "file:///android_asset/editor.html");
        return controller;
    }

    static void report(RichEditor editor, String url) {
        // Stands in for the page navigating to a URL, which is how the editor hands data back to
        // the screen.
        shadowOf(editor).getWebViewClient().shouldOverrideUrlLoading(editor, url);
    }

    @Test
    public void richNoteHtmlIsSavedAndShownAgain() throws Exception {
        ActivityController<FolderActivity> folder = Robolectric.buildActivity(FolderActivity.class).setup();
        ActivityController<SingleNoteActivity> first = open(newNote(folder, 1));
        // The ampersand entity, quote and plus sign make sure the HTML survives encoding both
        // ways.
        String html = "<b>Milk</b> &amp; 'bread'+";
        report(first.get().getContent(), "re-callback://" + Uri.encode(html));
        first.pause().stop().destroy();

        Note_Details saved = new LocalStorageHandler(RuntimeEnvironment.getApplication())
                .getAllByType("", 1, "ADVANCE_NOTE_ONLY").get(0);
        // The stored content is the HTML, then " / ", then the note's colour, #FFf8ffa0 for a new
        // note; the file under Notes/ holds the same text.
        assertEquals(html + " / #FFf8ffa0", saved.getcontent());
        File txt = new File(Environment.getExternalStorageDirectory(), "Notes/" + saved.getname());
        assertEquals(html + " / #FFf8ffa0", new String(Files.readAllBytes(txt.toPath()), "UTF-8"));

        SingleNoteActivity again = open(tapFirstRow(folder)).get();
        assertEquals(html, again.getHtml());
        // The label is expected to read 1/1 for this note.
        assertEquals("1/1", ((TextView) again.findViewById(R.id.lblTotal)).getText().toString());
        ShadowWebView web = shadowOf(again.getContent());
        // The reload is form-encoded: space becomes +, a plus becomes %2B, a quote %27 and <
        // becomes %3C, unlike Uri.encode used above, which writes a space as %20.
        assertTrue(web.getLastEvaluatedJavascript(), web.getLastEvaluatedJavascript().contains(
                "RE.setHtml('%3Cb%3EMilk%3C%2Fb%3E+%26amp%3B+%27bread%27%2B');"));
    }

    @Test
    public void formattingButtonSendsItsCommandAndLightsWithTheEditorState() {
        SingleNoteActivity activity = open(newNote(Robolectric.buildActivity(FolderActivity.class).setup(), 1)).get();
        RichEditor editor = activity.getContent();
        WriteCustomButton bold = activity.findViewById(R.id.write_textBold);
        WriteCustomButton left = activity.findViewById(R.id.write_justifyLeft);
        WriteCustomButton bullets = activity.findViewById(R.id.write_textBullets);
        int skyBlue = ContextCompat.getColor(activity, R.color.sky_blue);

        bold.performClick();
        // Clicking a format button only sends its command; lighting it waits for the state report
        // below.
        assertEquals("RE.setBold();", shadowOf(editor).getLastEvaluatedJavascript());

        // The names are comma-separated; each one lights the button for that format.
        report(editor, "re-state://bold,justifyLeft,unorderedList");
        assertTrue(bold.getCheckedState() && left.getCheckedState() && bullets.getCheckedState());
        // A checked button is tinted sky_blue with SRC_ATOP.
        assertEquals(new PorterDuffColorFilter(skyBlue, PorterDuff.Mode.SRC_ATOP), bold.getColorFilter());

        // A report listing none of the three formats clears all of them.
        report(editor, "re-state://justifyCenter");
        assertFalse(bold.getCheckedState() || left.getCheckedState() || bullets.getCheckedState());
    }

    @Test
    public void lockedNoteIsEncryptedWhileTheScreenIsStoppedAndOpenAgainWhenItRestarts() throws Exception {
        // EncryptDecryptUtils keeps the database of the first context it saw; each test has its own
        Field cached = EncryptDecryptUtils.class.getDeclaredField("db");
        cached.setAccessible(true);
        // The field is static, so null stands in for the instance when it is written.
        cached.set(null, null);
        LocalStorageHandler db = new LocalStorageHandler(RuntimeEnvironment.getApplication());
        Note_Details note = new Note_Details();
        note.setname("Secret.txt");
        note.setcontent("Secret / #FFf8ffa0");
        note.setNote_type("ADVANCE_NOTE_ONLY");
        // insert returns the new row id, which becomes the note id used for the lock and the
        // extras.
        String id = String.valueOf(db.insert(note, 1));
        // The lock stores the MD5 hex of "pw".
        db.lockNote(DigestUtils.md5Hex("pw"), id);
        ActivityController<SingleNoteActivity> editor = open(new Intent(RuntimeEnvironment.getApplication(),
                SingleNoteActivity.class).putExtra("myid", Integer.parseInt(id)).putExtra("folderId", 1));
        File txt = new File(Environment.getExternalStorageDirectory(), "Notes/Secret.txt");

        // Stopping should replace Secret.txt with Secret.360tnc, the text-note counterpart of the
        // drawing's .360pnc.
        editor.pause().stop();
        assertFalse(txt.exists());
        assertTrue(new File(txt.getParent(), "Secret.360tnc").exists());
        editor.restart().resume();
        // After restart the plain file comes back with exactly the stored content, colour suffix
        // included.
        assertEquals("Secret / #FFf8ffa0", new String(Files.readAllBytes(txt.toPath()), "UTF-8"));
    }
}
