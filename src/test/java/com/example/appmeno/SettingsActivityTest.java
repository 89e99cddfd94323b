/*
 * Tests of the settings screen, reached like the user does through the folder screen's menu. The
 * static helpers are shared: openSettings, next, and newNoteMenu, which opens the note editor with
 * its bottom menu. The tests check that each control writes its preference and shows it again on
 * reopening, and that the repeat list stores intervals in milliseconds. They also cover the sound
 * row on both sides of the Android M check, a PDF imported through a note being reopened from the
 * history, and a signal choice carrying into a reminder made later.
 */
package com.example.appmeno;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.draritor.app.utility.DropboxClientFactory;
import com.draritor.app.utility.LocalStorageHandler;
import com.draritor.app.utility.ReminderDTO;
import com.notes.org.R;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import pdfium.ShadowPdfProcessor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pdfium shadow is installed for every test here; the PDF test needs it to render pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPdfProcessor.class)
public class SettingsActivityTest {

    /** Opens the settings the way the user does: the folder screen's menu. */
    static SettingsActivity openSettings() {
        FolderActivity folder = Robolectric.buildActivity(FolderActivity.class).setup().get();
        shadowOf(folder).clickMenuItem(R.id.action_settings);
        return Robolectric.buildActivity(SettingsActivity.class, shadowOf(folder).getNextStartedActivity()).setup().get();
    }

    /**
     * Takes the next started intent, asserts it targets the given class, then builds and sets up
     * that activity from it.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A new note from the folder screen, its bottom menu open. */
    static WriteNotesActivity newNoteMenu() {
        FolderActivity folder = Robolectric.buildActivity(FolderActivity.class).setup().get();
        folder.onOptionsItemSelected(new RoboMenuItem(R.id.action_new_note));
        // Item 0 of the new-note dialog is the choice that opens WriteNotesActivity, as next
        // asserts.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        WriteNotesActivity editor = next(folder, WriteNotesActivity.class);
        editor.findViewById(R.id.show_menu).performClick();
        return editor;
    }

    static boolean checked(Activity a, int id) {
        return ((RadioButton) a.findViewById(id)).isChecked();
    }

    @Test
    public void eachControlWritesItsPreferenceAndTheScreenShowsItAgain() {
        Context app = RuntimeEnvironment.getApplication();
        // SyncTime and loginType are seeded so the test can see both cleared by the clicks below.
        app.getSharedPreferences("prefs", 0).edit().putLong("SyncTime", 1000L).putInt("loginType", 3).commit();
        // The Dropbox client is set up first so the ChangeCloud reset can be observed through
        // canGetClient.
        DropboxClientFactory.init("token");
        SettingsActivity s = openSettings();
        assertTrue(((TextView) s.findViewById(R.id.txtSync)).getText().toString().startsWith("Last Sync: "));
        int[] ids = {R.id.rLarge, R.id.ten_mins, R.id.fifteen_mins_snooze, R.id.five_times_snooze,
                R.id.ch_sound, R.id.ch_vibrate, R.id.toggleCrt, R.id.ChangeCloud};
        for (int id : ids) {
            // Each control is clicked once: the radio rows select their value, the toggles flip,
            // and ChangeCloud resets the cloud login.
            s.findViewById(id).performClick();
        }
        // A cancelled picker result is fed in, and the expected values below show the default
        // notification sound is then stored.
        s.onActivityResult(0, Activity.RESULT_CANCELED, null);
        SharedPreferences pen = app.getSharedPreferences(SettingsActivity.PEN, 0);
        // vibrate reads "true" and tcrt "0" after one click on each toggle, while notify_sound is
        // 1 with the default label as its path.
        assertEquals("large 10mins 15mins 5times true 0 1 Default Notification", pen.getString("textsize", "") + " "
                + pen.getString("timeinterval", "") + " " + pen.getString("snoozeinterval", "") + " "
                + pen.getString("snooze_repeat", "") + " " + pen.getString("vibrate", "") + " "
                + pen.getString("tcrt", "") + " " + pen.getInt("notify_sound", 0) + " " + pen.getString("notify_path", ""));
        // ChangeCloud writes loginType 0 and leaves no Dropbox client.
        assertEquals(0, app.getSharedPreferences("prefs", 0).getInt("loginType", -1));
        assertFalse(DropboxClientFactory.canGetClient());

        s = openSettings();
        for (int id : new int[]{R.id.rLarge, R.id.ten_mins, R.id.fifteen_mins_snooze, R.id.five_times_snooze}) {
            assertTrue(checked(s, id));
        }
        // On reopening, every choice must show as selected again, read back from the stored
        // preferences.
        assertTrue(((android.widget.CheckBox) s.findViewById(R.id.ch_vibrate)).isChecked());
        assertEquals("Off", ((TextView) s.findViewById(R.id.AutoCorct)).getText().toString());
        assertEquals("On", ((TextView) s.findViewById(R.id.AutoCmpl)).getText().toString());
        // SyncTime was cleared with the cloud change, so the label falls back to "Not Sync".
        assertEquals("Last Sync: Not Sync", ((TextView) s.findViewById(R.id.txtSync)).getText().toString());
    }

    @Test
    public void repeatRowsStoreTheIntervalTheyShow() {
        SettingsActivity s = openSettings();
        // reminder() opens the dialog whose list offers the repeat intervals.
        s.reminder();
        ListView rows = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list_of_title);
        SharedPreferences pen = RuntimeEnvironment.getApplication().getSharedPreferences(SettingsActivity.PEN, 0);
        String stored = "";
        // Each click stores repeat_time in milliseconds; for example, row 11 "1 hour" gives
        // 3600000, and row 0 "5 seconds" gives 5000.
        for (int row : new int[]{0, 5, 7, 10, 11}) {
            rows.performItemClick(null, row, row);
            stored += rows.getItemAtPosition(row) + "=" + pen.getLong("repeat_time", 0) + " ";
        }
        assertEquals("5 seconds=5000 45 seconds=45000 2 minute=120000 30 minute=1800000 1 hour=3600000 ", stored);
    }

    @Test
    public void theSoundRowOpensThePickerBelowAndroidMAndLeavesThePhoneRingtone() {
        SettingsActivity s = openSettings();
        // On the test's own SDK level, the click must open the ringtone picker without setting the
        // phone's ringtone.
        s.findViewById(R.id.lblnotify_layout).performClick();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, shadowOf(s).getNextStartedActivity().getAction());
        assertNull(Settings.System.getString(s.getContentResolver(), Settings.System.RINGTONE));
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 22, just below M, to take the other branch; the finally restores it
        // so later tests keep the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            s.findViewById(R.id.lblnotify_layout).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // The older branch must also start the picker rather than act on its own.
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, shadowOf(s).getNextStartedActivity().getAction());
    }

    @Test
    public void aPdfImportedIntoANoteOpensFromTheHistoryPageByPageAndClearEmptiesIt() throws Exception {
        File pdf = new File(Environment.getExternalStorageDirectory(), "plan.pdf");
        try (PDDocument doc = new PDDocument()) {
            // Both pages are 200 by 300 points, and only the first has its left half, x 0 to 100,
            // filled black.
            PDPage first = new PDPage(new PDRectangle(200, 300));
            doc.addPage(first);
            doc.addPage(new PDPage(new PDRectangle(200, 300)));
            try (PDPageContentStream draw = new PDPageContentStream(doc, first)) {
                draw.addRect(0, 0, 100, 300);
                draw.fill();
            }
            doc.save(pdf);
        }
        // The PDF comes in through a note's import, as the user brings one in
        WriteNotesActivity editor = newNoteMenu();
        editor.findViewById(R.id.action_import).performClick();
        // The import's result hands back the PDF's file URI, which puts that path into the PDF
        // history.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(pdf)));
        SharedPreferences history = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

        SettingsActivity s = openSettings();
        LinearLayout links = s.findViewById(R.id.pdf_link_container);
        assertEquals(pdf.getPath(), ((TextView) links.getChildAt(0)).getText().toString());
        // Clicking the history entry opens that PDF in the viewer.
        links.getChildAt(0).performClick();
        PDFViewActivity view = next(s, PDFViewActivity.class);
        TextView number = view.findViewById(R.id.pdf_page_number);
        assertEquals("1 / 2", number.getText().toString());
        android.graphics.Bitmap page = ((android.graphics.drawable.BitmapDrawable) ((ImageView) view.findViewById(R.id.pdf_page)).getDrawable()).getBitmap();
        // Pixel (10,10) lies inside the filled left half and (190,10) outside it, so the page
        // renders black and white there.
        assertEquals(Color.BLACK, page.getPixel(10, 10));
        assertEquals(Color.WHITE, page.getPixel(190, 10));
        view.findViewById(R.id.pdf_next).performClick();
        // The second click comes on the last page, so the viewer must stay at "2 / 2" and not run
        // past the end.
        view.findViewById(R.id.pdf_next).performClick();
        assertEquals("2 / 2", number.getText().toString());

        s.findViewById(R.id.pdf_clr).performClick();
        // Clearing removes the history set, and the container shrinks to a single "No history"
        // line.
        assertNull(history.getStringSet(SettingsActivity.PDF_History, null));
        assertEquals(1, links.getChildCount());
        assertEquals("No history", ((TextView) links.getChildAt(0)).getText().toString());
    }

    @Test
    public void theSignalChoiceReachesAReminderScheduledAfterwards() {
        SettingsActivity s = openSettings();
        s.findViewById(R.id.Reminder_layout).performClick();
        SignalActivity signal = next(s, SignalActivity.class);
        ((ListView) signal.findViewById(R.id.signal_interval)).performItemClick(null, 4, 4);
        ((ListView) signal.findViewById(R.id.signal_repeats)).performItemClick(null, 2, 2);

        WriteNotesActivity editor = newNoteMenu();
        editor.findViewById(R.id.action_reminder).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        DatePicker date = dialog.findViewById(R.id.pickerdate);
        // The date is moved a year ahead so the reminder is set in the future.
        date.updateDate(date.getYear() + 1, date.getMonth(), date.getDayOfMonth());
        dialog.findViewById(R.id.setalarm).performClick();
        // The first reminder stored must carry the signal settings chosen earlier on the settings
        // screen.
        ReminderDTO reminder = new LocalStorageHandler(editor).getReminders().get(0);
        assertEquals(30000, reminder.getR_interval());
        assertEquals(3, reminder.getR_repeat());
    }
}
