/*
 * Robolectric tests of the alarm broadcast receiver for two kinds of alarm: a vocal alarm found by
 * extra_alarm_id and a note reminder found by the ids extra. goOff stores a vocal alarm the way
 * the form does, sends the broadcast, and idles the main looper so the receiver has run before the
 * asserts. A vocal alarm that is on must speak through TextToSpeech at its rate, pitch and volume,
 * post a notification and schedule its next occurrence, and one that is off must do none of these.
 * A note reminder must post a notification that opens its note, count the firing and come back
 * later.
 */
package com.example.appmeno;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import com.draritor.app.utility.LocalStorageHandler;
import com.draritor.app.utility.Note_Details;
import com.draritor.app.utility.ReminderDTO;
import com.example.appmeno.alarmsettings.AlarmDbHandler;
import com.example.appmeno.alarmsettings.VocalAlarmDTO;
import com.example.appmeno.alarmsettings.VocalMessageDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmRecieverTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

    /** Saves a vocal alarm as the form does and lets its scheduled broadcast go off. */
    private void goOff(boolean on) {
        VocalMessageDto message = new VocalMessageDto(null, "Take the pills", VocalMessageDto.SayTime.YES_ABP,
                VocalMessageDto.RepeatVocal.TWO_TIME, false, 9);
        // Speed 1.5f, pitch 0.8f and volume 6 are the values the first test reads back; with the
        // seven true flags and time 08:15 AM, the alarm is expected to come again on the next day.
        new AlarmDbHandler(context).insertVocalAlarm(new VocalAlarmDTO(on, "Pills", message, 1.5f, 0.8f, 6, null,
                "08:15 AM", "", "true,true,true,true,true,true,true", false, true, 9));
        context.sendBroadcast(new Intent(context, AlarmReciever.class).putExtra("extra_alarm_id", 9));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void vocalAlarmSpeaksItsTextAtItsSpeedAndPitch() {
        goOff(true);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The shadow engine's init listener is called by hand, so the receiver's init callback and
        // the speech it starts run inside the test.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);

        List<String> spoken = shadowOf(tts).getSpokenTextList();
        assertEquals(6, spoken.size());
        assertTrue(spoken.get(0).startsWith("It is "));
        assertEquals("Take the pills", spoken.get(1));
        assertEquals("Take the pills", spoken.get(4));
        Bundle params = ReflectionHelpers.getField(tts, "mParams");
        // TextToSpeech keeps rate and pitch multiplied by 100 in its parameters, so 1.5f reads
        // back as 150 and 0.8f as 80.
        assertEquals(150, params.getInt(TextToSpeech.Engine.KEY_PARAM_RATE));
        assertEquals(80, params.getInt(TextToSpeech.Engine.KEY_PARAM_PITCH));
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The alarm's volume of 6 is expected on the music stream.
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("Pills", notifications.getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));

        Calendar next = Calendar.getInstance();
        next.add(Calendar.DATE, 1);
        next.set(Calendar.HOUR_OF_DAY, 8);
        next.set(Calendar.MINUTE, 15);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        // After going off, the alarm must be rescheduled for 08:15 on the following day, exact to
        // the millisecond.
        assertEquals(next.getTimeInMillis(), alarms.getNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void alarmThatIsOffStaysSilent() {
        goOff(false);
        // An alarm that is off must not even create a TextToSpeech engine, let alone post or
        // reschedule.
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals(0, notifications.size());
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void noteReminderPostsItsNotificationAndComesBack() {
        LocalStorageHandler db = new LocalStorageHandler(context);
        Note_Details note = new Note_Details();
        note.setname("Rent");
        int id = (int) db.insert(note, 1);
        String tone = "content://media/internal/audio/media/1";
        // The reminder takes the note's row id, so the broadcast's ids extra and the
        // notification's myid both point at this note.
        db.insertReminder(new ReminderDTO(id, 2, 60000, "2030-01-01 10:00:00", "Pay rent", tone));
        // The vibrate preference, stored as the string "true", is expected to give the
        // notification a vibration pattern.
        context.getSharedPreferences("PenColor_Preferences", 0).edit().putString("vibrate", "true").commit();
        // Taken before the broadcast, so the reschedule check below holds however long the
        // receiver takes.
        long now = System.currentTimeMillis();
        context.sendBroadcast(new Intent(context, AlarmReciever.class).putExtra("ids", id));
        ShadowLooper.idleMainLooper();

        Notification posted = notifications.getAllNotifications().get(0);
        assertEquals("Pay rent", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(Uri.parse(tone), posted.sound);
        assertNotNull(posted.vibrate);
        Intent open = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals("com.example.appmeno.WriteNotesActivity", open.getComponent().getClassName());
        assertEquals(id, open.getIntExtra("myid", -1));
        // Each firing is counted: after one broadcast the reminder's counter must read 1.
        assertEquals(1, db.getReminderById(id).getR_counter());
        // The next trigger must come at least the reminder's 60000 ms after the time taken before
        // sending.
        assertTrue(alarms.getNextScheduledAlarm().triggerAtTime >= now + 60000);
    }
}
