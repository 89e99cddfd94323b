/*
 * A tap on the button toggles recording, and the decision depends only on whether recorder is
 * null. The first tap creates a MediaRecorder that writes AMR narrowband audio in a 3GP container
 * to the alarm's file. The next tap stops and releases the recorder and closes the screen.
 * getRecordFile is static, so other screens can find the same file from an alarm id. onDestroy
 * ends any recording that is still running, and a failed prepare leaves the screen ready for
 * another try.
 */
package com.example.appmeno.vocal;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.notes.org.R;

import java.io.File;
import java.io.IOException;

/**
 * Records the voice message of the alarm "extra_alarm_id" into the reminder folder; a second tap
 * stops and keeps it. VocalMessageActivity joins the file to the alarm's message.
 */
public class AudioRecordActivity extends AppCompatActivity {

    private MediaRecorder recorder;
    private File file;
    private Button recordButton;

    /**
     * Creates the reminder folder if it is missing. For example, alarm 7 maps to vocal_7.3gp, and
     * an intent without the id gives vocal_-1.3gp.
     */
    public static File getRecordFile(Context context, int alarmId) {
        File dir = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name) + "Reminder");
        dir.mkdirs();
        return new File(dir, "vocal_" + alarmId + ".3gp");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_record);
        file = getRecordFile(this, getIntent().getIntExtra("extra_alarm_id", -1));
        recordButton = findViewById(R.id.buttonRecord);
        recordButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A non-null recorder means a recording is in progress, so this tap ends it.
                if (recorder == null) {
                    startRecording();
                } else {
                    stopRecording();
                    finish();
                }
            }
        });
    }

    private void startRecording() {
        recorder = new MediaRecorder();
        // MediaRecorder needs the audio source, then the output format, then the encoder and the
        // output file, all before prepare.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(file.getPath());
        try {
            recorder.prepare();
        } catch (IOException e) {
            Log.e("AudioRecordActivity", "prepare", e);
            // The recorder is released and cleared so that the next tap starts a new attempt
            // instead of trying to stop a recorder that never started.
            recorder.release();
            recorder = null;
            Toast.makeText(this, "Recording failed", Toast.LENGTH_SHORT).show();
            return;
        }
        recorder.start();
        // The button now reads as stop, matching the next tap's effect.
        recordButton.setText(R.string.audio_record_stop);
    }

    private void stopRecording() {
        if (recorder != null) {
            recorder.stop();
            recorder.release();
            recorder = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops and releases a recorder still running when the screen goes away, so the microphone
        // is not held.
        stopRecording();
        super.onDestroy();
    }
}
