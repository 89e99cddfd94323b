/*
 * A broadcast receiver with three paths chosen by the intent: the stop action, a vocal alarm id,
 * or a note reminder id. A vocal alarm reschedules itself for its next repeat day and posts a
 * notification whose tap or dismissal broadcasts the stop action. It can also vibrate, and it
 * plays a ringtone whose completion hands off to text-to-speech. The player and speech engine live
 * in static fields shared across broadcasts, so a new alarm or a stop releases whatever the
 * previous one left running. A note reminder posts a notification that opens the note and
 * reschedules itself through AlarmManager until its counter reaches the repeat count.
 */
package com.example.appmeno;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.draritor.app.utility.LocalStorageHandler;
import com.draritor.app.utility.Note_Details;
import com.draritor.app.utility.ReminderDTO;
import com.example.appmeno.alarmsettings.AlarmDbHandler;
import com.example.appmeno.alarmsettings.VocalAlarmDTO;
import com.example.appmeno.alarmsettings.VocalMessageDto;
import com.example.appmeno.util.AlarmUtils;
import com.example.appmeno.util.Utils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Receives what the app schedules with AlarmManager: "extra_alarm_id" for a vocal alarm
 * (AlarmCreateActivity) and "ids" for a note's reminder (the editors and ReminderActivity).
 * Dismissing a vocal alarm's notification sends ACTION_STOP, which silences it.
 */
public class AlarmReciever extends BroadcastReceiver {

    /**
     * Checked before the extras in onReceive, so a stop broadcast never starts anything.
     */
    static final String ACTION_STOP = "com.example.appmeno.STOP_ALARM";
    /**
     * Name under which a recorded message is registered as an earcon, so sayMessage can queue it
     * by name.
     */
    private static final String MESSAGE = "[vocal message]";
    /**
     * Utterance id of each round's closing silence. onDone sees it once per finished round, and
     * that is what keeps a looping alarm going.
     */
    private static final String ROUND = "round";
    /**
     * Static because a receiver instance lives only for one onReceive. A later broadcast, such as
     * the stop action, has to reach the engine an earlier one created.
     */
    private static TextToSpeech tts;
    private static MediaPlayer player;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_STOP.equals(intent.getAction())) {
            stop();
        } else if (intent.hasExtra(AlarmCreateActivity.EXTRA_ALARM_ID)) {
            // The application context is used because the player, the speech engine and the
            // Handler callbacks outlive this call.
            vocalAlarm(context.getApplicationContext(), intent.getIntExtra(AlarmCreateActivity.EXTRA_ALARM_ID, -1));
        } else if (intent.hasExtra("ids")) {
            noteReminder(context, intent.getIntExtra("ids", -1));
        }
    }

    /**
     * Releases the player and then the engine, nulling each, which is how fadeIn, onInit and
     * onDone notice that the alarm has ended.
     */
    private static void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
    }

    /**
     * Plays the alarm's ringtone, then says its message as many times as its RepeatVocal gives
     * (a loop until the notification is dismissed).
     */
    private static void vocalAlarm(final Context context, int alarmId) {
        final VocalAlarmDTO alarm = new AlarmDbHandler(context).getReminderById(alarmId);
        // A missing or switched-off alarm ends here without being rescheduled.
        if (alarm == null || !alarm.isAlarmOn()) {
            return;
        }
        // Rescheduling comes before the sound and speech steps, so a failure in those does not
        // break the chain of repeat days.
        if (AlarmUtils.isAlarmActive(alarm)) {
            scheduleNext(context, alarm);
        }
        // player and tts are shared, so a previous alarm still sounding is silenced before this
        // one starts.
        stop();
        // Request code alarmId gives each alarm its own stop PendingIntent, and
        // FLAG_UPDATE_CURRENT reuses it instead of adding another.
        PendingIntent stopIntent = PendingIntent.getBroadcast(context, alarmId,
                new Intent(context, AlarmReciever.class).setAction(ACTION_STOP), PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(android.R.drawable.ic_lock_idle_alarm)
                .setContentTitle(TextUtils.isEmpty(alarm.getLabel()) ? "Alarm" : alarm.getLabel())
                .setContentText(alarm.getVocalMessage().getPersonalizedText())
                .setContentIntent(stopIntent)
                .setDeleteIntent(stopIntent)
                .setAutoCancel(true);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify("vocal", alarmId, builder.build());
        // Pattern: start at once, then three 800 ms buzzes separated by 400 ms pauses; -1 plays it
        // once without repeating.
        if (alarm.isVibrate()) {
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(new long[]{0, 800, 400, 800, 400, 800}, -1);
        }
        if (alarm.getRingToneUrl() != null) {
            try {
                player = new MediaPlayer();
                player.setAudioStreamType(AudioManager.STREAM_ALARM);
                player.setDataSource(context, Uri.parse(alarm.getRingToneUrl()));
                // prepare is synchronous and throws on an unreadable Uri. That lands in the catch,
                // which falls back to speech alone.
                player.prepare();
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        speak(context, alarm);
                    }
                });
                // Starts at volume 0, and fadeIn raises it from there.
                if (alarm.isAlarmVolFadeIn()) {
                    fadeIn(player, 0f);
                }
                player.start();
                // Speech starts later from the completion listener, so the ringtone and the voice
                // never overlap.
                return;
            } catch (Exception e) {
                Log.e("AlarmReciever", "ringtone", e);
                // Releases the half-built player before falling through to speech.
                stop();
            }
        }
        speak(context, alarm);
    }

    /** Raises the ringtone's volume by a tenth each second until full or stopped. */
    private static void fadeIn(final MediaPlayer mediaPlayer, final float volume) {
        // Ends the chain when stop() or a newer alarm has replaced this player, or once the volume
        // passes 1. Starting from 0, it takes roughly ten seconds to reach full volume.
        if (mediaPlayer != player || volume > 1f) {
            return;
        }
        mediaPlayer.setVolume(volume, volume);
        // Posted on the main looper so the steps keep coming after onReceive has returned.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                fadeIn(mediaPlayer, volume + 0.1f);
            }
        }, 1000);
    }

    private static void speak(Context context, final VocalAlarmDTO alarm) {
        final AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        final VocalMessageDto message = alarm.getVocalMessage();
        // A result of 0 means looping until stopped; any other value queues that many rounds at
        // once.
        final int times = AlarmUtils.getAlarmRepeat(message.getRepeatVocal());
        // The message's own fade-in applies to a loop: the voice starts low and rises each round.
        final boolean fade = times == 0 && message.isFadeIn();
        // onInit runs asynchronously. Its null check covers stop() having run before the engine
        // was ready.
        tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.SUCCESS || tts == null) {
                    return;
                }
                tts.setLanguage(Locale.US);
                tts.setSpeechRate(alarm.getVocalSpeed());
                tts.setPitch(alarm.getVocalPitch());
                // The music stream is the one text-to-speech uses by default. With fade it starts
                // at level 1, otherwise at the alarm's volume.
                audio.setStreamVolume(AudioManager.STREAM_MUSIC, fade ? 1 : alarm.getVocalVolume(), 0);
                if (message.getVocalMessageUrl() != null) {
                    tts.addEarcon(MESSAGE, message.getVocalMessageUrl());
                }
                // Example: a repeat of 3 queues three rounds now, while 0 queues one and leaves
                // the rest to onDone.
                for (int i = 0; i < Math.max(times, 1); i++) {
                    sayMessage(message);
                }
            }
        });
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                // Only the closing silence carries an id, so the other utterances of a round are
                // ignored. Example with fade and a vocal volume of 5: rounds play at levels 1, 2,
                // 3, 4, 5 and then stay at 5.
                if (times == 0 && ROUND.equals(utteranceId) && tts != null) {
                    if (fade) {
                        audio.setStreamVolume(AudioManager.STREAM_MUSIC, Math.min(
                                audio.getStreamVolume(AudioManager.STREAM_MUSIC) + 1, alarm.getVocalVolume()), 0);
                    }
                    sayMessage(message);
                }
            }

            @Override
            public void onError(String utteranceId) {
            }
        });
    }

    /**
     * One round: the time before and/or after the message as SayTime says, the recording when
     * there is one or else the text, then a second of silence that marks the round's end.
     */
    private static void sayMessage(VocalMessageDto message) {
        // Formatted once per round, so a looping alarm announces the current time each time round.
        String time = "It is " + AlarmUtils.TIME_FORMAT.format(new Date());
        VocalMessageDto.SayTime sayTime = message.getSayTime();
        if (sayTime == VocalMessageDto.SayTime.YES_BP || sayTime == VocalMessageDto.SayTime.YES_ABP) {
            tts.speak(time, TextToSpeech.QUEUE_ADD, null);
        }
        if (message.getVocalMessageUrl() != null) {
            tts.playEarcon(MESSAGE, TextToSpeech.QUEUE_ADD, null);
        } else {
            tts.speak(message.getPersonalizedText(), TextToSpeech.QUEUE_ADD, null);
        }
        if (sayTime == VocalMessageDto.SayTime.YES_AP || sayTime == VocalMessageDto.SayTime.YES_ABP) {
            tts.speak(time, TextToSpeech.QUEUE_ADD, null);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, ROUND);
        // The one-second pause separates rounds, and its params map gives it the ROUND id that
        // onDone waits for.
        tts.playSilence(1000, TextToSpeech.QUEUE_ADD, params);
    }

    /** Schedules the alarm again on the next of its repeat days (Monday first) at its time. */
    private static void scheduleNext(Context context, VocalAlarmDTO alarm) {
        Calendar next = Calendar.getInstance();
        try {
            // If parsing fails, the catch only logs and next keeps the current clock time, so the
            // alarm would recur at the moment it fired rather than at its set time.
            Date time = AlarmUtils.TIME_FORMAT.parse(Utils.getValueOrEmptyString(alarm.getTime()));
            next.set(Calendar.HOUR_OF_DAY, time.getHours());
            next.set(Calendar.MINUTE, time.getMinutes());
            next.set(Calendar.SECOND, 0);
            next.set(Calendar.MILLISECOND, 0);
        } catch (ParseException e) {
            Log.e("AlarmReciever", "scheduleNext", e);
        }
        // Comma-separated booleans indexed Monday=0 through Sunday=6; an index past the list
        // counts as false.
        String[] days = alarm.getRepeat().split(",");
        int day;
        do {
            next.add(Calendar.DATE, 1);
            // Maps Calendar's Sunday=1..Saturday=7 to Monday=0..Sunday=6: Sunday gives (1+5)%7=6
            // and Monday gives (2+5)%7=0. The search starts from tomorrow, so today is never
            // chosen again.
            day = (next.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        } while (day >= days.length || !Boolean.valueOf(days[day]));
        schedule(context, new Intent(context, AlarmReciever.class)
                .putExtra(AlarmCreateActivity.EXTRA_ALARM_ID, alarm.getAlarmId()), alarm.getAlarmId(), next.getTimeInMillis());
    }

    private static void schedule(Context context, Intent intent, int requestCode, long time) {
        // The same request code and an equal intent yield the same PendingIntent, so AlarmManager
        // replaces any pending alarm for this id instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
    }

    /**
     * A note's reminder: a notification that opens the note in the editor of its type, with the
     * sound and vibration the settings allow; it comes back every r_interval ms, r_repeat times.
     */
    private static void noteReminder(Context context, int id) {
        SharedPreferences settings = context.getSharedPreferences("PenColor_Preferences", Context.MODE_PRIVATE);
        LocalStorageHandler db = new LocalStorageHandler(context);
        ReminderDTO reminder = db.getReminderById(id);
        // A cancel value of 1 in the pen preferences silences every note reminder and stops its
        // rescheduling.
        if (reminder == null || settings.getInt("cancel", 0) == 1) {
            return;
        }
        // A note that no longer exists still gets its notification; its empty type makes getEditor
        // fall back to WriteNotesActivity.
        Note_Details note = db.getNote("" + id);
        String type = note == null ? "" : note.getNote_type();
        // The reminder id is the note's id, and its folder is looked up in the group map as a
        // type-1 entry.
        Intent open = new Intent(context, FolderActivity.getEditor(type))
                .putExtra("myid", id).putExtra("folderId", db.getGroupParent(id, 1));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(reminder.getR_title())
                .setContentIntent(PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_UPDATE_CURRENT))
                .setAutoCancel(true);
        // -1 for notify_sound turns the sound off; any other value, including the default 0,
        // allows the reminder's own sound.
        if (settings.getInt("notify_sound", 0) != -1 && reminder.getAlarmUrl() != null) {
            builder.setSound(Uri.parse(reminder.getAlarmUrl()));
        }
        // Stored as the string "true", not as a boolean.
        if (settings.getString("vibrate", "").equals("true")) {
            builder.setVibrate(new long[]{0, 500, 250, 500});
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify("note", id, builder.build());
        // The raised counter is stored before the check below, so the next firing starts from the
        // updated count.
        reminder.setR_counter(reminder.getR_counter() + 1);
        db.insertReminder(reminder);
        if (reminder.getR_counter() < reminder.getR_repeat()) {
            schedule(context, new Intent(context, AlarmReciever.class).putExtra("ids", id), id,
                    System.currentTimeMillis() + reminder.getR_interval());
        }
    }
}
