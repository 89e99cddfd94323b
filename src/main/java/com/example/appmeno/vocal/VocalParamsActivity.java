/*
 * Lets the user tune speech rate, pitch and music-stream volume for an alarm's spoken message and
 * returns the three values. onCreate creates a TextToSpeech engine with the activity as its init
 * listener and raises the stream to a default volume. It wires the bars so speed and pitch go
 * straight to the engine and volume straight to the stream, letting Test speak a phrase with the
 * current settings. Values in the launching intent then replace the defaults. Done returns the
 * values under the extra keys the intent is read from, Revert restores the earlier device volume
 * and cancels, and onDestroy shuts the engine down.
 */
package com.example.appmeno.vocal;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import com.example.appmeno.util.FloatSeekBar;
import com.notes.org.R;

import java.util.Locale;

public class VocalParamsActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {

    private FloatSeekBar speedSeekBar, pitchSeekBar;
    private SeekBar volumeSeekBar;
    /**
     * Starting values, replaced by any values in the intent; Reset returns the bars to them.
     */
    private float defSpeed = 1.0f, defPitch = 1.0f;
    /**
     * deviceVolume holds the stream volume from before this screen changed it, for Revert.
     */
    private int defVolume, deviceVolume;
    private AudioManager audio;
    private TextToSpeech tts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vocal_params);

        // Initialization finishes later through onInit, where the language is set.
        tts = new TextToSpeech(this, this);

        speedSeekBar = findViewById(R.id.seekBarSpeed);
        pitchSeekBar = findViewById(R.id.seekBarPitch);
        volumeSeekBar = findViewById(R.id.seekBarVolume);

        speedSeekBar.setValue(defSpeed);
        pitchSeekBar.setValue(defPitch);

        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Sets the music stream to 70% of its maximum, for example 10 for a maximum of 15, and
        // this becomes the default volume unless the caller passes one. Revert puts back the
        // volume the device had before.
        deviceVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (maxVolume * 0.7f), 0);
        defVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeSeekBar.setMax(maxVolume);
        volumeSeekBar.setProgress(defVolume);

        speedSeekBar.setOnSeekBarChangeListener(new FloatSeekBar.FloatSeekBarListener() {
            @Override
            public void onProgressChanged(float progress) {

               // The rate goes to the engine at once, so the next Test uses it; TextToSpeech
               // treats 1.0 as normal speed.
               tts.setSpeechRate(progress);
                Log.d("speedSeekBar", "onProgressChanged: "+progress);
            }
        });

        pitchSeekBar.setOnSeekBarChangeListener(new FloatSeekBar.FloatSeekBarListener() {
            @Override
            public void onProgressChanged(float progress) {
                tts.setPitch(progress);
                Log.d("pitchSeekBar", "onProgressChanged: "+progress);
            }

        });

        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Each move changes the device's music volume immediately, not only on Done.
                audio.setStreamVolume(AudioManager.STREAM_MUSIC, i, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        findViewById(R.id.buttonTest).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // QUEUE_FLUSH drops speech still playing, so repeated taps restart the phrase.
                saySomething("Wake Up!", TextToSpeech.QUEUE_FLUSH);
            }
        });

        findViewById(R.id.buttonReset).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                speedSeekBar.setValue(defSpeed);
                pitchSeekBar.setValue( defPitch);
                // Setting the volume bar's progress fires its listener, which applies defVolume to
                // the stream.
                volumeSeekBar.setProgress(defVolume);
            }
        });

        findViewById(R.id.buttonDone).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                // These keys are the same ones read near the end of onCreate, so a caller can pass
                // the returned values back in on the next launch.
                intent.putExtra("extra_alarm_voc_speed", speedSeekBar.getValue());
                intent.putExtra("extra_alarm_voc_pitch", pitchSeekBar.getValue());
                intent.putExtra("extra_alarm_voc_vol", volumeSeekBar.getProgress());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        findViewById(R.id.buttonRevert).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only Revert restores the earlier volume; Done leaves the stream at the chosen
                // level.
                audio.setStreamVolume(AudioManager.STREAM_MUSIC, deviceVolume, 0);
                setResult(RESULT_CANCELED);
                finish();
            }
        });



        // Read after the listeners are attached, so setting the bars below applies these values;
        // for example with a maximum of 15 the default is 10, and an intent volume of 6 moves the
        // bar and the stream to 6.
        if (getIntent().hasExtra("extra_alarm_voc_speed")) {
           defSpeed = getIntent().getFloatExtra("extra_alarm_voc_speed", defSpeed);
        }

        if (getIntent().hasExtra("extra_alarm_voc_pitch")) {
            defPitch = getIntent().getFloatExtra("extra_alarm_voc_pitch", defPitch);
        }

        if (getIntent().hasExtra("extra_alarm_voc_vol")) {
            defVolume = getIntent().getIntExtra("extra_alarm_voc_vol", defVolume);
        }

        speedSeekBar.setValue(defSpeed);
        pitchSeekBar.setValue( defPitch);
        volumeSeekBar.setProgress(defVolume);
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            if(tts != null) {
                // A failed language check only shows a toast; the engine is still used for Test.
                int result = tts.setLanguage(Locale.US);
                if (result == TextToSpeech.LANG_NOT_SUPPORTED || result == TextToSpeech.LANG_MISSING_DATA) {
                    Toast.makeText(this, "TTS language is not supported", Toast.LENGTH_LONG).show();
                }
            }
        } else {
            Toast.makeText(this, "TTS initialization failed", Toast.LENGTH_LONG).show();
        }
    }

    private void saySomething(String text, int queueMode) {
        // Only QUEUE_ADD keeps queued speech; every other mode is handled as a flush.
        if(queueMode == TextToSpeech.QUEUE_ADD)
            tts.speak(text, TextToSpeech.QUEUE_ADD, null);
        else
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    @Override
    protected void onDestroy() {
        // Close the Text to Speech Library
        if (tts != null) {
            // stop ends any current speech before shutdown releases the engine.
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }
}
