/*
 * Tests that opening a ".360" archive with ACTION_VIEW rebuilds notes, folders and files. The
 * first test fills a database and the Notes folder under external storage, locks one note, writes
 * an archive with Utils.syncNote, then wipes the database and files. It then opens that archive
 * and checks the folder tree, note text, background image and the locked note's files. The second
 * test writes an archive by hand whose data.sql holds an INSERT followed by an UPDATE, and checks
 * that only the INSERT took effect.
 */
package com.example.appmeno;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;

import com.draritor.app.utility.GroupNode;
import com.draritor.app.utility.LocalStorageHandler;
import com.draritor.app.utility.Note_Details;
import com.example.appmeno.secure.FileUtils;
import com.example.appmeno.util.Utils;
import com.notes.org.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OpenNotesActivityTest {
    private final File ext = Environment.getExternalStorageDirectory();
    private final File notesDir = new File(ext, "Notes");

    /**
     * Each note is stored in the database and also written as a file of the same name holding that
     * name, so a restored file can later be checked by its content.
     */
    private void note(LocalStorageHandler db, String name, String back, int folder) throws Exception {
        Note_Details note = new Note_Details();
        note.setname(name);
        note.setcontent("text of " + name);
        note.setcolor("#FFFFFF");
        note.setattachment("");
        note.setBack(back);
        note.setNote_type("BOTH_TYPES_NOTE");
        db.insert(note, folder);
        write(new File(notesDir, name), name);
    }

    private static void write(File file, String text) throws Exception {
        FileWriter writer = new FileWriter(file);
        writer.write(text);
        writer.close();
    }

    private String name(LocalStorageHandler db, GroupNode node) {
        // A node of type 2 is a group, whose name comes from the group table; any other node is
        // looked up as a note by its id.
        return node.getType() == 2 ? db.getGroupName(node.getId()) : db.getNote("" + node.getId()).getname();
    }

    private static OpenNotesActivity open(Intent view) {
        // AsyncTasks are run inline, so the restore finishes while the activity is being set up.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        OpenNotesActivity open = Robolectric.buildActivity(OpenNotesActivity.class, view).setup().get();
        // Idling for 500 ms runs delayed posts, and the second idle runs whatever those posts
        // queued.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper();
        return open;
    }

    @Test
    public void archiveWrittenBySyncNoteRestoresFolderNotesAndFilesIntoAnEmptyDatabase() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        notesDir.mkdirs();
        File background = new File(ext, "sky.jpg");
        write(background, "sky");
        LocalStorageHandler db = new LocalStorageHandler(app);
        // Folder 1 is the root group, named "root"; this note's background points at sky.jpg
        // outside the Notes folder.
        note(db, "root.png", background.getPath(), 1);
        db.createGroup(1, "Work", "#FF0000");
        int work = db.getSubGroup(1, "Work").get(0).getId();
        note(db, "a.png", "", work);
        note(db, "b.txt", "", work);
        note(db, "locked.png", "", 1);
        write(new File(notesDir, "locked.txt"), "locked text");
        FolderActivity folder = Robolectric.buildActivity(FolderActivity.class).setup().get();
        ListView list = folder.findViewById(R.id.folderList);
        // Long-pressing list position 1, choosing the dialog's third item and typing a pin locks
        // locked.png, as the file checks below confirm.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        FolderActionsTest.type("pin");
        // syncNote writes the 360NotebooksShare.360 archive that the second half of the test
        // opens.
        Utils.syncNote(folder, list);
        assertTrue(new File(notesDir, "locked.360pnc").exists() && new File(notesDir, "locked.360tnc").exists());
        // The lock replaces both of the note's plain files with .360pnc and .360tnc files.
        assertFalse(new File(notesDir, "locked.png").exists() || new File(notesDir, "locked.txt").exists());

        db.close();
        // With Memo.db deleted and the plain files removed, every note, folder and file found
        // afterwards can only have come from the archive.
        app.deleteDatabase("Memo.db");
        for (File f : new File[]{background, new File(notesDir, "root.png"), new File(notesDir, "a.png"), new File(notesDir, "b.txt")}) {
            assertTrue(f.delete());
        }
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(ext, "360NotebooksShare.360")));
        // The manifest must send a VIEW of this file to OpenNotesActivity, otherwise the user
        // could not open the archive.
        assertEquals(OpenNotesActivity.class.getName(),
                app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        OpenNotesActivity open = open(view);
        assertEquals(FolderActivity.class.getName(), shadowOf(open).getNextStartedActivity().getComponent().getClassName());

        LocalStorageHandler restored = new LocalStorageHandler(app);
        List<GroupNode> top = restored.getSubGroup(1, 0);
        // The top level comes back as the Work group followed by the two root notes, in this
        // order.
        assertEquals("Work locked.png root.png", name(restored, top.get(0)) + " " + name(restored, top.get(1))
                + " " + name(restored, top.get(2)));
        List<GroupNode> inWork = restored.getSubGroup(top.get(0).getId(), 0);
        assertEquals("a.png b.txt", name(restored, inWork.get(0)) + " " + name(restored, inWork.get(1)));
        assertEquals(2, inWork.size());
        Note_Details root = restored.getNote("" + top.get(2).getId());
        assertEquals("text of root.png", root.getcontent());
        // The background image is copied into 360Backgrounds with the prefix "backgroundImage",
        // and the note's back path is rewritten to point at the copy.
        File restoredBackground = new File(ext, "360Backgrounds/backgroundImagesky.jpg");
        assertEquals(restoredBackground.getPath(), root.getBack());
        for (File f : new File[]{restoredBackground, new File(notesDir, "root.png"), new File(notesDir, "a.png"), new File(notesDir, "b.txt")}) {
            assertTrue(f.getPath(), f.exists());
        }
        // The locked note's files come back readable, each holding its original text.
        assertEquals("locked.png", new String(FileUtils.readFile(new File(notesDir, "locked.png"))));
        assertEquals("locked text", new String(FileUtils.readFile(new File(notesDir, "locked.txt"))));
    }

    @Test
    public void aStatementOtherThanTheInsertsABackupWritesIsNotRun() throws Exception {
        File archive = new File(ext, "other.360");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive));
        zip.putNextEntry(new ZipEntry("Work/data.sql"));
        // The UPDATE has no WHERE clause, so if it ran it would rename every group, the root
        // included.
        zip.write("INSERT INTO tbl_group (name,date,color) VALUES ('Work','1','#FF0000');UPDATE tbl_group SET name = ('renamed');".getBytes());
        zip.close();
        open(new Intent(Intent.ACTION_VIEW, Uri.fromFile(archive)));
        LocalStorageHandler db = new LocalStorageHandler(RuntimeEnvironment.getApplication());
        // The root keeping its name shows the UPDATE was skipped, and the Work color shows the
        // INSERT ran.
        assertEquals("root", db.getGroupName(1));
        assertEquals("#FF0000", db.getGroupColor(db.getSubGroup(1, "Work").get(0).getId()));
    }
}
