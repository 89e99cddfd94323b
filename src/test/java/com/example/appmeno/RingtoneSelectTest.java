/*
 * A fake media provider, registered under MediaStore's authority, gives the picker two internal
 * ringtones, and the test plays the whole round trip through the alarm form. The picker's second
 * row, Chime with id 2, is chosen and must come back as the internal content URI followed by "/2".
 * That URI has to reach the form's alarm, and the picker must show it checked when it opens again.
 */
package com.example.appmeno;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;

import com.example.appmeno.ringtonepicker.RingtoneSelectActivity;
import com.notes.org.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The form's ringtone row opens the picker, which marks the alarm's ringtone and returns the one chosen. */
@RunWith(RobolectricTestRunner.class)
public class RingtoneSelectTest {

    /** The device's media store, holding two internal ringtones. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true marks the provider as ready to answer queries.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "title", "title", "title_key"});
            // Any other URI, such as external media, gets an empty cursor, so only these two rows
            // reach the picker.
            if (uri.equals(MediaStore.Audio.Media.INTERNAL_CONTENT_URI)) {
                cursor.addRow(new Object[]{1, "Bell", "Bell", "bell"});
                cursor.addRow(new Object[]{2, "Chime", "Chime", "chime"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes change nothing in this fake and report nothing done.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static RingtoneSelectActivity openPicker(AlarmCreateActivity form) {
        // Row 4 of the alarm form's list is the ringtone row.
        AlarmCreateActivityTest.row(form, 4).itemView.performClick();
        // peek leaves the intent queued, so the test can take it later when handing the picker's
        // result back to the form.
        Intent started = shadowOf(form).peekNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(RingtoneSelectActivity.class, started).setup().get();
    }

    @Test
    public void pickerReturnsTheChosenRingtone() {
        Context context = RuntimeEnvironment.getApplication();
        // The fake provider is registered before the form opens, so every MediaStore query lands
        // on it.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        Intent intent = new Intent(context, AlarmCreateActivity.class).putExtra("extra_alarm_id", 4)
                .putExtra("extra_alarm_text", "Wake");
        AlarmCreateActivity form = Robolectric.buildActivity(AlarmCreateActivity.class, intent).setup().get();

        RingtoneSelectActivity picker = openPicker(form);
        ListView list = picker.findViewById(R.id.ringtoneList);
        assertEquals(2, list.getCount());
        // Position 1 is Chime, whose _id is 2, which gives the "/2" URI expected below.
        list.performItemClick(null, 1, 1);
        picker.findViewById(R.id.buttonDone).performClick();
        ShadowActivity shadow = shadowOf(picker);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        String chosen = MediaStore.Audio.Media.INTERNAL_CONTENT_URI + "/2";
        assertEquals(chosen, shadow.getResultIntent().getStringExtra("extra_alarm_ringtone"));

        // Taking the started intent here consumes it, and the picker's code and intent are
        // delivered to the form as its activity result.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent,
                shadow.getResultCode(), shadow.getResultIntent());
        assertEquals(chosen, form.vocalAlarmDTO.getRingToneUrl());
        list = openPicker(form).findViewById(R.id.ringtoneList);
        // The reopened picker must mark the alarm's current ringtone, Chime at position 1.
        assertEquals(1, list.getCheckedItemPosition());
    }
}
