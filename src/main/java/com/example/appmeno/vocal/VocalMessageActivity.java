/*
 * Lets the user edit the vocal-message settings of one alarm and hands them back to the caller as
 * an activity result. onCreate needs an alarm id extra, takes its starting settings from the
 * incoming extra, else from the database handler, else a fresh object, wires the widgets and only
 * then calls populateData to show those settings. The Done handler reads every widget back through
 * getSelectedSayTime and getSelectedRepeat into the same shared object and returns it under the
 * extra key it was read from. The record button opens AudioRecordActivity with the alarm id, and
 * Done stores the path of the file AudioRecordActivity.getRecordFile gives for that id.
 */
package com.example.appmeno.vocal;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.example.appmeno.alarmsettings.AlarmDbHandler;
import com.example.appmeno.alarmsettings.VocalMessageDto;
import com.example.appmeno.util.Utils;
import com.notes.org.R;

import java.io.File;

public class VocalMessageActivity extends AppCompatActivity {

    /**
     * Alarm id from the launching intent; -1 marks a missing extra.
     */
    int alarmId;
    /**
     * Shared between populateData, which fills the widgets from it, and the Done handler, which
     * writes the widgets back into it.
     */
    VocalMessageDto vocalMessageDto;
    AlarmDbHandler alarmDbHandler;


    CheckBox recordCheckBox;
    CheckBox fadeVolumeCheckBox;
    FloatingActionButton recordAudioButton;
    EditText personalizedText;
    RadioGroup sayTimeGroup;
    Spinner repeatSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vocal_message);
        alarmDbHandler = new AlarmDbHandler(getBaseContext());

        // setResult and finish do not return from onCreate, so the steps below still run with -1.
        alarmId = getIntent().getIntExtra("extra_alarm_id", -1);
        if (alarmId == -1) {
            setResult(RESULT_CANCELED, null);
            finish();
        }

        // Priority order for the starting settings: the caller's object, then the stored row for
        // this alarm id, then a new object built from the id alone.
        if(getIntent().hasExtra("extra_alarm_voc_msg"))
            vocalMessageDto = getIntent().getParcelableExtra("extra_alarm_voc_msg");

        if (vocalMessageDto == null)
            vocalMessageDto = alarmDbHandler.getVocalMessageById(alarmId);
        if (vocalMessageDto == null)
            vocalMessageDto = new VocalMessageDto(alarmId);

        recordCheckBox = findViewById(R.id.checkBoxRecord);
        recordAudioButton = findViewById(R.id.recordAudioButton);
        personalizedText = findViewById(R.id.personalizedEditText);
        sayTimeGroup = findViewById(R.id.sayTimeRadioGroup);
        repeatSpinner = findViewById(R.id.spinnerRepeat);
        fadeVolumeCheckBox = findViewById(R.id.checkBoxFadeVolume);


        // The record button stays disabled until the record box is checked; the listener below
        // keeps the two in step.
        recordAudioButton.setEnabled(false);
        recordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                recordAudioButton.setEnabled(checked);
            }
        });

        // The fade box is usable only while the spinner is on Loop.
        fadeVolumeCheckBox.setEnabled(false);
        repeatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                fadeVolumeCheckBox.setEnabled(position == 4 /*loop is selected*/);
                // Leaving Loop also clears the fade box, so fade-in is not kept with a finite
                // repeat count.
                if (position != 4)
                    fadeVolumeCheckBox.setChecked(false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        recordAudioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same alarm id is used by getRecordFile on Done, so the file recorded here is
                // the one found there.
                startActivity(new Intent(VocalMessageActivity.this, AudioRecordActivity.class).putExtra("extra_alarm_id", alarmId));
            }
        });

        findViewById(R.id.buttonDone).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(vocalMessageDto == null)
                    vocalMessageDto = new VocalMessageDto(alarmId);

                vocalMessageDto.setSayTime(getSelectedSayTime());
                vocalMessageDto.setRepeatVocal(getSelectedRepeat());
                vocalMessageDto.setPersonalizedText(personalizedText.getText().toString());
                vocalMessageDto.setFadeIn(fadeVolumeCheckBox.isChecked());
                // The path is stored only if the record box is checked and the file exists;
                // otherwise null, which populateData later shows as an unchecked record box.
                File record = AudioRecordActivity.getRecordFile(VocalMessageActivity.this, alarmId);
                vocalMessageDto.setVocalMessageUrl(recordCheckBox.isChecked() && record.exists() ? record.getPath() : null);

                Intent intent = new Intent();
                intent.putExtra("extra_alarm_voc_msg", vocalMessageDto);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        findViewById(R.id.buttonRevert).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        // Runs after the listeners are attached, so setting the widgets fires them: checking the
        // record box enables the record button, and selecting position 4 enables the fade box.
        populateData();
    }

    /**
     * populates UI of vocal message with the prefilled data
     */
    private void populateData() {
        // Fills each widget from vocalMessageDto; the personalized text goes through
        // Utils.getValueOrEmptyString before it reaches the text field.
        setSelectedSayTime(vocalMessageDto.getSayTime());
        setSelectedRepeat(vocalMessageDto.getRepeatVocal());
        personalizedText.setText(Utils.getValueOrEmptyString(vocalMessageDto.getPersonalizedText()));
        fadeVolumeCheckBox.setChecked(vocalMessageDto.isFadeIn());
        recordCheckBox.setChecked(vocalMessageDto.getVocalMessageUrl() != null);
    }

    /**
     * Helper method to set the selected radio button when screen is loaded
     */
    private void setSelectedSayTime(VocalMessageDto.SayTime sayTime) {
        // Any value without its own case falls back to YES_BP, the same default getSelectedSayTime
        // returns.
        switch (sayTime) {
            case NO:
                ((RadioButton) findViewById(R.id.radioNo)).setChecked(true);
                break;
            case YES_BP:
                ((RadioButton) findViewById(R.id.radioYesBP)).setChecked(true);
                break;
            case YES_AP:
                ((RadioButton) findViewById(R.id.radioYesAp)).setChecked(true);
                break;
            case YES_ABP:
                ((RadioButton) findViewById(R.id.radioYesABP)).setChecked(true);
                break;
            default:
                ((RadioButton) findViewById(R.id.radioYesBP)).setChecked(true);
                break;
        }
    }

    /**
     * Helper method to set the selected spinner item when screen is loaded
     */
    private void setSelectedRepeat(VocalMessageDto.RepeatVocal repeatVocal) {
        // Positions 0 to 4 must follow the spinner's entry order; position 4 is the one the
        // spinner listener treats as Loop.
        switch (repeatVocal) {
            case ONE_TIME:
                repeatSpinner.setSelection(0);
                break;
            case TWO_TIME:
                repeatSpinner.setSelection(1);
                break;
            case THREE_TIME:
                repeatSpinner.setSelection(2);
                break;
            case FIVE_TIME:
                repeatSpinner.setSelection(3);
                break;
            case LOOP:
                repeatSpinner.setSelection(4);
                break;
            default:
                repeatSpinner.setSelection(0);
                break;
        }
    }


    /**
     * Gets the radio button selection and returns the matching say-time option
     *
     * @return the selected say-time option, YES_BP when nothing matches
     */
    VocalMessageDto.SayTime getSelectedSayTime() {
        // get selected radio button from radioGroup
        int selectedId = sayTimeGroup.getCheckedRadioButtonId();
        // getCheckedRadioButtonId gives -1 when no button is checked, which lands in the default
        // and yields YES_BP.
        switch (selectedId) {
            case R.id.radioYesBP:
                return VocalMessageDto.SayTime.YES_BP;
            case R.id.radioNo:
                return VocalMessageDto.SayTime.NO;
            case R.id.radioYesAp:
                return VocalMessageDto.SayTime.YES_AP;
            case R.id.radioYesABP:
                return VocalMessageDto.SayTime.YES_ABP;
            default:
                return VocalMessageDto.SayTime.YES_BP;
        }
    }

    VocalMessageDto.RepeatVocal getSelectedRepeat() {
        // Matches on the displayed entry text, so the spinner entries must read exactly as these
        // strings; for example "Five time" gives FIVE_TIME, and any other text gives ONE_TIME.
        String selectedRepeat = repeatSpinner.getSelectedItem().toString();
        switch (selectedRepeat) {
            case "One time":
                return VocalMessageDto.RepeatVocal.ONE_TIME;
            case "Two time":
                return VocalMessageDto.RepeatVocal.TWO_TIME;
            case "Three time":
                return VocalMessageDto.RepeatVocal.THREE_TIME;
            case "Five time":
                return VocalMessageDto.RepeatVocal.FIVE_TIME;
            case "Loop":
                return VocalMessageDto.RepeatVocal.LOOP;
            default:
                return VocalMessageDto.RepeatVocal.ONE_TIME;
        }
    }

}
