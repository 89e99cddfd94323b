/*
 * The app's main screen. It shows the entries of the current folder, whose id is kept in the pen
 * preferences under currentGroup so it survives restarts, and it reloads them on every resume. A
 * tap opens a folder in place or starts the editor that matches a note's type, after a password
 * check when the entry is locked. A long press builds a menu of actions for that entry; each
 * action writes through LocalStorageHandler and then calls loadEntries to rebuild the list. The
 * options menu creates notes and folders, searches, sorts, and starts backup, restore, reminders,
 * sign-in and settings.
 */
package com.example.appmeno;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.draritor.app.utility.DBRoulette;
import com.draritor.app.utility.GroupNode;
import com.draritor.app.utility.LocalStorageHandler;
import com.draritor.app.utility.Note_Details;
import com.example.appmeno.secure.EncryptDecryptUtils;
import com.example.appmeno.util.ColorPickerPopupX;
import com.example.appmeno.util.Utils;
import com.notes.org.R;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The launcher: lists the folders and notes of the current folder.
 */
public class FolderActivity extends AppCompatActivity {
    /**
     * Preferences file that also holds the sort type and the current folder; AlarmReciever reads
     * its reminder settings from the same file.
     */
    public static final String PEN = "PenColor_Preferences";
    /**
     * Id of the top folder. It shows the app name as its title, offers no parent as a move target,
     * and Back from it closes the screen.
     */
    private static final int ROOT = 1;

    private LocalStorageHandler storageHandler;
    private SharedPreferences preferences;
    /**
     * Rows for FolderAdapter, refilled in place so the adapter always holds the same list object.
     */
    private final List<GroupNode> entries = new ArrayList<>();
    private FolderAdapter adapter;
    private TextView emptyView;
    /**
     * Non-null while search results are shown; loadEntries then filters by it instead of sorting,
     * and Back clears it first.
     */
    private String search;

    /** The screen that edits a note of this Note_type. */
    public static Class<?> getEditor(String type) {
        // Any other type, including an empty string, opens WriteNotesActivity.
        return "ADVANCE_NOTE_ONLY".equals(type) ? SingleNoteActivity.class
                : "ADVANCE_DRAWING_ONLY".equals(type) ? SingleDrawingActivity.class : WriteNotesActivity.class;
    }

    /**
     * dateFormat is a SimpleDateFormat pattern, so an invalid one throws IllegalArgumentException;
     * the time is shown in the device's default zone.
     */
    public static String getDate(long milliSeconds, String dateFormat) {
        return new SimpleDateFormat(dateFormat, Locale.getDefault()).format(new Date(milliSeconds));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder);
        storageHandler = new LocalStorageHandler(this);
        preferences = getSharedPreferences(PEN, MODE_PRIVATE);
        emptyView = findViewById(R.id.emptyView);
        ListView listView = findViewById(R.id.folderList);
        adapter = new FolderAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // A locked folder or note asks its password before it opens
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Captured now, because entries may have been reloaded by the time the password
                // dialog returns.
                final GroupNode node = entries.get(position);
                askPassword(node, new Runnable() {
                    @Override
                    public void run() {
                        // Type 2 is a folder, and anything else is opened as a note.
                        if (node.getType() == 2) {
                            openFolder(node.getId());
                        } else {
                            String type = storageHandler.getNote(String.valueOf(node.getId())).getNote_type();
                            // The note's id goes in myid and the folder it was opened from goes in
                            // folderId.
                            startActivity(new Intent(FolderActivity.this, getEditor(type))
                                    .putExtra("myid", node.getId()).putExtra("folderId", getCurrentGroup()));
                        }
                    }
                });
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showActions(position);
                return true;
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
                // The order here has to match R.array.note_kinds, because the chosen index picks
                // from this array.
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
            case R.id.action_sign_in:
                startActivity(new Intent(this, LoginActivity.class).putExtra("fromChange", true));
                return true;
            case R.id.action_backup:
                try {
                    // Errors are only logged, and the item still counts as handled.
                    Utils.syncNote(this, findViewById(R.id.folderList));
                } catch (Exception e) {
                    Log.e("syncNote", "" + e.getMessage());
                }
                return true;
            case R.id.action_restore:
                // Restore follows the saved login type: the Dropbox restore screen, the other
                // cloud account's restore screen, or else DBRoulette pointed at the local backup
                // file.
                int loginType = getSharedPreferences(LoginActivity.ACCOUNT_PREFS_NAME, MODE_PRIVATE).getInt(LoginActivity.LoginType, 0);
                startActivity(loginType == LoginActivity.LOGIN_DROPBOX ? new Intent(this, RestoreFromDropBoxActivity.class)
                        : loginType == LoginActivity.LOGIN_KINGSCHAT ? new Intent(this, RestoreFromKingsCloudActivity.class)
                        : new Intent(this, DBRoulette.class).putExtra("path", Utils.getBackupFile().getPath()));
                return true;
            case R.id.action_new_folder:
                askText(getString(R.string.folder_new), false, new TextAction() {
                    @Override
                    public String done(String text) {
                        // Returning an error keeps the dialog open so another name can be typed.
                        if (storageHandler.folderExistInGroup(getCurrentGroup(), text)) {
                            return getString(R.string.folder_exists);
                        }
                        // New folders start with this fixed blue, which recolour can change later.
                        storageHandler.createGroup(getCurrentGroup(), text, "#054E92");
                        loadEntries();
                        return null;
                    }
                });
                return true;
            case R.id.action_search:
                askText(getString(R.string.folder_search), false, new TextAction() {
                    @Override
                    public String done(String text) {
                        // The search runs within the current folder only.
                        search = text;
                        loadEntries();
                        return null;
                    }
                });
                return true;
            case R.id.action_sort:
                new AlertDialog.Builder(this).setTitle(R.string.folder_sort).setSingleChoiceItems(R.array.folder_sort_orders,
                        preferences.getInt("sortType", 0), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                preferences.edit().putInt("sortType", which).commit();
                                dialog.dismiss();
                                loadEntries();
                            }
                        }).show();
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
        // Back first leaves a search, then climbs one folder at a time, and only at the root lets
        // the screen close.
        if (search != null) {
            search = null;
            loadEntries();
            return;
        }
        int current = getCurrentGroup();
        if (current != ROOT) {
            // Type 2 asks for the parent of a folder entry.
            openFolder(storageHandler.getGroupParent(current, 2));
        } else {
            super.onBackPressed();
        }
    }

    private int getCurrentGroup() {
        return preferences.getInt("currentGroup", ROOT);
    }

    private void openFolder(int groupId) {
        // Opening any folder also ends a search, so the new folder shows sorted.
        search = null;
        preferences.edit().putInt("currentGroup", groupId).commit();
        loadEntries();
    }

    private void loadEntries() {
        int current = getCurrentGroup();
        entries.clear();
        // While searching, the saved sort type is not applied.
        entries.addAll(search != null ? storageHandler.getSubGroup(current, search)
                : storageHandler.getSubGroup(current, preferences.getInt("sortType", 0)));
        setTitle(current == ROOT ? getString(R.string.app_name) : storageHandler.getGroupName(current));
        emptyView.setVisibility(entries.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    /**
     * The long-press menu of a folder or note.
     */
    private void showActions(final int position) {
        final GroupNode node = entries.get(position);
        // Folders get rename and recolour, and notes get move up and down; both then get lock or
        // unlock, move and delete. The list holds string resource ids, which both label the items
        // and select the branch in doAction.
        final List<Integer> actions = new ArrayList<>(node.getType() == 2
                ? Arrays.asList(R.string.folder_rename, R.string.folder_recolour)
                : Arrays.asList(R.string.folder_move_up, R.string.folder_move_down));
        // Lock or unlock is offered according to whether the entry currently has a stored hash.
        actions.addAll(Arrays.asList(TextUtils.isEmpty(lockOf(node)) ? R.string.folder_lock : R.string.folder_unlock,
                R.string.folder_move, R.string.folder_delete));
        String[] names = new String[actions.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = getString(actions.get(i));
        }
        new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The chosen index maps back to its string id, and position travels along for move
                // up and down.
                doAction(actions.get(which), node, position);
            }
        }).show();
    }

    private void doAction(int action, final GroupNode node, int position) {
        final int id = node.getId();
        switch (action) {
            case R.string.folder_rename:
                askText(getString(action), false, new TextAction() {
                    @Override
                    public String done(String text) {
                        storageHandler.updateGroupName(id, text);
                        loadEntries();
                        return null;
                    }
                });
                break;
            case R.string.folder_recolour:
                new ColorPickerPopupX.Builder(this).initialColor(parseColor(storageHandler.getGroupColor(id))).build()
                        .show(findViewById(R.id.folderList), new ColorPickerPopupX.ColorPickerObserver() {
                            @Override
                            public void onColorPicked(int color) {
                                // Drops the alpha byte and writes the RGB as six hex digits:
                                // 0xFF1E90FF becomes #1E90FF.
                                onColorPickedString(String.format("#%06X", color & 0xFFFFFF));
                            }

                            @Override
                            public void onColorPickedString(String colorCode) {
                                storageHandler.updateGroupColor(id, colorCode);
                                loadEntries();
                            }

                            @Override
                            public void onManuallyColor() {
                                askText(getString(R.string.folder_recolour), false, new TextAction() {
                                    @Override
                                    public String done(String text) {
                                        // Manually typed text is stored as given; parseColor shows
                                        // gray for any value it cannot read.
                                        onColorPickedString(text);
                                        return null;
                                    }
                                });
                            }
                        });
                break;
            case R.string.folder_lock:
                askText(getString(action), true, new TextAction() {
                    @Override
                    public String done(String text) {
                        if (node.getType() == 2) {
                            // Only the MD5 hex of the password is stored, and askPassword compares
                            // against the same hash.
                            storageHandler.lockGroup(id, 2, md5Hex(text));
                        } else {
                            storageHandler.lockNote(md5Hex(text), String.valueOf(id));
                            // Locking a note stores its hash first and then encrypts its files.
                            // Unlocking reverses the order: it decrypts first, then removes the
                            // hash.
                            cryptNote(id, true);
                        }
                        loadEntries();
                        return null;
                    }
                });
                break;
            case R.string.folder_unlock:
                // Unlocking requires the current password to be entered first.
                askPassword(node, new Runnable() {
                    @Override
                    public void run() {
                        if (node.getType() == 2) {
                            storageHandler.removeLockGroup(id, 2);
                        } else {
                            cryptNote(id, false);
                            storageHandler.removeLockNote(String.valueOf(id));
                        }
                        loadEntries();
                    }
                });
                break;
            case R.string.folder_move:
                // One level at a time: up to the parent or into a folder beside the entry
                int current = getCurrentGroup();
                final List<Integer> targets = new ArrayList<>();
                if (current != ROOT) {
                    targets.add(storageHandler.getGroupParent(current, 2));
                }
                for (GroupNode folder : storageHandler.getSubGroup(current, "")) {
                    if (node.getType() != 2 || folder.getId() != id) {
                        targets.add(folder.getId());
                    }
                }
                String[] names = new String[targets.size()];
                for (int i = 0; i < names.length; i++) {
                    // Example: inside a folder whose parent is the root, the first choice is
                    // labelled with the app name.
                    names[i] = targets.get(i) == ROOT ? getString(R.string.app_name) : storageHandler.getGroupName(targets.get(i));
                }
                new AlertDialog.Builder(this).setTitle(action).setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The entry gets its new parent under its own type, and the reload drops
                        // it from this folder's list.
                        storageHandler.updateParentGroup(targets.get(which), id, node.getType());
                        loadEntries();
                    }
                }).show();
                break;
            case R.string.folder_delete:
                new AlertDialog.Builder(this).setTitle(action).setMessage(R.string.folder_delete_confirm)
                        .setNegativeButton("Cancel", null).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (node.getType() == 2) {
                                    storageHandler.deleteGroupNote(node);
                                } else {
                                    storageHandler.delete(String.valueOf(id));
                                }
                                loadEntries();
                            }
                        }).show();
                break;
            default:
                // Move up or down: the notes' order (arrange) is the one the editors step through
                int other = position + (action == R.string.folder_move_up ? -1 : 1);
                if (other >= 0 && other < entries.size()) {
                    Collections.swap(entries, position, other);
                    storageHandler.reArrange(entries);
                    // Only the adapter is refreshed, since entries already shows the new order.
                    adapter.notifyDataSetChanged();
                }
        }
    }

    private String lockOf(GroupNode node) {
        // A folder's hash sits on the node, while a note's is read from its stored row on each
        // call.
        return node.getType() == 2 ? node.getLockPass() : storageHandler.getNote(String.valueOf(node.getId())).getLockPass();
    }

    private static String md5Hex(String text) {
        // Lowercase hex of the 16-byte digest, always 32 characters.
        return new String(Hex.encodeHex(DigestUtils.md5(text)));
    }

    /**
     * A locked note's files are kept encrypted, as the editors leave them.
     */
    private void cryptNote(int id, boolean encrypt) {
        try {
            if (encrypt) {
                EncryptDecryptUtils.getInstance(this).encryptNotesData(String.valueOf(id));
            } else {
                EncryptDecryptUtils.getInstance(this).decryptNotesData(String.valueOf(id));
            }
        } catch (Exception e) {
            // Failures are printed and not passed on, so the lock change around this call still
            // happens.
            e.printStackTrace();
        }
    }

    /**
     * Runs onRight at once for an entry with no lock, else once its password is given.
     */
    private void askPassword(GroupNode node, final Runnable onRight) {
        final String lock = lockOf(node);
        // Null and empty both count as no lock, so onRight runs without a dialog.
        if (TextUtils.isEmpty(lock)) {
            onRight.run();
            return;
        }
        askText("Enter password", true, new TextAction() {
            @Override
            public String done(String text) {
                // Compared as hashes; a wrong entry keeps the dialog open and shows the error.
                if (!md5Hex(text).equals(lock)) {
                    return "Incorrect password!";
                }
                onRight.run();
                return null;
            }
        });
    }

    private interface TextAction {
        /**
         * @return the error to show in the dialog, or null to close it
         */
        String done(String text);
    }

    /**
     * A dialog asking one line of text; an empty one is refused.
     */
    private void askText(String title, final boolean password, final TextAction action) {
        final EditText input = new EditText(this);
        if (password) {
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        final AlertDialog dialog = new AlertDialog.Builder(this).setTitle(title).setView(input)
                .setPositiveButton("Ok", null).setNegativeButton("Cancel", null).show();
        // Replaced after show because a button listener given to the builder always dismisses the
        // dialog; this listener dismisses it only when done returns null.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input never reaches the action, and the message depends on whether a
                // password was asked for.
                String error = !TextUtils.isEmpty(input.getText()) ? action.done(input.getText().toString())
                        : password ? "Enter password!" : "Enter name!";
                if (error == null) {
                    dialog.dismiss();
                } else {
                    input.setError(error);
                }
            }
        });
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
            // A recycled row is reused when given, and all three views are set on every call so no
            // earlier entry's values remain.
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
                // A note missing from storage shows as a blank row instead of failing.
                name.setText(note == null ? "" : note.getname());
                date.setText(note == null ? "" : note.gettime());
                // Notes have no color of their own here and always show light gray.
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
