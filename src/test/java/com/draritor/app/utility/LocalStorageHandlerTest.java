/*
 * Robolectric tests of LocalStorageHandler against a real SQLite database. They cover folder
 * listing and type filtering, reminder replacement by id, deletion of a folder with everything
 * inside it, notes with null fields, and upgrading a version 2 database file. setUp opens a fresh
 * handler before each test. The note helper inserts a named, typed note into a folder and returns
 * it, so tests can read its id.
 */
package com.draritor.app.utility;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LocalStorageHandlerTest {
    private LocalStorageHandler db;

    @Before
    public void setUp() {
        db = new LocalStorageHandler(RuntimeEnvironment.getApplication());
    }

    private Note_Details note(String name, String type, int folder) {
        Note_Details note = new Note_Details();
        note.setname(name);
        note.setNote_type(type);
        db.insert(note, folder);
        return note;
    }

    @Test
    public void notesOfAFolderComeInArrangeOrderAndByType() {
        db.createGroup(1, "F", "#000000");
        // The new folder's id is read back by looking it up under parent 1 by name.
        int folder = db.getSubGroup(1, "F").get(0).getId();
        note("a", "BOTH_TYPES_NOTE", folder);
        note("b", "ADVANCE_NOTE_ONLY", folder);
        note("c", "BOTH_TYPES_NOTE", folder);
        // Inserted under group 1 rather than the folder, so it must not appear in the folder's
        // lists.
        note("elsewhere", "BOTH_TYPES_NOTE", 1);

        // Expected in insertion order: a, then b, then c.
        List<Note_Details> all = db.getAll("", folder);
        assertEquals(3, all.size());
        assertEquals("a", all.get(0).getname());
        assertEquals("c", all.get(2).getname());

        // Filtering by type drops b and keeps a and c in the same order.
        List<Note_Details> both = db.getAllByType("", folder, "BOTH_TYPES_NOTE");
        assertEquals(2, both.size());
        assertEquals("a", both.get(0).getname());
        assertEquals("c", both.get(1).getname());
    }

    @Test
    public void insertReminderUpdatesAnExistingId() {
        db.insertReminder(new ReminderDTO(7, 1, 5000, "01/01/2030 10:00", "first", "uri"));
        // Same id 7: the second insert must replace the first row, not add a second row or fail.
        db.insertReminder(new ReminderDTO(7, 3, 9000, "02/01/2030 10:00", "second", "uri2"));
        assertEquals(1, db.getReminders().size());
        ReminderDTO read = db.getReminderById(7);
        assertEquals("second", read.getR_title());
        assertEquals(3, read.getR_repeat());
        assertEquals(9000, read.getR_interval());
        assertEquals("uri2", read.getAlarmUrl());
    }

    @Test
    public void deletingAFolderTakesItsNotesAndSubfolders() {
        db.createGroup(1, "Top", "#000000");
        int top = db.getSubGroup(1, "Top").get(0).getId();
        db.createGroup(top, "Sub", "#000000");
        int sub = db.getSubGroup(top, "Sub").get(0).getId();
        Note_Details inTop = note("t", "BOTH_TYPES_NOTE", top);
        Note_Details inSub = note("s", "BOTH_TYPES_NOTE", sub);
        note("kept", "BOTH_TYPES_NOTE", 1);

        // Deleting the top folder must also remove its note, the nested folder and that folder's
        // note.
        db.deleteGroupNote(db.getGroupNode(top, 2));

        // Only the note inserted directly under group 1 is left among its children.
        assertTrue(db.getSubGroup(1, 0).size() == 1);
        assertEquals(1, db.getSubGroup(1, 0).get(0).getType());
        assertNull(db.getNote(inTop.getId()));
        assertNull(db.getNote(inSub.getId()));
        assertNull(db.getGroupNode(sub, 2));
    }

    @Test
    public void aNoteWithoutNameOrBackgroundSortsAndExports() {
        // A note with a null name must break neither the listing nor the export statement.
        note(null, "BOTH_TYPES_NOTE", 1);
        note("b", "BOTH_TYPES_NOTE", 1);
        // The null-named note sorts before b, so b sits at index 1.
        List<GroupNode> byName = db.getSubGroup(1, 0);
        assertEquals("b", db.getNote("" + byName.get(1).getId()).getname());
        // The export statement still ends with its closing quote when the name and background were
        // never set.
        assertTrue(db.getNoteSqlStatement(byName.get(0).getId()).endsWith("');"));
    }

    @Test
    public void upgradeFromVersion2AddsEveryLaterColumn() {
        Context app = RuntimeEnvironment.getApplication();
        // The handler is closed first so the file can be deleted and rebuilt with the old schema.
        db.close();
        app.deleteDatabase("Memo.db");
        SQLiteDatabase old = app.openOrCreateDatabase("Memo.db", 0, null);
        old.execSQL("CREATE TABLE MemoNote(_id INTEGER PRIMARY KEY AUTOINCREMENT, Time VARCHAR(1000), Name VARCHAR(1000), Content VARCHAR(1000), Color VARCHAR(1000), Attachment VARCHAR(1000), _sid INTEGER, background VARCHAR(1000), arrange INTEGER, lock_pass VARCHAR(1000))");
        old.execSQL("CREATE TABLE Reminder(r_id INTEGER PRIMARY KEY, r_repeat INTEGER, r_interval BIGINT, r_counter INTEGER, r_date_time DATETIME, r_title TEXT, r_status INTEGER)");
        old.execSQL("CREATE TABLE tbl_group_map(group_id INTEGER, sub_group_id INTEGER, used_at DATETIME DEFAULT CURRENT_TIMESTAMP, created_at DATETIME DEFAULT CURRENT_TIMESTAMP, sub_group_type INTEGER, lock_pass VARCHAR(1000), PRIMARY KEY (sub_group_id, sub_group_type))");
        // Marking the file as version 2 means reopening it through the handler must bring the
        // schema up to date.
        old.setVersion(2);
        old.close();

        db = new LocalStorageHandler(app);
        Note_Details note = note("a", "ADVANCE_NOTE_ONLY", 1);
        // Updated time and alarm URL use columns missing from the version 2 tables, so these round
        // trips fail unless reopening added them.
        note.setUpdated_time("today");
        db.update(note);
        assertEquals("today", db.getAll("", 1).get(0).getUpdated_time());
        db.insertReminder(new ReminderDTO(7, 1, 5000, "01/01/2030 10:00", "r", "uri"));
        assertEquals("uri", db.getReminderById(7).getAlarmUrl());
    }
}
