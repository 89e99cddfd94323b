/*
 * Robolectric tests of the alarm form's round trips to the vocal message and vocal parameter
 * screens, and of recording a message. openRow taps a row in the form's list, captures the intent
 * it started for a result and builds that screen from it; handBack checks the screen finished with
 * RESULT_OK and feeds its result back into the form. The shared started field ties the two
 * together, so handBack must follow the openRow of the same screen. At the end the form's
 * vocalAlarmDTO must hold every choice made on both screens, and a recording's path must come back
 * in the message result.
 */
package com.example.appmeno;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.example.appmeno.alarmsettings.VocalAlarmDTO;
import com.example.appmeno.alarmsettings.VocalMessageDto;
import com.example.appmeno.util.FloatSeekBar;
import com.example.appmeno.vocal.AudioRecordActivity;
import com.example.appmeno.vocal.VocalMessageActivity;
import com.example.appmeno.vocal.VocalParamsActivity;
import com.notes.org.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The alarm form opens the vocal message and parameter screens and keeps what they hand back. */
@RunWith(RobolectricTestRunner.class)
public class VocalScreensTest {

    /**
     * The Robolectric application, used for intents and the audio system service.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Set by each openRow; handBack passes it to receiveResult so the form matches the result to
     * the request it made.
     */
    private Intent started;

    /** Taps the form's row and builds the screen it starts, with the extras it passes. */
    private <T extends Activity> T openRow(AlarmCreateActivity form, int position, Class<T> screen) {
        // The row helper from AlarmCreateActivityTest gives the view holder at that list position.
        AlarmCreateActivityTest.row(form, position).itemView.performClick();
        // Taking the next started-for-result intent consumes it, so each openRow sees only the
        // request its own click made.
        started = shadowOf(form).getNextStartedActivityForResult().intent;
        // Checks that the row opened the expected screen before building it.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    private void handBack(AlarmCreateActivity form, Activity screen) {
        ShadowActivity shadow = shadowOf(screen);
        // The screen must have called finish and set RESULT_OK before its result is handed back.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        shadowOf(form).receiveResult(started, shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void messageAndParametersComeBackToTheAlarm() {
        // The alarm text passed here is what the message screen prefills, as the assertion below
        // shows.
        Intent intent = new Intent(context, AlarmCreateActivity.class).putExtra("extra_alarm_id", 3)
                .putExtra("extra_alarm_text", "Call mum");
        AlarmCreateActivity form = Robolectric.buildActivity(AlarmCreateActivity.class, intent).setup().get();

        // Row 2 opens the message screen; row 3 opens the parameter screen.
        VocalMessageActivity message = openRow(form, 2, VocalMessageActivity.class);
        assertEquals("Call mum", ((EditText) message.findViewById(R.id.personalizedEditText)).getText().toString());
        ((EditText) message.findViewById(R.id.personalizedEditText)).setText("Call mum now");
        ((RadioButton) message.findViewById(R.id.radioYesAp)).setChecked(true);
        ((Spinner) message.findViewById(R.id.spinnerRepeat)).setSelection(4);
        // Runs work queued on the main looper by the spinner selection before the check box
        // changes.
        ShadowLooper.idleMainLooper();
        ((CheckBox) message.findViewById(R.id.checkBoxFadeVolume)).setChecked(true);
        // Done sets the result that handBack forwards to the form.
        message.findViewById(R.id.buttonDone).performClick();
        handBack(form, message);

        VocalParamsActivity params = openRow(form, 3, VocalParamsActivity.class);
        ((FloatSeekBar) params.findViewById(R.id.seekBarSpeed)).setValue(2f);
        ((FloatSeekBar) params.findViewById(R.id.seekBarPitch)).setValue(0f);
        ((SeekBar) params.findViewById(R.id.seekBarVolume)).setProgress(5);
        params.findViewById(R.id.buttonDone).performClick();
        handBack(form, params);

        // Traced from the inputs: radioYesAp gives YES_AP, spinner position 4 gives LOOP, the
        // checked fade box gives fade-in, and speed 2, pitch 0 and volume 5 carry over as set.
        VocalAlarmDTO saved = form.vocalAlarmDTO;
        VocalMessageDto said = saved.getVocalMessage();
        assertEquals("Call mum now", said.getPersonalizedText());
        assertEquals(VocalMessageDto.SayTime.YES_AP, said.getSayTime());
        assertEquals(VocalMessageDto.RepeatVocal.LOOP, said.getRepeatVocal());
        assertTrue(said.isFadeIn());
        // Floats are compared with a 0.001 tolerance.
        assertEquals(2f, saved.getVocalSpeed(), 0.001f);
        assertEquals(0f, saved.getVocalPitch(), 0.001f);
        assertEquals(5, saved.getVocalVolume());

        // Revert cancels and gives the device back the music volume it had
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Music volume is set to 3 with no flags (0) before the parameter screen moves its seek
        // bar to 9.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        params = openRow(form, 3, VocalParamsActivity.class);
        ((SeekBar) params.findViewById(R.id.seekBarVolume)).setProgress(9);
        // No handBack follows Revert; the test only checks that the music volume went back to 3.
        params.findViewById(R.id.buttonRevert).performClick();
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void recordingBecomesTheMessage() throws Exception {
        // Alarm id 5 decides the recording's file name, vocal_5.3gp under NotesReminder.
        Intent intent = new Intent(context, VocalMessageActivity.class).putExtra("extra_alarm_id", 5);
        VocalMessageActivity message = Robolectric.buildActivity(VocalMessageActivity.class, intent).setup().get();
        ((CheckBox) message.findViewById(R.id.checkBoxRecord)).setChecked(true);
        // Recording is enabled by the check box first, then the record button starts the recorder
        // screen.
        message.findViewById(R.id.recordAudioButton).performClick();
        AudioRecordActivity recorder = Robolectric.buildActivity(AudioRecordActivity.class,
                shadowOf(message).getNextStartedActivity()).setup().get();
        // The first press starts recording; the second press further down stops it and finishes
        // the screen.
        recorder.findViewById(R.id.buttonRecord).performClick();
        // The recorder is a private field, read by reflection to inspect its shadow's state and
        // output path.
        MediaRecorder mediaRecorder = ReflectionHelpers.getField(recorder, "recorder");
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(mediaRecorder).getState());
        String path = shadowOf(mediaRecorder).getOutputPath();
        assertEquals(new File(Environment.getExternalStorageDirectory(), "NotesReminder/vocal_5.3gp").getPath(), path);
        // The shadow recorder writes no file, so an empty one is created at the output path.
        new FileOutputStream(path).close(); // what the microphone would have filled
        recorder.findViewById(R.id.buttonRecord).performClick();
        assertTrue(recorder.isFinishing());

        message.findViewById(R.id.buttonDone).performClick();
        // The result carries a VocalMessageDto under "extra_alarm_voc_msg" whose URL must be the
        // recorded file's path.
        VocalMessageDto result = shadowOf(message).getResultIntent().getParcelableExtra("extra_alarm_voc_msg");
        assertEquals(path, result.getVocalMessageUrl());
    }
}
