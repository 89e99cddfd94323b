package com.draritor.app.utility;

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
        int folder = db.getSubGroup(1, "F").get(0).getId();
        note("a", "BOTH_TYPES_NOTE", folder);
        note("b", "ADVANCE_NOTE_ONLY", folder);
        note("c", "BOTH_TYPES_NOTE", folder);
        note("elsewhere", "BOTH_TYPES_NOTE", 1);

        List<Note_Details> all = db.getAll("", folder);
        assertEquals(3, all.size());
        assertEquals("a", all.get(0).getname());
        assertEquals("c", all.get(2).getname());

        List<Note_Details> both = db.getAllByType("", folder, "BOTH_TYPES_NOTE");
        assertEquals(2, both.size());
        assertEquals("a", both.get(0).getname());
        assertEquals("c", both.get(1).getname());
    }

    @Test
    public void insertReminderUpdatesAnExistingId() {
        db.insertReminder(new ReminderDTO(7, 1, 5000, "01/01/2030 10:00", "first", "uri"));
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

        db.deleteGroupNote(db.getGroupNode(top, 2));

        assertTrue(db.getSubGroup(1, 0).size() == 1);
        assertEquals(1, db.getSubGroup(1, 0).get(0).getType());
        assertNull(db.getNote(inTop.getId()));
        assertNull(db.getNote(inSub.getId()));
        assertNull(db.getGroupNode(sub, 2));
    }
}
