/*
 * Lets the user pick, from two single-choice lists, the gap between a reminder's repeats and how
 * many repeats it makes. Each pick is saved at once to the preferences named by
 * SettingsActivity.PEN. INTERVALS and INTERVAL_MS are parallel arrays, so a list position maps
 * straight to its millisecond value. REPEATS holds the counts as text and is parsed on save. On
 * start each list checks the row that matches the stored value.
 */
package com.example.appmeno;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.notes.org.R;

import java.util.Arrays;

/**
 * How a note reminder signals: the interval between its repeats (repeat_time, in ms) and how
 * many times it repeats (repeat_sound_interval). The reminders scheduled afterwards read both.
 */
public class SignalActivity extends Activity implements AdapterView.OnItemClickListener {

    /**
     * Labels for the interval list; they must stay index-aligned with INTERVAL_MS.
     */
    static final String[] INTERVALS = {"5 seconds", "10 seconds", "15 seconds", "20 seconds", "30 seconds", "45 seconds",
            "1 minute", "2 minute", "5 minute", "15 minute", "30 minute", "1 hour", " 1 day"};
    /**
     * Boxed Long so that Arrays.asList gives a List<Long> whose indexOf finds the stored value;
     * 86400000 ms is 24 × 3600000, the "1 day" row.
     */
    static final Long[] INTERVAL_MS = {5000L, 10000L, 15000L, 20000L, 30000L, 45000L,
            60000L, 120000L, 300000L, 900000L, 1800000L, 3600000L, 86400000L};
    /**
     * Kept as strings for the adapter; onCreate turns the stored int into text to find it, so 3
     * matches "3".
     */
    static final String[] REPEATS = {"1", "2", "3", "5", "10"};

    SharedPreferences myPenPreference;
    ListView intervalList, repeatList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signal);
        // Opened through the application context under SettingsActivity's PEN name, so the
        // settings screen and this one share one file.
        myPenPreference = getApplicationContext().getSharedPreferences(SettingsActivity.PEN, Context.MODE_PRIVATE);
        intervalList = (ListView) findViewById(R.id.signal_interval);
        repeatList = (ListView) findViewById(R.id.signal_repeats);
        intervalList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, INTERVALS));
        repeatList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, REPEATS));
        // The defaults are the ones scheduleAlarm falls back to: 5 seconds and 1 repeat.
        intervalList.setItemChecked(Arrays.asList(INTERVAL_MS).indexOf(myPenPreference.getLong("repeat_time", 5000)), true);
        // A stored value missing from either array makes indexOf return -1, which matches no row.
        repeatList.setItemChecked(Arrays.asList(REPEATS).indexOf("" + myPenPreference.getInt("repeat_sound_interval", 1)), true);
        intervalList.setOnItemClickListener(this);
        repeatList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both lists share this listener, so the list that was clicked decides which key is
        // written.
        if (parent == intervalList) {
            // commit writes synchronously, so the value is stored before this call returns.
            myPenPreference.edit().putLong("repeat_time", INTERVAL_MS[position]).commit();
        } else {
            // Stored as an int, the type onCreate reads back with getInt.
            myPenPreference.edit().putInt("repeat_sound_interval", Integer.parseInt(REPEATS[position])).commit();
        }
    }
}
