/*
 * Shows and edits one voice alarm as a ten-row form, then saves it to the alarm database and
 * schedules or cancels its system alarm. onCreate loads the alarm by the id passed in the starting
 * intent, or builds defaults. createDataForForm turns that record into AlarmFormItem rows whose
 * list index equals their position. Tapping a row opens a dialog or another activity; the dialogs
 * write straight into the rows, while the vocal screens send results back through
 * onActivityResult. The Done button copies the rows back into the record by index, stores it, and
 * then schedules or cancels the alarm.
 */
package com.example.appmeno;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.Toast;

import com.example.appmeno.alarmsettings.AlarmDbHandler;
import com.example.appmeno.alarmsettings.VocalAlarmDTO;
import com.example.appmeno.alarmsettings.VocalMessageDto;
import com.example.appmeno.ringtonepicker.RingtoneSelectActivity;
import com.example.appmeno.ringtonepicker.RingtoneUtils;
import com.example.appmeno.util.AlarmUtils;
import com.example.appmeno.util.Utils;
import com.example.appmeno.vocal.VocalMessageActivity;
import com.example.appmeno.vocal.VocalParamsActivity;
import com.notes.org.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AlarmCreateActivity extends AppCompatActivity {

    /**
     * Intent extra keys shared with the vocal, parameter and ringtone screens, both for data sent
     * to them and for the results they return.
     */
    public static final String EXTRA_ALARM_ID = "extra_alarm_id";
    public static final String EXTRA_ALARM_TEXT = "extra_alarm_text";
    public static final String EXTRA_ALARM_VOC_MSG = "extra_alarm_voc_msg";
    public static final String EXTRA_ALARM_RINGTONE = "extra_alarm_ringtone";
    public static final String EXTRA_ALARM_VOL = "extra_alarm_voc_vol";
    public static final String EXTRA_ALARM_PITCH = "extra_alarm_voc_pitch";
    public static final String EXTRA_ALARM_SPEED = "extra_alarm_voc_speed";

    /**
     * Stored dates use two-digit month, day and year; the same pattern builds today's default in
     * createDataForForm and is parsed back in isAlarmValid and onOffAlarm.
     */
    final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yy", Locale.US);
    /**
     * Stored times use a 12-hour clock with an AM/PM marker, e.g. 14:05 is kept as "02:05 PM".
     */
    final DateFormat timeFormat = new SimpleDateFormat("hh:mm aa", Locale.US);
    /**
     * Request codes let onActivityResult tell apart results from the three screens started here.
     */
    private final int REQUEST_VOCAL_MESSAGE = 37;
    private final int REQUEST_VOCAL_PARMS = 38;
    private final int REQUEST_RINGTONE = 39;
    AlarmCreateAdapter adapter;
    /**
     * The alarm record being edited; vocal message, vocal parameters and ringtone results are
     * written into it at once, and the form rows only on Done.
     */
    VocalAlarmDTO vocalAlarmDTO;
    AlarmDbHandler alarmDbHandler;
    int alarmId;
    /**
     * Rows are read back by list index (0 on/off, 1 label, 4 ringtone, 5 time, 6 date, 7 repeat, 8
     * fade-in, 9 vibrate), so the add order in createDataForForm must not change.
     */
    List<AlarmFormItem> formFieldsList = new ArrayList<>();
    /**
     * Dispatches on the row's position; rows 0, 8 and 9 are check-box rows and get no branch here.
     */
    private AlarmFormItemSelectedListener alarmFormItemSelectedListener = new AlarmFormItemSelectedListener() {
        @Override
        public void onFormItemSelected(AlarmFormItem item) {
            Intent intent;
            switch (item.position) {
                case 1:
                    showLabelDialog(item);
                    break;
                case 2:
                    intent = new Intent(AlarmCreateActivity.this, VocalMessageActivity.class);
                    intent.putExtra(EXTRA_ALARM_VOC_MSG, vocalAlarmDTO.getVocalMessage());
                    intent.putExtra(EXTRA_ALARM_ID, vocalAlarmDTO.getAlarmId());
                    startActivityForResult(intent, REQUEST_VOCAL_MESSAGE);
                    break;
                case 3:
                    intent = new Intent(AlarmCreateActivity.this, VocalParamsActivity.class);
                    intent.putExtra(EXTRA_ALARM_SPEED, vocalAlarmDTO.getVocalSpeed());
                    intent.putExtra(EXTRA_ALARM_PITCH, vocalAlarmDTO.getVocalPitch());
                    intent.putExtra(EXTRA_ALARM_VOL, vocalAlarmDTO.getVocalVolume());
                    startActivityForResult(intent, REQUEST_VOCAL_PARMS);
                    break;
                case 4:
                    showRingTonePicker();
                    break;
                case 5:
                    showTimePicker(item);
                    break;
                case 6:
                    setDateOnClick(item);
                    break;
                case 7:
                    showRepeatDialog(item);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_create);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        alarmDbHandler = new AlarmDbHandler(getBaseContext());

        //Get data passed from Previous Activity
        alarmId = getIntent().getIntExtra(EXTRA_ALARM_ID, -1);
        if (alarmId == -1) {
            setResult(RESULT_CANCELED, null);
            finish();
            return;
        }

        //From DB or populate new defaults
        vocalAlarmDTO = alarmDbHandler.getReminderById(alarmId);
        if (vocalAlarmDTO == null) {
            vocalAlarmDTO = new VocalAlarmDTO(alarmId);
            vocalAlarmDTO.setAlarmOn(true);
        }
        // With no stored vocal message, one is built from the text passed in. Only the part before
        // " / " is kept, e.g. "Call back / Work" becomes "Call back".
        if (vocalAlarmDTO.getVocalMessage() == null) {
            VocalMessageDto vocalMessageDto = new VocalMessageDto(alarmId);
            vocalMessageDto.setPersonalizedText(getIntent().getStringExtra(EXTRA_ALARM_TEXT));
            String personalizedText = vocalMessageDto.getPersonalizedText();
            if (personalizedText.contains("/")) {
                String[] strings = personalizedText.split(" / ");
                personalizedText = strings[0] + "";
                vocalMessageDto.setPersonalizedText(personalizedText);
            }
            vocalAlarmDTO.setVocalMessage(vocalMessageDto);
        }

        // Must run before the adapter is built, because the adapter is given formFieldsList.
        createDataForForm();

        // Lookup the recyclerview in activity layout
        RecyclerView rvReminders = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new AlarmCreateAdapter(formFieldsList, alarmFormItemSelectedListener);

        rvReminders.setAdapter(adapter);
        rvReminders.setLayoutManager(new LinearLayoutManager(this));

        // An alarm with no stored time opens the time picker straight away on the time row (index
        // 5).
        if (vocalAlarmDTO.getTime() == null) {
            showTimePicker(formFieldsList.get(5));
        }

        findViewById(R.id.buttonDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the time and date rows before anything is saved; a time in the past keeps
                // the screen open.
                if (!isAlarmValid(formFieldsList.get(5).value, formFieldsList.get(6).value)) {
                    Toast.makeText(
                            AlarmCreateActivity.this,
                            "Please select valid date and time.",
                            Toast.LENGTH_SHORT
                    ).show();
                    return;
                }

                vocalAlarmDTO.setAlarmOn(formFieldsList.get(0).isChecked);
                vocalAlarmDTO.setLabel(formFieldsList.get(1).value);
                vocalAlarmDTO.setRingToneUrl(formFieldsList.get(4).value);
                vocalAlarmDTO.setTime(formFieldsList.get(5).value);
                vocalAlarmDTO.setDate(formFieldsList.get(6).value);
                vocalAlarmDTO.setRepeat(formFieldsList.get(7).value);
                vocalAlarmDTO.setAlarmVolFadeIn(formFieldsList.get(8).isChecked);
                vocalAlarmDTO.setVibrate(formFieldsList.get(9).isChecked);

                // The record is stored before scheduling, whether it is switched on or off.
                alarmDbHandler.insertVocalAlarm(vocalAlarmDTO);
                if (vocalAlarmDTO.isAlarmOn()) {

                    onOffAlarm();
                } else {
                    AlarmUtils.cancelReminderAlarm(AlarmCreateActivity.this, vocalAlarmDTO.getAlarmId());
                }
                finish();
            }
        });

        // Closes without saving, so edits to the rows are dropped; vocal changes held in
        // vocalAlarmDTO are not stored either.
        findViewById(R.id.buttonRevert).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.buttonDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the stored row and its scheduled alarm, both keyed by the same alarm id.
                alarmDbHandler.deleteAlarm(vocalAlarmDTO.getAlarmId());
                AlarmUtils.cancelReminderAlarm(AlarmCreateActivity.this, vocalAlarmDTO.getAlarmId());
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen or a result with no data leaves the record untouched.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_VOCAL_MESSAGE) {
                VocalMessageDto vocalMessageDTO = data.getParcelableExtra(EXTRA_ALARM_VOC_MSG);
                vocalAlarmDTO.setVocalMessage(vocalMessageDTO);
            } else if (requestCode == REQUEST_VOCAL_PARMS) {
                // Each parameter falls back to its current value when the result lacks that extra.
                vocalAlarmDTO.setVocalSpeed(data.getFloatExtra(EXTRA_ALARM_SPEED, vocalAlarmDTO.getVocalSpeed()));
                vocalAlarmDTO.setVocalPitch(data.getFloatExtra(EXTRA_ALARM_PITCH, vocalAlarmDTO.getVocalPitch()));
                vocalAlarmDTO.setVocalVolume(data.getIntExtra(EXTRA_ALARM_VOL, vocalAlarmDTO.getVocalVolume()));
            } else if (requestCode == REQUEST_RINGTONE) {
                vocalAlarmDTO.setRingToneUrl(data.getStringExtra(EXTRA_ALARM_RINGTONE));
                // Unlike the vocal results, the ringtone is also copied into form row 4, because
                // Done reads the ringtone from the row and would otherwise overwrite it.
                AlarmFormItem alarmFormItem = formFieldsList.get(4);
                alarmFormItem.value = vocalAlarmDTO.getRingToneUrl();
                try {
                    if (vocalAlarmDTO.getRingToneUrl() != null) {
                        alarmFormItem.displayValue = RingtoneUtils.
                                getRingtoneName(AlarmCreateActivity.this,
                                        Uri.parse(vocalAlarmDTO.getRingToneUrl()));
                    }
                } catch (Exception e) {
                    // If the name lookup fails, the row keeps its previous display text while the
                    // value already holds the new URI.
                    Log.e("AlarmCreateActivity", "Exception in parsing ringtone", e);
                }
                adapter.notifyItemChanged(4);
            }

        }
    }

    /**
     * Builds the alarm moment from the date and time strings and returns true only if it is later
     * than now.
     */
    boolean isAlarmValid(String alarmTime, String alarmDate) {
        Calendar alarmTimeCal = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        Date alarmTimeZoneDate = new Date();
        try {
            // The one-day shift only matters when the date cannot be parsed, for example "" after
            // "No Date": setTime then never runs, so the alarm falls on tomorrow at the chosen
            // time, which is always in the future.
            alarmTimeCal.add(Calendar.DATE, 1);
            alarmTimeCal.setTime(dateFormat.parse(alarmDate));
        } catch (ParseException e) {
            Log.e("AlarmCreateActivity", "Exception in onOffAlarm", e);
        }

        try {

            // The parsed time lies on the epoch day; only its hour and minute are copied onto the
            // alarm's date.
            alarmTimeZoneDate = timeFormat.parse(Utils.getValueOrEmptyString(alarmTime));
            alarmTimeCal.set(Calendar.HOUR_OF_DAY, alarmTimeZoneDate.getHours());
            alarmTimeCal.set(Calendar.MINUTE, alarmTimeZoneDate.getMinutes());
        } catch (ParseException e) {
            Log.e("AlarmCreateActivity", "Exception in onOffAlarm", e);

        }
        return alarmTimeCal.after(now);
    }

    /**
     * Computes the alarm moment exactly as isAlarmValid does, but from the saved record, then
     * schedules it and reports the time in a toast.
     */
    void onOffAlarm() {
        Calendar alarmTimeCal = Calendar.getInstance();
        Date alarmTimeZoneDate = new Date();
        try {
            alarmTimeCal.add(Calendar.DATE, 1);
            alarmTimeCal.setTime(dateFormat.parse(vocalAlarmDTO.getDate()));
        } catch (ParseException e) {
            Log.e("AlarmCreateActivity", "Exception in onOffAlarm", e);
        }

        try {

            alarmTimeZoneDate = timeFormat.parse(Utils.getValueOrEmptyString(vocalAlarmDTO.getTime()));
            alarmTimeCal.set(Calendar.HOUR_OF_DAY, alarmTimeZoneDate.getHours());
            alarmTimeCal.set(Calendar.MINUTE, alarmTimeZoneDate.getMinutes());
        } catch (ParseException e) {
            Log.e("AlarmCreateActivity", "Exception in onOffAlarm", e);

        }
        scheduleAlarm(alarmTimeCal.getTimeInMillis());
        String dateTimeTostart = "Alarm set for:" + alarmTimeCal.getTime().toLocaleString();
        Toast.makeText(getApplicationContext(), dateTimeTostart, Toast.LENGTH_LONG).show();
    }

    /**
     * Sets a one-shot wake-up alarm at the given epoch milliseconds that broadcasts to
     * AlarmReciever with the alarm id. The alarm id is also the request code, so saving the same
     * alarm again replaces its earlier pending alarm instead of adding a second one. The repeat
     * days are not used here.
     */
    public void scheduleAlarm(long time) {
        Intent reciever = new Intent(this, AlarmReciever.class);
        reciever.putExtra(EXTRA_ALARM_ID, vocalAlarmDTO.getAlarmId());
        int requestCode = vocalAlarmDTO.getAlarmId();
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                this, requestCode,
                reciever, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
    }

    /**
     * Fills formFieldsList from vocalAlarmDTO in a fixed order whose indices the rest of the
     * activity relies on.
     */
    void createDataForForm() {
        Date alarmTime = new Date();
        try {
            // An empty or unreadable stored time leaves alarmTime at the current moment, so the
            // row shows the present time.
            alarmTime = timeFormat.parse(Utils.getValueOrEmptyString(vocalAlarmDTO.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String alarmDate = "No Date";
        if (!TextUtils.isEmpty(vocalAlarmDTO.getDate())) {
            alarmDate = vocalAlarmDTO.getDate();

        }
        // An empty date is shown and stored as today in the same month/day/two-digit-year form
        // that dateFormat parses.
        if (alarmDate.equals("No Date")) {
            alarmDate = android.text.format.DateFormat.format("MM/dd/yy", Calendar.getInstance(Locale.ENGLISH)).toString();
        }


        String ringToneName = null;

        try {
            if (vocalAlarmDTO.getRingToneUrl() != null) {
                ringToneName = RingtoneUtils.
                        getRingtoneName(AlarmCreateActivity.this,
                                Uri.parse(vocalAlarmDTO.getRingToneUrl()));
            }
        } catch (Exception e) {
            Log.e("AlarmCreateActivity", "Exception in parsing ringtone", e);
        }

        // A null label becomes "" so the contains and trim calls below cannot fail.
        if (vocalAlarmDTO.getLabel() == null) {
            vocalAlarmDTO.setLabel("");
        }


        formFieldsList.add(new AlarmFormItem(0, "Turn alarm on", "", "", true, vocalAlarmDTO.isAlarmOn()));
        // Labels are cut at " / " the same way as the passed-in vocal text in onCreate.
        if (vocalAlarmDTO.getLabel().contains("/")) {
            String[] strings = vocalAlarmDTO.getLabel().split(" / ");
            formFieldsList.add(new AlarmFormItem(1, "Label", strings[0].trim(),
                    Utils.getValueOrEmptyString(strings[0].trim()), false, false));
        } else {
            formFieldsList.add(new AlarmFormItem(1, "Label", vocalAlarmDTO.getLabel().trim(),
                    Utils.getValueOrEmptyString(vocalAlarmDTO.getLabel().trim()), false, false));
        }
        formFieldsList.add(new AlarmFormItem(2, "Vocal Message", "", "Set vocal message", false, false));
        formFieldsList.add(new AlarmFormItem(3, "Vocal Parameters", "", "Set volume and other parameters for the voice", false, false));

        // The ringtone row keeps the URI as its value and the ringtone's name, or "" when it is
        // unknown, as its display text.
        formFieldsList.add(new AlarmFormItem(4, "Ringtone", vocalAlarmDTO.getRingToneUrl(),
                Utils.getValueOrEmptyString(ringToneName), false, false));
        formFieldsList.add(new AlarmFormItem(5, "Time", timeFormat.format(alarmTime),
                timeFormat.format(alarmTime), false, false));
        formFieldsList.add(new AlarmFormItem(6, "Date", alarmDate, alarmDate, false, false));
        formFieldsList.add(new AlarmFormItem(7, "Repeat", vocalAlarmDTO.getRepeat(), getRepeatDisplay(vocalAlarmDTO.getRepeat()), false, false));

        formFieldsList.add(new AlarmFormItem(8, "Fade-In on", "", "The volume of alarm is gradually increasing for a gentle awakening", true, vocalAlarmDTO.isAlarmVolFadeIn()));
        formFieldsList.add(new AlarmFormItem(9, "Vibrate", "", "", true, vocalAlarmDTO.isVibrate()));
    }

    /**
     * Turns the repeat string into short day names. The string is a comma-separated list of
     * booleans starting with Monday, e.g. "true,false,true,false,false,false,false" gives "Mon,
     * Wed". Extra entries past seven are ignored; an empty string or one with no "true" gives
     * "Never".
     */
    private String getRepeatDisplay(String repeat) {
        String[] days = new String[]{"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
        List<String> activedays = new ArrayList<String>();

        if (!TextUtils.isEmpty(repeat)) {
            String[] strings = repeat.split(",");

            for (int i = 0; i < Math.min(strings.length, days.length); i++) {
                if (Boolean.valueOf(strings[i])) {
                    activedays.add((days[i].substring(0, 3)));
                }
            }
        }

        if (!activedays.isEmpty()) {
            return TextUtils.join(", ", activedays);
        } else {
            return "Never";
        }
    }

    /**
     * Edits the label row in a dialog; Save updates only the row, which Done later copies into the
     * record.
     */
    public void showLabelDialog(final AlarmFormItem item) {


        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.alarm_label_input_dialog_box, null);

        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(this);

        // set alarm_label_input_dialog_box.xml to alertdialog builder
        alertDialogBuilderUserInput.setView(view);

        final EditText userInputDialogEditText = (EditText) view.findViewById(R.id.userInputDialog);
        userInputDialogEditText.setText(item.value);

        alertDialogBuilderUserInput
                .setCancelable(false)
                .setPositiveButton("Save",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                item.value = userInputDialogEditText.getText().toString();
                                item.displayValue = userInputDialogEditText.getText().toString();
                                adapter.notifyItemChanged(1);
                            }
                        }
                )

                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        }
                );

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilderUserInput.create();

        // show it
        alertDialog.show();
    }

    /**
     * Opens a 12-hour time picker preset to the row's time, or to the current time when the row
     * cannot be parsed.
     */
    public void showTimePicker(final AlarmFormItem item) {
        Calendar mcurrentTime = Calendar.getInstance();
        try {
            mcurrentTime.setTime(timeFormat.parse(Utils.getValueOrEmptyString(item.value)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);

        TimePickerDialog mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                // Only hour and minute matter, because the formatted value drops the date; e.g.
                // 14:05 becomes "02:05 PM" for both value and display text.
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.HOUR_OF_DAY, selectedHour);
                cal.set(Calendar.MINUTE, selectedMinute);
                item.displayValue = timeFormat.format(cal.getTime());
                item.value = item.displayValue;
                adapter.notifyItemChanged(5);
            }
        }, hour, minute, false);
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
    }

    /**
     * Opens a date picker preset to the row's date; an empty value, as after "No Date", fails to
     * parse and leaves today's date.
     */
    public void setDateOnClick(final AlarmFormItem item) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(dateFormat.parse(item.value));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DatePickerDialog datepickerdialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                String year1 = String.valueOf(year);
                // The picker's month is zero-based, so one is added for display, which is written
                // unpadded with a four-digit year.
                String month1 = String.valueOf((month + 1));
                String day1 = String.valueOf(dayOfMonth);
                item.displayValue = month1 + "/" + day1 + "/" + year1;
                // The deprecated Date constructor adds 1900 to its year argument, but since 1900
                // ends in 00 the two-digit year written by dateFormat still matches the chosen
                // year.
                item.value = dateFormat.format(new Date(year, month, dayOfMonth));
                adapter.notifyItemChanged(6);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datepickerdialog.setCancelable(false);
        datepickerdialog.setTitle("Select the date");
        // "No Date" stores an empty value, which isAlarmValid and onOffAlarm treat as tomorrow at
        // the chosen time.
        datepickerdialog.setButton(DatePickerDialog.BUTTON_NEUTRAL, "No Date", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                item.displayValue = "No Date";
                item.value = "";
                adapter.notifyItemChanged(6);
            }
        });
        datepickerdialog.show();
    }

    /**
     * The current ringtone URI is passed along; the choice comes back through onActivityResult
     * under REQUEST_RINGTONE.
     */
    public void showRingTonePicker() {
        Intent intent = new Intent(this, RingtoneSelectActivity.class);
        intent.putExtra(EXTRA_ALARM_RINGTONE, vocalAlarmDTO.getRingToneUrl());
        startActivityForResult(intent, REQUEST_RINGTONE);
    }

    /**
     * Edits the repeat row with seven day check boxes, Monday first. The boxes start from the
     * row's comma-separated boolean value and change a local array that only OK writes back to the
     * row.
     */
    private void showRepeatDialog(final AlarmFormItem item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final String[] days = new String[]{"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
        final boolean[] checkedDays = new boolean[]{false, false, false, false, false, false, false};

        if (!TextUtils.isEmpty(item.value)) {
            String[] strings = item.value.split(",");
            for (int i = 0; i < Math.min(strings.length, checkedDays.length); i++) {
                checkedDays[i] = Boolean.valueOf(strings[i]);
            }
        }

        final List<String> daysList = Arrays.asList(days);
        builder.setMultiChoiceItems(days, checkedDays, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                checkedDays[which] = isChecked;
                String currentItem = daysList.get(which);
                Toast.makeText(getApplicationContext(), currentItem + " " + isChecked, Toast.LENGTH_SHORT).show();
            }
        });

        builder.setCancelable(false);
        builder.setTitle("Repeat");

        // With at least one day ticked, the value holds all seven flags, e.g.
        // "false,true,false,false,false,false,false" and display "Tue"; with none ticked, the
        // value is "" and the display "Never".
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                item.displayValue = "Never";
                List<String> activedays = new ArrayList<String>();
                for (int i = 0; i < checkedDays.length; i++) {
                    if (checkedDays[i]) {
                        activedays.add((days[i].substring(0, 3)));
                    }
                }

                if (!activedays.isEmpty()) {
                    item.displayValue = TextUtils.join(", ", activedays);
                    item.value = AlarmCreateActivity.join(",", checkedDays);
                } else {
                    item.value = "";
                }
                adapter.notifyItemChanged(7);
            }
        });

        // Cancel throws away the ticked boxes because checkedDays is local to this call.
        builder.setNegativeButton("Cancel", null);

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Writes each boolean as "true" or "false" with the separator between them, e.g. {true, false}
     * with "," gives "true,false"; an empty array gives "".
     */
    public static String join(CharSequence separator, boolean[] values) {
        StringBuilder buf = new StringBuilder();
        if (values.length > 0) {

            buf.append(values[0]);
            for (int i = 1; i < values.length; i++) {
                buf.append(separator).append(values[i]);
            }
        }
        return buf.toString();
    }

    /**
     * Callback the adapter uses to report a tapped row, dispatched by
     * alarmFormItemSelectedListener.
     */
    interface AlarmFormItemSelectedListener {
        void onFormItemSelected(AlarmFormItem alarmFormItem);
    }

    /**
     * One form row: position equals its list index, value is the stored form read by Done,
     * displayValue is the text shown, and isChecked holds the state of the check-box rows.
     */
    class AlarmFormItem {
        int position;
        String name;
        String value;
        String displayValue;
        boolean showCheckBox = false;
        boolean isChecked = false;

        AlarmFormItem(int position, String name, String value, String displayValue, boolean showCheckBox, boolean isChecked) {
            this.position = position;
            this.name = name;
            this.value = value;
            this.displayValue = displayValue;
            this.showCheckBox = showCheckBox;
            this.isChecked = isChecked;
        }
    }

}
