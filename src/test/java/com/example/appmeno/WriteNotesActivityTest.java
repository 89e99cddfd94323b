/*
 * Robolectric tests of the note editor, each with its own LocalStorageHandler and with note
 * images, texts and sealed copies kept in the external Notes folder. Notes are seeded straight
 * into the database through addNote, or created through FolderActivity's new-note menu, and the
 * editor is opened with "myid" and "folderId" extras, then driven through its views and dialogs.
 * Dialogs are answered with confirm and unlock, which act on whichever dialog was shown last, so
 * each must be called right after the click that opens its dialog. Reminder and widget-free flows
 * reach into FolderActivity, ReminderActivity and AlarmManager to check what the editor stored or
 * scheduled.
 */
package com.example.appmeno;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.draritor.app.utility.LocalStorageHandler;
import com.draritor.app.utility.Note_Details;
import com.draritor.app.utility.ReminderDTO;
import com.example.appmeno.secure.EncryptDecryptUtils;
import com.notes.org.R;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WriteNotesActivityTest {
    /**
     * Recreated in setUp so every test starts from this test's database.
     */
    private LocalStorageHandler db;
    /**
     * Where the tests look for a note's .png, .txt and sealed .360tnc/.360pnc files.
     */
    private final File dir = new File(Environment.getExternalStorageDirectory(), "Notes");

    @Before
    public void setUp() throws Exception {
        db = new LocalStorageHandler(RuntimeEnvironment.getApplication());
        // EncryptDecryptUtils keeps the database of the first context it saw; each test has its own
        Field field = EncryptDecryptUtils.class.getDeclaredField("db");
        field.setAccessible(true);
        field.set(null, null);
    }

    private String addNote(String text, String type) {
        return addNote(text, type, 1);
    }

    /**
     * Builds a note named text + ".png" with content "text / #ff000000 / -1" and returns its new
     * row id as a string; for example addNote("First", ...) yields First.png.
     */
    private String addNote(String text, String type, int folder) {
        Note_Details note = new Note_Details();
        note.setname(text + ".png");
        note.setcontent(text + " / #ff000000 / -1");
        note.setcolor("#FFf8ffa0");
        note.setattachment("");
        note.setNote_type(type);
        return String.valueOf(db.insert(note, folder));
    }

    private static WriteNotesActivity open(Intent intent) {
        return Robolectric.buildActivity(WriteNotesActivity.class, intent).setup().get();
    }

    /**
     * Every note is opened in folder 1; the id arrives as a string from addNote and is parsed to
     * the int extra.
     */
    private static Intent openNote(String id) {
        return new Intent(RuntimeEnvironment.getApplication(), WriteNotesActivity.class)
                .putExtra("myid", Integer.parseInt(id)).putExtra("folderId", 1);
    }

    private static String text(Activity activity) {
        return ((EditText) activity.findViewById(R.id.content)).getText().toString();
    }

    /**
     * A single-pointer event whose down time and event time are both now, with no meta keys.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * Clicks OK on the most recent dialog, then idles so the work it posts runs before the caller
     * checks results.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Types the password into the latest dialog, which must be the unlock dialog, then confirms
     * it.
     */
    private static void unlock(String password) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.password)).setText(password);
        confirm();
    }

    @Test
    public void noteWithTextAndStrokeIsSavedAndShownAgain() {
        ActivityController<FolderActivity> folder = Robolectric.buildActivity(FolderActivity.class).setup();
        folder.get().onOptionsItemSelected(new RoboMenuItem(R.id.action_new_note));
        // The new-note menu shows a chooser; item 0 leads to the editor intent read below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ActivityController<WriteNotesActivity> editor = Robolectric.buildActivity(WriteNotesActivity.class,
                shadowOf(folder.get()).getNextStartedActivity()).setup();
        WriteNotesActivity activity = editor.get();
        // Switches to text entry before typing.
        activity.findViewById(R.id.menu_text).performClick();
        ((EditText) activity.findViewById(R.id.content)).setText("Milk");
        View panel = activity.findViewById(R.id.drawingPanelView);
        // A horizontal stroke from x 50 to x 150 at y 200; its midpoint (100, 200) is checked in
        // the saved image.
        touch(panel, MotionEvent.ACTION_DOWN, 50, 200);
        touch(panel, MotionEvent.ACTION_MOVE, 150, 200);
        touch(panel, MotionEvent.ACTION_UP, 150, 200);
        View screen = activity.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        // Back, then the rest of the lifecycle, after which the note must be in the database.
        activity.onBackPressed();
        editor.pause().stop().destroy();

        List<Note_Details> notes = db.getAllByType("", 1, "BOTH_TYPES_NOTE");
        assertEquals(1, notes.size());
        assertEquals("Milk / #ff000000 / -1", notes.get(0).getcontent());
        Bitmap saved = BitmapFactory.decodeFile(new File(dir, notes.get(0).getname()).getPath());
        // >>> 24 takes the alpha byte; non-zero means the stroke was painted at its midpoint.
        assertNotEquals(0, saved.getPixel(100, 200) >>> 24);
        // A .txt file with the image's base name is expected beside it.
        assertTrue(new File(dir, notes.get(0).getname().replace(".png", ".txt")).exists());

        // Resuming the folder screen lets it show the newly saved note in row 0.
        folder.resume();
        ((ListView) folder.get().findViewById(R.id.folderList)).performItemClick(null, 0, 0);
        assertEquals("Milk", text(open(shadowOf(folder.get()).getNextStartedActivity())));
    }

    @Test
    public void previousAndNextWalkTheFoldersTextAndDrawingNotes() {
        String first = addNote("First", "BOTH_TYPES_NOTE");
        // Rich is an ADVANCE_NOTE_ONLY note, so the walk counts only First and Second: "1/2", then
        // "2/2", never showing Rich.
        addNote("Rich", "ADVANCE_NOTE_ONLY");
        addNote("Second", "BOTH_TYPES_NOTE");
        WriteNotesActivity activity = open(openNote(first));
        TextView total = activity.findViewById(R.id.lblTotal);
        assertEquals("1/2", total.getText().toString());
        activity.findViewById(R.id.lblRight).performClick();
        assertEquals("Second", text(activity));
        assertEquals("2/2", total.getText().toString());
        activity.findViewById(R.id.lblLeft).performClick();
        assertEquals("First", text(activity));
    }

    @Test
    public void deleteRemovesTheNoteAndItsReminder() {
        String id = addNote("Gone", "BOTH_TYPES_NOTE");
        // The reminder is keyed by the note's id, so both lookups must return null after the
        // delete.
        db.insertReminder(new ReminderDTO(Integer.parseInt(id), 1, 5000, "2030-01-01 10:00:00", "Gone", ""));
        WriteNotesActivity activity = open(openNote(id));
        activity.findViewById(R.id.menu_delete).performClick();
        confirm();
        assertNull(db.getNote(id));
        assertNull(db.getReminderById(Integer.parseInt(id)));
    }

    @Test
    public void lockedNoteOpensOnlyWithItsPasswordAndIsEncryptedWhileClosed() throws Exception {
        String first = addNote("Open", "BOTH_TYPES_NOTE");
        String locked = addNote("Secret", "BOTH_TYPES_NOTE");
        // The note is locked with the MD5 hex of "pw", and the unlock dialog is checked against
        // it.
        db.lockNote(DigestUtils.md5Hex("pw"), locked);
        ActivityController<WriteNotesActivity> editor = Robolectric.buildActivity(WriteNotesActivity.class, openNote(first)).setup();
        // Moving right onto the locked note asks for a password; the wrong one leaves "Open"
        // shown.
        editor.get().findViewById(R.id.lblRight).performClick();
        unlock("wrong");
        assertEquals("Open", text(editor.get()));
        unlock("pw");
        assertEquals("Secret", text(editor.get()));
        // While stopped, the plain .txt and .png are gone and only sealed .360tnc and .360pnc
        // files remain.
        editor.pause().stop();

        assertFalse(new File(dir, "Secret.txt").exists());
        assertFalse(new File(dir, "Secret.png").exists());
        byte[] sealed = Files.readAllBytes(new File(dir, "Secret.360tnc").toPath());
        // ISO-8859-1 maps each byte to one character, so any plain copy of "Secret" in the sealed
        // bytes would be found.
        assertFalse(new String(sealed, "ISO-8859-1").contains("Secret"));
        assertTrue(new File(dir, "Secret.360pnc").exists());
        // Restarting the same editor brings the plain files back without asking again.
        editor.restart().resume();
        assertTrue(new File(dir, "Secret.txt").exists() && new File(dir, "Secret.png").exists());
        editor.pause().stop().destroy();

        // A new editor must ask for the password again before the note's text file holds the full
        // content string.
        WriteNotesActivity activity = open(openNote(first));
        activity.findViewById(R.id.lblRight).performClick();
        unlock("pw");
        assertEquals("Secret / #ff000000 / -1", new String(Files.readAllBytes(new File(dir, "Secret.txt").toPath()), "UTF-8"));
        assertTrue(new File(dir, "Secret.png").exists());
    }

    @Test
    public void reminderSetFromTheEditorIsScheduledListedAndDeleted() {
        String id = addNote("Call", "BOTH_TYPES_NOTE");
        WriteNotesActivity activity = open(openNote(id));
        // The reminder button starts the alarm form with the note's id as extra_alarm_id.
        activity.findViewById(R.id.menu_rem).performClick();
        Intent vocal = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlarmCreateActivity.class.getName(), vocal.getComponent().getClassName());
        assertEquals(Integer.parseInt(id), vocal.getIntExtra("extra_alarm_id", -1));
        // The menu holding action_reminder is shown first, and that action opens the date dialog.
        activity.findViewById(R.id.show_menu).performClick();
        activity.findViewById(R.id.action_reminder).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        DatePicker date = dialog.findViewById(R.id.pickerdate);
        // One year ahead so the reminder date lies in the future.
        date.updateDate(date.getYear() + 1, date.getMonth(), date.getDayOfMonth());
        dialog.findViewById(R.id.setalarm).performClick();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        // The scheduled PendingIntent targets AlarmReciever with "ids" set to the note's id.
        Intent fired = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(AlarmReciever.class.getName(), fired.getComponent().getClassName());
        assertEquals(Integer.parseInt(id), fired.getIntExtra("ids", -1));
        // The stored date-time begins with the four-digit year, which must be the current year
        // plus one.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + 1,
                Integer.parseInt(db.getReminderById(Integer.parseInt(id)).getR_date_time().substring(0, 4)));

        FolderActivity folder = Robolectric.buildActivity(FolderActivity.class).setup().get();
        folder.onOptionsItemSelected(new RoboMenuItem(R.id.action_reminders));
        ReminderActivity reminders = Robolectric.buildActivity(ReminderActivity.class,
                shadowOf(folder).getNextStartedActivity()).setup().get();
        ListView list = reminders.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        // Row 0's cancel button asks for confirmation; after it the list and the stored reminder
        // are both gone.
        list.getAdapter().getView(0, null, list).findViewById(R.id.cancelImageButton).performClick();
        confirm();
        assertEquals(0, list.getAdapter().getCount());
        assertNull(db.getReminderById(Integer.parseInt(id)));
    }

    @Test
    public void attachedFileIsListedAgainWhenTheNoteIsOpened() throws Exception {
        String id = addNote("Trip", "BOTH_TYPES_NOTE");
        File photo = new File(Environment.getExternalStorageDirectory(), "photo.jpg");
        Files.write(photo.toPath(), new byte[]{1});
        ActivityController<WriteNotesActivity> editor = Robolectric.buildActivity(WriteNotesActivity.class, openNote(id)).setup();
        WriteNotesActivity activity = editor.get();
        activity.findViewById(R.id.show_menu).performClick();
        // The attachment menu, then its image section, then the image picker, whose result carries
        // the photo's file URI.
        activity.findViewById(R.id.action_attachment).performClick();
        activity.findViewById(R.id.aImage).performClick();
        activity.findViewById(R.id.Image).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        activity.findViewById(R.id.Audio).performClick();
        // Audio and Video start chooser intents wrapping the real request in EXTRA_INTENT, whose
        // types are checked.
        Intent audio = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        activity.findViewById(R.id.Video).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("audio/* video/*", audio.getType() + " " + video.getType());
        // The editor is destroyed before reopening so the attachment is read back from storage.
        editor.pause().stop().destroy();

        ListView list = open(openNote(id)).findViewById(R.id.mList);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // The row shows the attachment's full file path.
        assertEquals(photo.getPath(), ((TextView) row.findViewById(R.id.attachment_name)).getText().toString());
    }

    @Test
    public void insertBeforePutsTheNewNoteBeforeTheCurrentOne() {
        addNote("A", "BOTH_TYPES_NOTE");
        String b = addNote("B", "BOTH_TYPES_NOTE");
        addNote("C", "BOTH_TYPES_NOTE");
        WriteNotesActivity activity = open(openNote(b));
        // A long press on the new-note button asks to insert before the current note; the dialog
        // is confirmed and a second of looper time runs.
        activity.findViewById(R.id.menu_new).performLongClick();
        confirm();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        StringBuilder order = new StringBuilder();
        for (Note_Details note : db.getAllByType("", 1, "BOTH_TYPES_NOTE")) {
            // Seeded names such as "B.png" have five characters, so a longer name marks the
            // inserted note as N and others give their first letter; A, new, B, C yields "ANBC".
            order.append(note.getname().length() > 5 ? "N" : note.getname().substring(0, 1));
        }
        assertEquals("ANBC", order.toString());
    }

    @Test
    public void reminderRowOpensItsNoteInItsFolder() {
        addNote("Other", "BOTH_TYPES_NOTE");
        // Creates the Work subgroup of folder 1 and reads back its id, so Plan lives outside
        // folder 1.
        db.createGroup(1, "Work", "#FF0000");
        int work = db.getSubGroup(1, "Work").get(0).getId();
        String id = addNote("Plan", "BOTH_TYPES_NOTE", work);
        db.insertReminder(new ReminderDTO(Integer.parseInt(id), 1, 5000, "2030-01-01 10:00:00", "Plan", ""));
        ReminderActivity reminders = Robolectric.buildActivity(ReminderActivity.class).setup().get();
        ListView list = reminders.findViewById(R.id.listView);
        // The only reminder is for Plan, so row 0 must open Plan even though Other sits in folder
        // 1.
        list.getAdapter().getView(0, null, list).performClick();
        assertEquals("Plan", text(open(shadowOf(reminders).getNextStartedActivity())));
    }
}
