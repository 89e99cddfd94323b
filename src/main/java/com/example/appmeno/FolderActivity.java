package com.example.appmeno;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.draritor.app.utility.GroupNode;
import com.draritor.app.utility.LocalStorageHandler;
import com.draritor.app.utility.Note_Details;
import com.notes.org.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The launcher: lists the folders and notes of the current folder.
 */
public class FolderActivity extends AppCompatActivity {
    public static final String PEN = "PenColor_Preferences";
    private static final int ROOT = 1;

    private LocalStorageHandler storageHandler;
    private SharedPreferences preferences;
    private final List<GroupNode> entries = new ArrayList<>();
    private FolderAdapter adapter;
    private TextView emptyView;

    public static String getDate(long milliSeconds, String dateFormat) {
        return new SimpleDateFormat(dateFormat, Locale.getDefault()).format(new Date(milliSeconds));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder);
        storageHandler = new LocalStorageHandler(this);
        preferences = getSharedPreferences(PEN, 0);
        emptyView = findViewById(R.id.emptyView);
        ListView listView = findViewById(R.id.folderList);
        adapter = new FolderAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GroupNode node = entries.get(position);
                if (node.getType() == 2) {
                    openFolder(node.getId());
                } else {
                    String type = storageHandler.getNote(String.valueOf(node.getId())).getNote_type();
                    Class<?> editor = "ADVANCE_NOTE_ONLY".equals(type) ? SingleNoteActivity.class
                            : "ADVANCE_DRAWING_ONLY".equals(type) ? SingleDrawingActivity.class : WriteNotesActivity.class;
                    startActivity(new Intent(FolderActivity.this, editor)
                            .putExtra("myid", node.getId()).putExtra("folderId", getCurrentGroup()));
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_folder, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_new_note:
                final Class<?>[] editors = {WriteNotesActivity.class, SingleNoteActivity.class, SingleDrawingActivity.class};
                new AlertDialog.Builder(this).setTitle(R.string.new_note)
                        .setItems(R.array.note_kinds, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(FolderActivity.this, editors[which])
                                        .putExtra("fromm", "folder").putExtra("folderId", getCurrentGroup()));
                            }
                        }).show();
                return true;
            case R.id.action_reminders:
                startActivity(new Intent(this, ReminderActivity.class));
                return true;
            case R.id.action_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadEntries();
    }

    @Override
    public void onBackPressed() {
        int current = getCurrentGroup();
        if (current != ROOT) {
            openFolder(storageHandler.getGroupParent(current, 2));
        } else {
            super.onBackPressed();
        }
    }

    private int getCurrentGroup() {
        return preferences.getInt("currentGroup", ROOT);
    }

    private void openFolder(int groupId) {
        preferences.edit().putInt("currentGroup", groupId).commit();
        loadEntries();
    }

    private void loadEntries() {
        int current = getCurrentGroup();
        entries.clear();
        entries.addAll(storageHandler.getSubGroup(current, preferences.getInt("sortType", 0)));
        setTitle(current == ROOT ? getString(R.string.app_name) : storageHandler.getGroupName(current));
        emptyView.setVisibility(entries.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    private class FolderAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return entries.size();
        }

        @Override
        public Object getItem(int position) {
            return entries.get(position);
        }

        @Override
        public long getItemId(int position) {
            return entries.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView
                    : LayoutInflater.from(FolderActivity.this).inflate(R.layout.item_folder, parent, false);
            TextView name = row.findViewById(R.id.itemName);
            TextView date = row.findViewById(R.id.itemDate);
            View color = row.findViewById(R.id.itemColor);
            GroupNode node = entries.get(position);
            if (node.getType() == 2) {
                name.setText(storageHandler.getGroupName(node.getId()));
                date.setText(getDate(storageHandler.getGroupDate(node.getId()), "dd MMM yyyy"));
                color.setBackgroundColor(parseColor(storageHandler.getGroupColor(node.getId())));
            } else {
                Note_Details note = storageHandler.getNote(String.valueOf(node.getId()));
                name.setText(note == null ? "" : note.getname());
                date.setText(note == null ? "" : note.gettime());
                color.setBackgroundColor(Color.LTGRAY);
            }
            return row;
        }
    }

    private static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.GRAY;
        }
    }
}
