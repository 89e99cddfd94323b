/*
 * Builds two lists from the ringtone manager's cursor, one of titles for the list and one of URI
 * strings, in the same order so that a list position indexes both. The incoming extra is matched
 * against the URI strings to pre-check a row. A tap stops any preview and plays the tapped
 * ringtone. Done returns the checked row's URI, or null when no row is checked, and Revert
 * cancels. The single preview Ringtone is held in a field so that the next tap and onDestroy can
 * stop it.
 */
package com.example.appmeno.ringtonepicker;

import android.content.Intent;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.notes.org.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's ringtones with the one passed in "extra_alarm_ringtone" marked, plays a tapped
 * one, and returns the marked one's URI string in the same extra.
 */
public class RingtoneSelectActivity extends AppCompatActivity {

    private static final String EXTRA_ALARM_RINGTONE = "extra_alarm_ringtone";
    /**
     * Same order as the adapter's titles, so uris.get(position) gives the tapped or checked row's
     * URI.
     */
    private final List<String> uris = new ArrayList<>();
    private ListView list;
    private Ringtone playing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringtone_select);
        RingtoneManager manager = new RingtoneManager(this);
        manager.setType(RingtoneManager.TYPE_ALL);
        Cursor cursor = manager.getCursor();
        List<String> titles = new ArrayList<>();
        // Each cursor row adds one title and one URI, which keeps both lists aligned.
        // getRingtoneUri takes the current cursor position, so it is read before the next
        // moveToNext.
        while (cursor.moveToNext()) {
            titles.add(cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX));
            uris.add(manager.getRingtoneUri(cursor.getPosition()).toString());
        }
        list = findViewById(R.id.ringtoneList);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, titles));
        // indexOf compares strings, so a null extra or a URI that is not in the list gives -1 and
        // no row is checked.
        int current = uris.indexOf(getIntent().getStringExtra(EXTRA_ALARM_RINGTONE));
        if (current >= 0) {
            list.setItemChecked(current, true);
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The previous preview is stopped before the field is replaced, otherwise it would
                // keep sounding with no reference left to stop it.
                stopPlaying();
                playing = RingtoneManager.getRingtone(RingtoneSelectActivity.this, Uri.parse(uris.get(position)));
                // getRingtone can give null for a URI it cannot resolve, and then nothing plays.
                if (playing != null) {
                    playing.play();
                }
            }
        });

        findViewById(R.id.buttonDone).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int position = list.getCheckedItemPosition();
                Intent intent = new Intent();
                // INVALID_POSITION means no row is checked, and the result then carries a null
                // extra.
                intent.putExtra(EXTRA_ALARM_RINGTONE, position == ListView.INVALID_POSITION ? null : uris.get(position));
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
    }

    private void stopPlaying() {
        if (playing != null) {
            playing.stop();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any preview so that it does not keep playing after the screen is gone.
        stopPlaying();
        super.onDestroy();
    }
}
