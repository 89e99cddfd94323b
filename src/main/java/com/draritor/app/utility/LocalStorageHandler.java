/*
 * Keeps the app's notes, folders and reminders in one SQLite database and serves the queries the
 * screens run against it. Notes live in MemoNote and folders in tbl_group. tbl_group_map links
 * each of them to its parent folder, with type 1 for a MemoNote row and type 2 for a tbl_group
 * row, and it also stores the last-used time, the creation time and a folder lock. Most note
 * queries first call groupInNotes to turn a folder's type-1 mappings into an _id IN list, then
 * read MemoNote ordered by the arrange column, which getArrange, reArrange and reArrangeNotes
 * renumber from 1. Edits refresh used_at on the note and on its parent folder, so the default sort
 * shows recent items first. getGroupSqlStatement and getNoteSqlStatement write single rows out as
 * SQL text, and executeInsert replays that text.
 */
package com.draritor.app.utility;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One instance owns the database through SQLiteOpenHelper. The synchronized getters lock on this
 * instance, and that lock is reentrant, so code already holding it can call them again.
 */
public class LocalStorageHandler extends SQLiteOpenHelper {
    private static final String _ID = "_id";
    private static final String TABLE_NAME = "MemoNote";
    private static final String TABLE_REMINDER = "Reminder";
    public static final String NOTE_TIME = "Time";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the stored version and this one.
     * Each ALTER step there is keyed on these numbers, so a new version needs its own branch.
     */
    private static final int DATABASE_VERSION = 5;
    public static final String NOTE_ID = "id";
    public static final String NOTE_CONTENT = "Content";
    public static final String NOTE_NAME = "Name";
    public static final String NOTE_COLOR = "Color";
    private static final String _SID = "_sid";
    public static final String NOTE_COUNT = "count";
    public static final String NOTE_BACKGROUND = "background";
    public static final String NOTE_MESSAGE = "message";
    public static final String NOTE_ATTACHMENT = "Attachment";
    public static final String NOTE_ARRANGE = "arrange";
    public static final String NOTE_UPDATED_TIME = "Updated_Time";
    public static final String NOTE_TYPE = "Note_Type";
    public static final String NOTE_LIST = "list";
    public static final String NOTE_LIST_ID = "Id";
    public static final String NOTE_CHECKED = "Checked";
    public static final String NOTE_PRICE = "Price";
    public static final String NOTE_PRIORITY = "priority";
    public static final String NOTE_LOCK = "lock_pass";
    public static final String NOTE_QUANTITY = "Quantity";
    /**
     * _sid and arrange are the two integer columns. arrange holds a note's 1-based position inside
     * its folder, and every folder listing below orders by it.
     */
    private static final String TABLE_MESSAGE_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
            + "(" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + NOTE_TIME +
            " VARCHAR(1000), " + NOTE_UPDATED_TIME + " VARCHAR(1000), " + NOTE_TYPE + " VARCHAR(1000), " + NOTE_NAME + " VARCHAR(1000), "
            + NOTE_CONTENT + " VARCHAR(1000), " + NOTE_COLOR + " VARCHAR(1000), " + NOTE_ATTACHMENT + " VARCHAR(1000), "
            + _SID + " INTEGER, " + NOTE_BACKGROUND + " VARCHAR(1000), " + NOTE_ARRANGE + " INTEGER, " +
            NOTE_LOCK + " VARCHAR(1000) )";
    /**
     * r_id has no AUTOINCREMENT. insertReminder takes it from the caller's object, so reminder ids
     * are chosen outside this table.
     */
    private static final String TABLE_REMIND_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_REMINDER
            + "(r_id INTEGER PRIMARY KEY," +
            "r_repeat INTEGER," + "r_interval BIGINT," + "r_counter INTEGER," + "r_date_time DATETIME," + "r_title TEXT," +
            "r_status INTEGER, r_alarm_uri VARCHAR(1000))";

    private static final String TABLE_NOTELIST = "Notes";
    private static final String TABLE_NOTES_NAMES = "CREATE TABLE IF NOT EXISTS " + TABLE_NOTELIST
            + "(" + NOTE_LIST + " VARCHAR(1000), " + NOTE_TIME + " VARCHAR(1000), "
            + NOTE_UPDATED_TIME + " VARCHAR(1000), " + NOTE_TYPE
            + " VARCHAR(1000), " + NOTE_LIST_ID + " INTEGER " + ")";
    private static final String TABLE_TODO = "Todo";
    private static final String TABLE_TODO_NOTE = "CREATE TABLE IF NOT EXISTS " + TABLE_TODO
            + "(" + NOTE_LIST + " VARCHAR(1000), " + NOTE_CHECKED
            + " VARCHAR(1000), " + NOTE_NAME + " VARCHAR(1000), " + NOTE_TIME
            + " VARCHAR(1000), " + NOTE_UPDATED_TIME + " VARCHAR(1000), " + NOTE_TYPE
            + " VARCHAR(1000), " + NOTE_PRIORITY + " VARCHAR(1000) )";
    private static final String TABLE_SHOPPING = "Shopping";
    private static final String TABLE_SHOPPING_NOTE = "CREATE TABLE IF NOT EXISTS " + TABLE_SHOPPING
            + "(" + NOTE_LIST + " VARCHAR(1000), " + NOTE_CHECKED
            + " VARCHAR(1000), " + NOTE_NAME + " VARCHAR(1000), " + NOTE_PRICE
            + " VARCHAR(1000), " + NOTE_QUANTITY + " VARCHAR(1000), " + NOTE_TIME
            + " VARCHAR(1000), " + NOTE_PRIORITY + " VARCHAR(1000) )";
    private static final String TABLE_MESSAGE_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;
    private static final String TAG = LocalStorageHandler.class.getSimpleName();
    private static final String DATABASE_NAME = "Memo.db";
    private static final String cSep = ",";
    private static final String cSepQ = "','";
    private Context context;

    /**
     * getnote reads its cursor by position, so the order of this array decides which value reaches
     * each Note_Details constructor argument.
     */
    private static final String[] COLUMNS =
            {_ID, NOTE_TIME, NOTE_UPDATED_TIME, NOTE_TYPE, NOTE_NAME, NOTE_CONTENT, NOTE_COLOR, NOTE_ATTACHMENT, _SID};

    public static String TABLE_GROUP = "tbl_group";
    public static String GROUP_ID = "id";
    public static String GROUP_NAME = "name";
    public static String GROUP_COLOR = "color";
    public static String GROUP_CREATION_DATE = "date";
    /**
     * In a new table, onCreate's row is the first one and gets id 1, the root folder.
     * getGroupParent falls back to that same id.
     */
    private static final String TABLE_GROUP_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_GROUP + "(" + GROUP_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT, " + GROUP_NAME + " VARCHAR(256), " + GROUP_CREATION_DATE
            + " BIGINT ," + GROUP_COLOR + " VARCHAR(9))";
    public static String TABLE_GROUP_MAP = "tbl_group_map";
    public static String GROUP = "group_id";
    public static String GROUP_USED = "used_at";
    public static String GROUP_CREATED = "created_at";
    public static String SUB_GROUP = "sub_group_id";
    public static String SUB_GROUP_TYPE = "sub_group_type";
    /**
     * The key on sub_group_id plus sub_group_type gives each note or folder at most one parent
     * row. A second mapping for the same pair fails, and SQLiteDatabase.insert reports that as -1
     * rather than throwing. mapping writes used_at in local time through getDateTime, while
     * created_at takes SQLite's CURRENT_TIMESTAMP, which is UTC.
     */
    private static final String TABLE_GROUP_MAP_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_GROUP_MAP + "(" + GROUP + " INTEGER , "
            + SUB_GROUP + " INTEGER , " + GROUP_USED + " DATETIME DEFAULT CURRENT_TIMESTAMP , " + GROUP_CREATED
            + " DATETIME DEFAULT CURRENT_TIMESTAMP , " + SUB_GROUP_TYPE
            + " INTEGER, " + NOTE_LOCK + " VARCHAR(1000), PRIMARY KEY (" + SUB_GROUP + "," + SUB_GROUP_TYPE + "))";
    /**
     * Filled by getnote when it finds a match; callers read the last match from here.
     */
    Note_Details Note_details;

    /**
     * The context is kept for backUpDatabase, which builds the database file path from its package
     * name.
     */
    public LocalStorageHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every table uses IF NOT EXISTS, so running this again only creates the tables that are
        // missing. The closing insert, however, adds a root folder row on every run.
        db.execSQL(TABLE_MESSAGE_CREATE);
        db.execSQL(TABLE_NOTES_NAMES);
        db.execSQL(TABLE_TODO_NOTE);
        db.execSQL(TABLE_SHOPPING_NOTE);
        db.execSQL(TABLE_REMIND_CREATE);
        db.execSQL(TABLE_GROUP_CREATE);
        db.execSQL(TABLE_GROUP_MAP_CREATE);
        // Folder dates are epoch milliseconds, the same form createGroup writes and getGroupDate
        // reads back as a long.
        db.execSQL("INSERT INTO " + TABLE_GROUP + " (" + GROUP_NAME + "," + GROUP_CREATION_DATE + "," + GROUP_COLOR + ") VALUES ('root','" + (new Date()).getTime() + "','#054E92')");

    }

    /**
     * Runs any raw SQL and returns last_insert_rowid from the same connection. For a statement
     * that inserts nothing, that is the id of the latest earlier insert on the connection, or 0 if
     * there was none.
     */
    public int executeQuery(String query) {
        Log.e(TAG, "query:" + query);
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL(query);
            return getLastInsertedId(db);
        } catch (Exception e) {
            Log.e(TAG, "Exception:" + e.getMessage());
            // A failed statement is logged and gives 0, the same value an insert-free run can
            // return, so 0 alone does not tell success from failure.
            return 0;
        }
    }

    /**
     * Runs a statement of a backup archive's data.sql, as getGroupSqlStatement or getNoteSqlStatement
     * wrote it, as an insert into that table with its quoted values as parameters; any other
     * statement is not run. Returns the new row's id, 0 when nothing was inserted.
     */
    public int executeInsert(String statement) {
        // The pattern must match the whole trimmed statement up to the closing parenthesis, so
        // anything after it, such as a trailing ';', has to be removed first or the method returns
        // 0. Group 1 is the table, limited to tbl_group or MemoNote. Group 2 is the column list,
        // and group 3 is everything between the first and the last quote.
        Matcher insert = Pattern.compile("INSERT INTO (" + TABLE_GROUP + "|" + TABLE_NAME + ") \\(([\\w,]+)\\) VALUES \\('(.*)'\\)", Pattern.DOTALL).matcher(statement.trim());
        if (!insert.matches()) {
            return 0;
        }
        String[] columns = insert.group(2).split(",");
        String body = insert.group(3);
        ContentValues values = new ContentValues();
        StringBuilder value = new StringBuilder();
        try {
            // Splits the quoted values. A doubled quote becomes one literal quote; any other quote
            // ends the current value and skips the following comma and opening quote. For
            // ('a''b','c'), group 3 is a''b','c, which yields a'b for the first column and c for
            // the second.
            for (int i = 0; i < body.length(); i++) {
                if (body.charAt(i) != '\'') {
                    value.append(body.charAt(i));
                } else if (body.startsWith("''", i)) {
                    value.append('\'');
                    i++;
                } else {
                    // Values are paired with columns by count. More values than columns throws an
                    // index error, caught below as 0; fewer values leave the later columns out of
                    // the insert.
                    values.put(columns[values.size()], value.toString());
                    value.setLength(0);
                    i += 2;
                }
            }
            // The last value has no closing separator inside group 3, so it is stored after the
            // loop ends.
            values.put(columns[values.size()], value.toString());
            // insertOrThrow raises a constraint error as an exception, logged below, instead of
            // returning -1. The long row id is narrowed to int.
            return (int) this.getWritableDatabase().insertOrThrow(insert.group(1), null, values);
        } catch (Exception e) {
            Log.e(TAG, "Exception:" + e.getMessage());
            return 0;
        }
    }

    private int getLastInsertedId(SQLiteDatabase db) {
        final String query = "select last_insert_rowid();";
        Cursor cursor = db.rawQuery(query, new String[]{});
        int id = 0;
        // last_insert_rowid always returns one row. The 0 default applies only if the cursor is
        // somehow empty.
        if (cursor.moveToNext())
            id = cursor.getInt(0);
        cursor.close();
        return id;
    }

    /**
     * Builds one tbl_group insert from the folder's name, date and color. The id is left out, so
     * replaying the statement gives the folder a new id. If no folder has this id, the text stops
     * after VALUES (' with no values.
     */
    public String getGroupSqlStatement(int groupId) {
        StringBuilder query = new StringBuilder();
        query.append("INSERT INTO ").append(TABLE_GROUP).append(" (").append(GROUP_NAME).append(",").append(GROUP_CREATION_DATE).append(",").append(GROUP_COLOR).append(") VALUES ('");
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query(TABLE_GROUP, null, GROUP_ID + "=?", new String[]{groupId + ""}, null, null, null);
        if (cursor.moveToNext()) {
            query.append(escapeQuotes(cursor.getString(cursor.getColumnIndex(GROUP_NAME)))).append("','").append(escapeQuotes(cursor.getString(cursor.getColumnIndex(GROUP_CREATION_DATE)))).append("','").append(escapeQuotes(cursor.getString(cursor.getColumnIndex(GROUP_COLOR)))).append("');");
        }
        cursor.close();
        return query.toString();
    }

    /**
     * Builds one MemoNote insert whose nine values are appended below in the same order as this
     * column list. _id, Updated_Time and lock_pass are not copied. If no note has this id, the
     * text stops after the opening quote.
     */
    public String getNoteSqlStatement(int pid) {
        StringBuilder query = new StringBuilder();
        query.append("INSERT INTO ").append(TABLE_NAME).append(" (").append(NOTE_TIME).append(",").append(NOTE_NAME).append(",").append(NOTE_CONTENT).append(",").append(NOTE_COLOR).append(",").append(NOTE_ATTACHMENT).append(",").append(NOTE_BACKGROUND).append(",").append(_SID).append(",").append(NOTE_TYPE).append(",").append(NOTE_ARRANGE).append(") VALUES ('");
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query(TABLE_NAME, null, _ID + "=?", new String[]{pid + ""}, null, null, null);
        if (cursor.moveToNext()) {
            query.append(escapeQuotes(cursor.getString(cursor.getColumnIndex(NOTE_TIME)))).append("','").append(escapeQuotes(cursor.getString(cursor.getColumnIndex(NOTE_NAME)))).append("','").append(escapeQuotes(cursor.getString(cursor.getColumnIndex(NOTE_CONTENT)))).append("','")
                    .append(escapeQuotes(cursor.getString(cursor.getColumnIndex(NOTE_COLOR)))).append("','").append(escapeQuotes(cursor.getString(cursor.getColumnIndex(NOTE_ATTACHMENT)))).append("','");
            String bg = cursor.getString(cursor.getColumnIndex(NOTE_BACKGROUND));
            if (bg != null && bg.length() > 0) {
                try {
                    // Turns a stored background path into one under 360Backgrounds: /x/y/img.png
                    // becomes 360Backgrounds/backgroundImageimg.png. A null or empty background is
                    // written unchanged.
                    bg = "360Backgrounds/backgroundImage" + new File(bg).getName();
                } catch (Exception e) {
                    Log.e("getNoteSqlStatement", "Exception" + e.getMessage());
                }
            }
            query.append(escapeQuotes(bg)).append("','")
                    .append(escapeQuotes(cursor.getString(cursor.getColumnIndex(_SID)))).append("','")
                    .append(escapeQuotes(cursor.getString(cursor.getColumnIndex(NOTE_TYPE)))).append("','")
                    .append(escapeQuotes(cursor.getString(cursor.getColumnIndex(NOTE_ARRANGE)))).append("');");
        }
        cursor.close();
        return query.toString();
    }

    /**
     * Doubles each single quote, which is how SQL writes a quote inside a quoted literal;
     * executeInsert reverses this when replaying.
     */
    private static String escapeQuotes(String value) {
        return value == null ? null : value.replace("'", "''");
    }


    /**
     * True when some mapping row filed under groupId has a sub_group_id equal to a folder id, and
     * that folder's name equals name. NOCASE folds only ASCII letters, so "Work" matches "work"
     * but accented capitals are compared as written.
     */
    public boolean folderExistInGroup(int groupId, String name) {
        SQLiteDatabase db = this.getWritableDatabase();
        final String query = "select * from " + TABLE_GROUP + ", " + TABLE_GROUP_MAP + " where " + GROUP + "=? and " + GROUP_ID + "=" + SUB_GROUP + " and " + GROUP_NAME + "=? COLLATE NOCASE";
        Cursor notificationCursor = db.rawQuery(query, new String[]{groupId + "", name});
        boolean exists = notificationCursor.moveToNext();
        notificationCursor.close();
        return exists;
    }


    /**
     * Refreshes the parent folder's used_at first, then removes the node and, for a folder,
     * everything below it.
     */
    public void deleteGroupNote(GroupNode groupNode) {
        updateDirTime(groupNode.getPid());
        deleteGroupNote(groupNode, this.getWritableDatabase());

    }

    /**
     * Deletes depth-first. A type-2 node recurses into each mapped child before dropping its own
     * mapping, so the deepest entries go first. Any other type loses both its MemoNote row and its
     * mapping. For a folder only mapping rows are deleted; its tbl_group row stays.
     */
    private void deleteGroupNote(GroupNode groupNode, SQLiteDatabase db) {
        if (groupNode.getType() == 2) {
            List<GroupNode> node = getDeleteGroup(groupNode.getId(), db);
            for (GroupNode groupNode1 : node) {
                deleteGroupNote(groupNode1, db);
            }
            deleteGroupMapping(db, "" + groupNode.getId(), "" + groupNode.getType());
        } else {
            // The quoted id is still compared as a number, because SQLite applies the INTEGER
            // column's affinity to the text literal.
            db.delete(TABLE_NAME, _ID + "='" + groupNode.getId() + "'", null);
            deleteGroupMapping(db, "" + groupNode.getId(), "" + groupNode.getType());
        }

    }

    /**
     * Lists every child mapping of a folder, notes and folders alike, in table order, without
     * lock_pass.
     */
    private List<GroupNode> getDeleteGroup(int groupId, SQLiteDatabase db) {
        final List<GroupNode> groupList = new ArrayList<>();
        Cursor notificationCursor = db.query(TABLE_GROUP_MAP, null, GROUP + "=?", new String[]{groupId + ""}, null, null, null);
        while (notificationCursor.moveToNext()) {
            GroupNode node = new GroupNode();
            node.setPid(notificationCursor.getInt(notificationCursor.getColumnIndex(GROUP)));
            node.setId(notificationCursor.getInt(notificationCursor.getColumnIndex(SUB_GROUP)));
            node.setType(notificationCursor.getInt(notificationCursor.getColumnIndex(SUB_GROUP_TYPE)));
            groupList.add(node);
        }
        notificationCursor.close();
        return groupList;
    }


    /**
     * Moves a note or folder by rewriting the parent on its single mapping row. used_at,
     * created_at and lock_pass stay as they were.
     */
    public void updateParentGroup(int newParent, int id, int type) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(GROUP, newParent);
        db.update(TABLE_GROUP_MAP, contentValues, SUB_GROUP + "=? and " + SUB_GROUP_TYPE + "=?", new String[]{"" + id, "" + type});
    }

    private void deleteGroupMapping(SQLiteDatabase db, String id, String type) {
        db.delete(TABLE_GROUP_MAP, SUB_GROUP + "=? and " + SUB_GROUP_TYPE + "=?", new String[]{"" + id, "" + type});
    }


    public void updateGroupName(int id, String text) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues groupContentValues = new ContentValues();
        groupContentValues.put(GROUP_NAME, text);
        db.update(TABLE_GROUP, groupContentValues, GROUP_ID + "=?", new String[]{"" + id});

    }
    /**
     * Stores password as the node's lock_pass on its mapping row. getSubGroup and getGroupNode
     * hand it back, and removeLockGroup resets it to an empty string.
     */
    public void lockGroup(int id, int type, String password) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues groupContentValues = new ContentValues();
        groupContentValues.put(NOTE_LOCK, password);
        db.update(TABLE_GROUP_MAP, groupContentValues, SUB_GROUP + "=? and " + SUB_GROUP_TYPE + "=?", new String[]{"" + id, "" + type});
    }

    public void removeLockGroup(int id, int type) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues groupContentValues = new ContentValues();
        groupContentValues.put(NOTE_LOCK, "");
        db.update(TABLE_GROUP_MAP, groupContentValues, SUB_GROUP + "=? and " + SUB_GROUP_TYPE + "=?", new String[]{"" + id, "" + type});
    }

    public void checkIfGroupIsAlreadyLocked(int id, int type, String text) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues groupContentValues = new ContentValues();
        groupContentValues.put(NOTE_LOCK, "");
        db.update(TABLE_GROUP_MAP, groupContentValues, SUB_GROUP + "=? and " + SUB_GROUP_TYPE + "=?", new String[]{"" + id, "" + type});

    }

    /**
     * Only the folder's own row changes; its children keep their own settings.
     */
    public void updateGroupColor(int id, String color) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues groupContentValues = new ContentValues();
        groupContentValues.put(GROUP_COLOR, color);
        db.update(TABLE_GROUP, groupContentValues, GROUP_ID + "=?", new String[]{"" + id});

    }

    /**
     * Opens the writable database and adds the parent row through mapping.
     */
    public void insertGroupMap(int pid, int subGroupId, int subGroupType) {
        SQLiteDatabase db = this.getWritableDatabase();
        mapping(db, pid, subGroupId, subGroupType);
    }

    /**
     * Public so callers that already hold a database, such as insert and createGroup, can add the
     * parent row on the same object. used_at starts at the time of the insert.
     */
    public void mapping(SQLiteDatabase db, int pid, int subGroupId, int subGroupType) {
        ContentValues groupContentValues = new ContentValues();
        groupContentValues.put(GROUP, pid);
        groupContentValues.put(SUB_GROUP, subGroupId);
        groupContentValues.put(SUB_GROUP_TYPE, subGroupType);
        groupContentValues.put(GROUP_USED, getDateTime());
        db.insert(TABLE_GROUP_MAP, null, groupContentValues);

    }


    /**
     * Returns only folders under pid whose names begin with text. LIKE treats % and _ inside text
     * as wildcards and, in SQLite, ignores ASCII case. Rows come back in table order.
     */
    public List<GroupNode> getSubGroup(int pid, String text) {
        List<GroupNode> groupList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        // The join keeps only mapping rows whose sub_group_id is a folder id and whose type is 2,
        // so notes that share a number with a folder are excluded.
        final String query = "Select " + GROUP + "," + SUB_GROUP + "," + SUB_GROUP_TYPE + "," + NOTE_LOCK + " from " + TABLE_GROUP + " g," + TABLE_GROUP_MAP + " gm where " + GROUP + " = ? and " + SUB_GROUP + "=" + GROUP_ID + " and " + SUB_GROUP_TYPE + "=2 and " + GROUP_NAME + " like ?";
        Log.v("Query", query);
        Cursor notificationCursor = db.rawQuery(query, new String[]{pid + "", text + "%"});
        while (notificationCursor.moveToNext()) {
            GroupNode node = new GroupNode();
            node.setPid(notificationCursor.getInt(notificationCursor.getColumnIndex(GROUP)));
            node.setId(notificationCursor.getInt(notificationCursor.getColumnIndex(SUB_GROUP)));
            node.setType(notificationCursor.getInt(notificationCursor.getColumnIndex(SUB_GROUP_TYPE)));
            node.setLockPass(notificationCursor.getString(notificationCursor.getColumnIndex(NOTE_LOCK)));
            groupList.add(node);
        }
        notificationCursor.close();

        return groupList;
    }

    /**
     * sortType 1 lists the newest created entries first, 2 the oldest first, and any other value
     * the most recently used first. used_at is text of the form yyyy-MM-dd HH:mm:ss, so ordering
     * it as text orders it by time.
     */
    public synchronized List<GroupNode> getSubGroup(int pid, int sortType) {
        List<GroupNode> groupList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String orderBy;
        switch (sortType) {
            case 1:
                orderBy = GROUP_CREATED + " DESC";
                break;
            case 2:
                orderBy = GROUP_CREATED + " ASC";
                break;
            default:
                orderBy = GROUP_USED + " DESC";
                break;
        }

        try {

            // A failed query is printed, and the rows read before the failure are still returned.
            Cursor cursor = db.query(TABLE_GROUP_MAP, null, GROUP + "=?", new String[]{pid + ""}, null, null, orderBy);
            while (cursor.moveToNext()) {
                GroupNode node = new GroupNode();
                node.setPid(cursor.getInt(cursor.getColumnIndex(GROUP)));
                node.setId(cursor.getInt(cursor.getColumnIndex(SUB_GROUP)));
                node.setType(cursor.getInt(cursor.getColumnIndex(SUB_GROUP_TYPE)));
                node.setLockPass(cursor.getString(cursor.getColumnIndex(NOTE_LOCK)));
                groupList.add(node);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Sort type 0 additionally orders the entries alphabetically by group or note name
        if (sortType == 0) {
            // Collections.sort is stable, so entries whose names compare equal keep their used_at
            // order. The comparison is case-sensitive, so Zebra sorts before apple because capital
            // letters come first. Each comparison runs one or two database reads, so the cost
            // grows with the number of entries in the folder.
            Collections.sort(groupList, new Comparator<GroupNode>() {
                @Override
                public int compare(GroupNode arg0, GroupNode arg1) {
                    return name(arg0).compareTo(name(arg1));
                }

                // a note whose row is gone or has no name sorts as an empty name
                private String name(GroupNode node) {
                    // getNote and getGroupName are synchronized on this helper, and getSubGroup
                    // already holds that lock. Because it is reentrant, these calls do not block.
                    Note_Details note = node.getType() == 2 ? null : getNote(String.valueOf(node.getId()));
                    String name = node.getType() == 2 ? getGroupName(node.getId()) : note == null ? null : note.getname();
                    return name == null ? "" : name;
                }
            });
        }
        return groupList;
    }


    /**
     * Returns null when the node has no mapping, as with the root folder. The primary key allows
     * at most one row, so the loop keeps that row.
     */
    public GroupNode getGroupNode(int id, int type) {
        SQLiteDatabase db = this.getWritableDatabase();
        GroupNode node = null;
        Cursor notificationCursor = db.query(TABLE_GROUP_MAP, null, SUB_GROUP + "=? and " + SUB_GROUP_TYPE + "=?", new String[]{"" + id, "" + type}, null, null, null);
        while (notificationCursor.moveToNext()) {
            node = new GroupNode();
            node.setPid(notificationCursor.getInt(notificationCursor.getColumnIndex(GROUP)));
            node.setId(notificationCursor.getInt(notificationCursor.getColumnIndex(SUB_GROUP)));
            node.setType(notificationCursor.getInt(notificationCursor.getColumnIndex(SUB_GROUP_TYPE)));
            node.setLockPass(notificationCursor.getString(notificationCursor.getColumnIndex(NOTE_LOCK)));
        }

        notificationCursor.close();
        notificationCursor.close();
        return node;
    }

    /**
     * Matches on id alone. A note and a folder with the same number both match, and whichever row
     * is read last is returned; the result is null when neither has a mapping.
     */
    public GroupNode getGroupNode(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        GroupNode node = null;
        Cursor notificationCursor = db.query(TABLE_GROUP_MAP, null, SUB_GROUP + "=?", new String[]{"" + id}, null, null, null);
        while (notificationCursor.moveToNext()) {
            node = new GroupNode();
            node.setPid(notificationCursor.getInt(notificationCursor.getColumnIndex(GROUP)));
            node.setId(notificationCursor.getInt(notificationCursor.getColumnIndex(SUB_GROUP)));
            node.setType(notificationCursor.getInt(notificationCursor.getColumnIndex(SUB_GROUP_TYPE)));
            node.setLockPass(notificationCursor.getString(notificationCursor.getColumnIndex(NOTE_LOCK)));
        }

        notificationCursor.close();
        notificationCursor.close();
        return node;
    }

    /**
     * Marks note id as just used, and one level up its parent folder as well. The parent is read
     * from the note's own mapping first. The root folder has no mapping row, so touching it
     * changes nothing.
     */
    public void updateNotesTime(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor notificationCursor = db.query(TABLE_GROUP_MAP, null, SUB_GROUP + "=? AND " + SUB_GROUP_TYPE + "= 1 ", new String[]{"" + id}, null, null, GROUP_USED + " DESC");
        GroupNode node = new GroupNode();
        if (notificationCursor.moveToNext()) {

            node.setPid(notificationCursor.getInt(notificationCursor.getColumnIndex(GROUP)));
            node.setId(notificationCursor.getInt(notificationCursor.getColumnIndex(SUB_GROUP)));
            node.setType(notificationCursor.getInt(notificationCursor.getColumnIndex(SUB_GROUP_TYPE)));
            node.setGroupLastUsed(notificationCursor.getString(notificationCursor.getColumnIndex(GROUP_USED)));

        }
        notificationCursor.close();
        // The folder update is skipped unless a parent id above zero was read from the mapping.
        if (node.getPid() > 0) {
            updateDirTime(node.getPid());
        }
        db = this.getWritableDatabase();
        ContentValues notificationContentValues = new ContentValues();
        notificationContentValues.put(GROUP_USED, getDateTime());
        // The id is an int, so placing it straight into the where clause keeps the clause numeric.
        db.update(TABLE_GROUP_MAP, notificationContentValues, SUB_GROUP + "=" + id + " AND " + SUB_GROUP_TYPE + "= 1 ", null);

    }


    /**
     * Refreshes only the given folder's own mapping row. Grandparent folders keep their old
     * used_at.
     */
    public void updateDirTime(int pid) {

        SQLiteDatabase db = this.getWritableDatabase();
        db = this.getWritableDatabase();
        ContentValues notificationContentValues = new ContentValues();
        notificationContentValues.put(GROUP_USED, getDateTime());
        db.update(TABLE_GROUP_MAP, notificationContentValues, SUB_GROUP + "=" + pid + " AND " + SUB_GROUP_TYPE + "= 2 ", null);
    }

    /**
     * Falls back to 1, the root folder's id, when the node has no mapping row.
     */
    public int getGroupParent(int id, int type) {
        SQLiteDatabase db = this.getWritableDatabase();
        int pid = 1;
        Cursor notificationCursor = db.query(TABLE_GROUP_MAP, null, SUB_GROUP + "=? and " + SUB_GROUP_TYPE + "=?", new String[]{"" + id, "" + type}, null, null, null);
        while (notificationCursor.moveToNext()) {
            pid = notificationCursor.getInt(notificationCursor.getColumnIndex(GROUP));

        }

        notificationCursor.close();
        return pid;
    }

    /**
     * Returns an empty string for an unknown id or a failed query. A row whose name is null
     * returns null.
     */
    public synchronized String getGroupName(int id) {
        String groupName = "";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query(TABLE_GROUP, null, GROUP_ID + "=?", new String[]{"" + id}, null, null, null);
            if (cursor.moveToNext()) {
                groupName = cursor.getString(cursor.getColumnIndex(GROUP_NAME));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return groupName;
    }

    /**
     * Follows the same rule as getGroupName: an empty string when no folder has this id or the
     * query fails.
     */
    public synchronized String getGroupColor(int id) {
        String groupColor = "";
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            Cursor cursor = db.query(TABLE_GROUP, null, GROUP_ID + "=?", new String[]{"" + id}, null, null, null);
            if (cursor.moveToNext()) {
                groupColor = cursor.getString(cursor.getColumnIndex(GROUP_COLOR));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return groupColor;
    }

    /**
     * Reads the epoch milliseconds written by createGroup or onCreate; returns 0 when the folder
     * is missing.
     */
    public synchronized long getGroupDate(int id) {
        long groupDate = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query(TABLE_GROUP, null, GROUP_ID + "=?", new String[]{"" + id}, null, null, null);
            if (cursor.moveToNext()) {
                groupDate = cursor.getLong(cursor.getColumnIndex(GROUP_CREATION_DATE));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return groupDate;
    }


    /**
     * Inserts the folder row, then files it under pid as a type-2 mapping using the new row id.
     * Both writes go through the same database object.
     */
    public void createGroup(int pid, String name, String color) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues groupContentValues = new ContentValues();
        groupContentValues.put(GROUP_NAME, name);
        groupContentValues.put(GROUP_CREATION_DATE, new Date().getTime());
        groupContentValues.put(GROUP_COLOR, color);
        int id = (int) db.insert(TABLE_GROUP, null, groupContentValues);
        mapping(db, pid, id, 2);
    }


    /**
     * Clears every reminder row.
     */
    public void deleteremind() {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "DELETE FROM " + TABLE_REMINDER;
        db.execSQL(query);
    }

    /**
     * The id is passed as a bound argument, so any string is compared as a value.
     */
    public void deleteReminder(String _id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "DELETE FROM " + TABLE_REMINDER + " where r_id=?";
        db.execSQL(query, new Object[]{"" + _id});
    }

    /**
     * Upserts on the caller's r_id. An existing row is updated and the method returns -1;
     * otherwise the row is inserted with that id and its row id is returned. A SQLite error is
     * logged and also gives -1.
     */
    public long insertReminder(ReminderDTO note) {
        long rowId = -1;
        try {
            ContentValues values = new ContentValues();
            values.put("r_repeat", note.getR_repeat());
            values.put("r_interval", note.getR_interval());
            values.put("r_counter", note.getR_counter());
            values.put("r_date_time", note.getR_date_time());
            values.put("r_title", note.getR_title());
            values.put("r_status", note.getR_status());
            values.put("r_alarm_uri", note.getAlarmUrl());
            SQLiteDatabase db = this.getWritableDatabase();
            // The lookup cursor is closed before the write, so only one cursor is open at a time.
            Cursor cursor = db.query(TABLE_REMINDER, null, "r_id=?", new String[]{"" + note.getR_id()}, null, null, null, null);
            boolean done = cursor.moveToNext();
            cursor.close();
            if (done) {
                db.update(TABLE_REMINDER, values, "r_id=?", new String[]{"" + note.getR_id()});

            } else {
                values.put("r_id", note.getR_id());
                rowId = db.insert(TABLE_REMINDER, null,
                        values);
            }
        } catch (SQLiteException e) {
            Log.e(TAG, "insert()", e);
        } finally {
            Log.d(TAG, "insert(): rowId=" + rowId);
        }
        return rowId;
    }

    /**
     * getReminderById
     *
     * @param id - integer - parsed Id
     * @return ReminderDTO
     */
    public ReminderDTO getReminderById(int id) {
        // Returns null when no reminder has this id. The id is an int, so building the query by
        // concatenation keeps it numeric.
        String selectQuery = "SELECT  * FROM " + TABLE_REMINDER + " where r_id = " + id;
        SQLiteDatabase db = this.getWritableDatabase();
        ReminderDTO reminderDTO = null;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToNext()) {
            reminderDTO = new ReminderDTO();
            reminderDTO.setR_counter(cursor.getInt(cursor.getColumnIndex("r_counter")));
            reminderDTO.setR_date_time(cursor.getString(cursor.getColumnIndex("r_date_time")));
            reminderDTO.setR_id(cursor.getInt(cursor.getColumnIndex("r_id")));
            reminderDTO.setR_interval(cursor.getInt(cursor.getColumnIndex("r_interval")));
            reminderDTO.setR_repeat(cursor.getInt(cursor.getColumnIndex("r_repeat")));
            reminderDTO.setR_status(cursor.getInt(cursor.getColumnIndex("r_status")));
            reminderDTO.setR_title(cursor.getString(cursor.getColumnIndex("r_title")));
            reminderDTO.setAlarmUrl(cursor.getString(cursor.getColumnIndex("r_alarm_uri")));
        }

        cursor.close();
        return reminderDTO;
    }


    /**
     * Gives the zero-based position of note _id among folder pid's notes in arrange order, by
     * counting the rows before it. With notes 7, 3, 9 in that order, _id 3 gives 1. An id that is
     * not in the folder gives the full count, here 3.
     */
    public int getIndex(int pid, String _id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = groupInNotes(pid, db);
        String selectQuery = "SELECT * FROM " + TABLE_NAME + (query.length() > 0 ? " where" + query : query) + " order by " + LocalStorageHandler.NOTE_ARRANGE + " ASC";
        int calc = 0;
        Cursor cursor = db.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            // Column 0 is _id, the first column in the MemoNote definition. The compare ignores
            // case, so it matches the id's text exactly.
            String s = cursor.getString(0);
            if (!s.equalsIgnoreCase(_id)) {
                calc = calc + 1;
            } else
                break;
        }
        cursor.close();

        return calc;
    }


    /**
     * getReminder
     *
     * @return list of reminders
     */
    public List<ReminderDTO> getReminders() {
        List<ReminderDTO> remindersList = new ArrayList<ReminderDTO>();
        String selectQuery = "SELECT  * FROM " + TABLE_REMINDER;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            ReminderDTO reminderDTO = new ReminderDTO();
            reminderDTO.setR_counter(cursor.getInt(cursor.getColumnIndex("r_counter")));
            reminderDTO.setR_date_time(cursor.getString(cursor.getColumnIndex("r_date_time")));
            reminderDTO.setR_id(cursor.getInt(cursor.getColumnIndex("r_id")));
            reminderDTO.setR_interval(cursor.getInt(cursor.getColumnIndex("r_interval")));
            reminderDTO.setR_repeat(cursor.getInt(cursor.getColumnIndex("r_repeat")));
            reminderDTO.setR_status(cursor.getInt(cursor.getColumnIndex("r_status")));
            reminderDTO.setR_title(cursor.getString(cursor.getColumnIndex("r_title")));
            reminderDTO.setAlarmUrl(cursor.getString(cursor.getColumnIndex("r_alarm_uri")));
            remindersList.add(reminderDTO);
        }
        cursor.close();
        return remindersList;
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // each step that the old version lacks, so an upgrade may skip versions
        if (oldVersion <= 2 && newVersion >= 3) {
            // add alarm uri on version3
            db.execSQL("ALTER TABLE "
                    + TABLE_REMINDER + " ADD r_alarm_uri " + "VARCHAR(1000)");
        }
        // A stored version of 1 lacks lock_pass on both the mapping table and the note table.
        if (oldVersion == 1 && newVersion >= 2) {
            db.execSQL("ALTER TABLE "
                    + TABLE_GROUP_MAP + " ADD " + NOTE_LOCK + " VARCHAR(1000)");
            db.execSQL("ALTER TABLE "
                    + TABLE_NAME + " ADD " + NOTE_LOCK + " VARCHAR(1000)");
        }
        // Existing notes get an empty Updated_Time.
        if ((oldVersion == 1 || oldVersion == 2 || oldVersion == 3) && newVersion >= 4) {
            // add Updated Time on version4
            db.execSQL("ALTER TABLE "
                    + TABLE_NAME + " ADD " + NOTE_UPDATED_TIME + " VARCHAR(1000)  DEFAULT ''");
        }
        // Every stored version from 1 to 4 gets Note_Type here, and existing notes default to
        // BOTH_TYPES_NOTE.
        if ((oldVersion == 1 || oldVersion == 2 || oldVersion == 3 || oldVersion == 4) && newVersion >= 5) {
            // add Note Type on version5
            db.execSQL("ALTER TABLE "
                    + TABLE_NAME + " ADD " + NOTE_TYPE + " VARCHAR(1000)  DEFAULT 'BOTH_TYPES_NOTE'");
        } else {
            db.execSQL(TABLE_MESSAGE_DROP);
            onCreate(db);
        }
    }

    /**
     * Removes the note row and its type-1 mapping. Unlike deleteGroupNote, this leaves the parent
     * folder's used_at unchanged.
     */
    public void delete(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, _ID + "=?", new String[]{"" + id});
        deleteGroupMapping(db, id, "1");
    }


    /**
     * Rewrites the note's time, name, content, color, attachment and background, leaving
     * Updated_Time, Note_Type, _sid, arrange and lock_pass as they were. It then marks the note
     * and its folder as used. A non-numeric id skips that marking and prints the stack trace.
     */
    public void update(String time, String name, String content, String color, String attachment, String id, String back) {
        SQLiteDatabase db = this.getWritableDatabase();


        ContentValues values = new ContentValues();
        values.put(NOTE_TIME, time);
        values.put(NOTE_NAME, name);
        values.put(NOTE_CONTENT, content);
        values.put(NOTE_COLOR, color);
        values.put(NOTE_ATTACHMENT, attachment);
        values.put(NOTE_BACKGROUND, back);

        db.update(TABLE_NAME, values, _ID + " = ?", new String[]{"" + id});

        try {
            updateNotesTime(Integer.parseInt(id));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Does the same as the other update and also writes Updated_Time and Note_Type from the
     * object.
     */
    public void update(Note_Details lNote_details) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(NOTE_TIME, lNote_details.gettime());
        values.put(NOTE_UPDATED_TIME, lNote_details.getUpdated_time());
        values.put(NOTE_TYPE, lNote_details.getNote_type());
        values.put(NOTE_NAME, lNote_details.getname());
        values.put(NOTE_CONTENT, lNote_details.getcontent());
        values.put(NOTE_COLOR, lNote_details.getcolor());
        values.put(NOTE_ATTACHMENT, lNote_details.getattachment());
        values.put(NOTE_BACKGROUND, lNote_details.getBack());
        values.put(NOTE_BACKGROUND, lNote_details.getBack());
        db.update(TABLE_NAME, values, _ID + " = ?", new String[]{"" + lNote_details.getid()});
        try {
            updateNotesTime(Integer.parseInt(lNote_details.getid()));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Changes only the background and does not touch used_at.
     */
    public void updateBack(String back, String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(NOTE_BACKGROUND, back);
        db.update(TABLE_NAME, values, _ID + " = ?", new String[]{"" + id});

    }

    /**
     * Sets _sid to _sid + 1 on every note whose _sid equals currentSid, across all folders.
     * updateindex(4, 7) turns each 7 into 5.
     */
    public void updateindex(int _sid, int currentSid) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(_SID, (_sid + 1));

        db.update(TABLE_NAME, values, _SID + "=" + currentSid, null);

    }

    /**
     * Adds a note at the end of folder pid. getArrange first packs the folder's positions to 1..n
     * and returns n + 1; then the note row and its type-1 mapping are written.
     */
    public void insert(String time, String name, String content, String color, String attachment, int _sid, String back, int pid) {
        long rowId = -1;
        try {
            // Open a connection to the database.

            SQLiteDatabase db = this.getWritableDatabase();
            int arrange = getArrange(db, pid);
            ContentValues values = new ContentValues();
            values.put(NOTE_TIME, time);
            values.put(NOTE_NAME, name);
            values.put(NOTE_CONTENT, content);
            values.put(NOTE_COLOR, color);
            values.put(NOTE_ATTACHMENT, attachment);
            values.put(NOTE_BACKGROUND, back);
            values.put(_SID, _sid);
            values.put(NOTE_ARRANGE, arrange);
            rowId = db.insert(TABLE_NAME, null,
                    values);
            mapping(db, pid, (int) rowId, 1);

        } catch (SQLiteException e) {
            Log.e(TAG, "insert()", e);
        } finally {
            Log.d(TAG, "insert(): rowId=" + rowId);
        }
    }

    /**
     * A negative arrange on the object means the note goes at the end of the folder; any other
     * value is stored as given. The new id is copied into the object and also returned, -1 on a
     * SQLite error.
     */
    public long insert(Note_Details note_details, int pid) {
        long rowId = -1;
        try {
            // Open a connection to the database.

            SQLiteDatabase db = this.getWritableDatabase();
            // arrange is read from the field directly, not through a getter.
            int arrange = note_details.arrange < 0 ? getArrange(db, pid) : note_details.arrange;
            ContentValues values = new ContentValues();
            values.put(NOTE_TIME, note_details.gettime());
            values.put(NOTE_UPDATED_TIME, note_details.getUpdated_time());
            values.put(NOTE_TYPE, note_details.getNote_type());
            values.put(NOTE_NAME, note_details.getname());
            values.put(NOTE_CONTENT, note_details.getcontent());
            values.put(NOTE_COLOR, note_details.getcolor());
            values.put(NOTE_ATTACHMENT, note_details.getattachment());
            values.put(NOTE_BACKGROUND, note_details.getBack());
            values.put(_SID, note_details.getsid());
            values.put(NOTE_ARRANGE, arrange);
            rowId = db.insert(TABLE_NAME, null,
                    values);
            note_details.setId(String.valueOf(rowId));
            mapping(db, pid, (int) rowId, 1);
        } catch (SQLiteException e) {
            Log.e(TAG, "insert()", e);
        } finally {
            Log.d(TAG, "insert(): rowId=" + rowId);
        }

        return rowId;
    }

    /**
     * Numbers the notes of a mixed list 1, 2, 3 in list order. Folders (type 2) are skipped and
     * use up no number, so [note, folder, note] gets 1 and 2.
     */
    public void reArrange(List<GroupNode> noteList) {
        SQLiteDatabase db = this.getWritableDatabase();
        int index = 1;
        for (int i = 0; i < noteList.size(); i++) {
            if (noteList.get(i).getType() == 1) {
                ContentValues values = new ContentValues();
                values.put(NOTE_ARRANGE, index);
                db.update(TABLE_NAME, values, _ID + "=?", new String[]{"" + noteList.get(i).getId()});
                index++;
            }

        }

    }

    /**
     * Every entry takes the next number, but only entries with an id are written to the database.
     * Entries without an id keep their number only on the object, so later notes still count them:
     * for [a, new, b], rows a and b get 1 and 3.
     */
    public void reArrangeNotes(List<Note_Details> noteDetailsList) {
        SQLiteDatabase db = this.getWritableDatabase();
        int index = 1;
        for (int i = 0; i < noteDetailsList.size(); i++) {
            if (noteDetailsList.get(i).getId() != null) {
                ContentValues values = new ContentValues();
                values.put(NOTE_ARRANGE, index);
                db.update(TABLE_NAME, values, _ID + "=?", new String[]{"" + noteDetailsList.get(i).getId()});
                noteDetailsList.get(i).setArrange(index);
                index++;
            } else {
                noteDetailsList.get(i).setArrange(index);
                index++;
            }

        }

    }

    /**
     * Renumbers the folder's notes 1..n in their current arrange order and returns n + 1. Values
     * 2, 5, 9 become 1, 2, 3 and the result is 4; an empty folder returns 1.
     */
    private int getArrange(SQLiteDatabase db, int group) {
        String query = groupInNotes(group, db);
        String selectQuery = "SELECT * FROM " + TABLE_NAME + (query.length() > 0 ? " where" + query : query) + " order by " + LocalStorageHandler.NOTE_ARRANGE + " ASC";
        Cursor cursor = db.rawQuery(selectQuery, null);
        int i = 1;
        while (cursor.moveToNext()) {
            ContentValues values = new ContentValues();
            values.put(NOTE_ARRANGE, i);
            // Each row is updated while the read cursor is still open. The new values follow the
            // same order the cursor reads in.
            db.update(TABLE_NAME, values, _ID + "=?", new String[]{cursor.getString(0)});
            i++;
        }

        cursor.close();
        return i;
    }

    /**
     * Looks the note up by its Content value, not its id, and stores the first match in arrange
     * order in Note_details. When nothing matches, reading the empty cursor throws and the method
     * returns false.
     */
    public boolean getnote(String id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, COLUMNS, NOTE_CONTENT + "=?", new String[]{id}, null, null, LocalStorageHandler.NOTE_ARRANGE + " ASC");
        if (cursor != null) cursor.moveToFirst();
        try {
            Note_details = new Note_Details(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4),
                    cursor.getString(5), cursor.getString(6), cursor.getString(7));
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            cursor.close();
        }
    }

    /**
     * An empty q lists all of folder pid's notes by arrange. Otherwise it lists only notes whose
     * Content equals q exactly, passed as a bound argument.
     */
    public List<Note_Details> getAll(String q, int pid) {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = groupInNotes(pid, db);
        List<Note_Details> notesList = new ArrayList<Note_Details>();
        String selectQuery = "";
        String[] selectionArgs = null;
        if (q.equals("")) {
            selectQuery = "SELECT  * FROM " + TABLE_NAME + (query.length() > 0 ? " where " + query : query) + " order by " + LocalStorageHandler.NOTE_ARRANGE + " ASC";
        } else {
            // groupInNotes never returns an empty clause, so the folder filter is always joined
            // with the Content check.
            selectQuery = "SELECT  * FROM " + TABLE_NAME + " WHERE " + (query.length() > 0 ? query + " and " : query) + NOTE_CONTENT + "=?" + " order by " + LocalStorageHandler.NOTE_ARRANGE + " ASC";
            selectionArgs = new String[]{q};

        }
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs);

        if (cursor.moveToFirst()) {
            do {
                Note_Details notes = new Note_Details();
                notes.setid(cursor.getString(cursor.getColumnIndex(_ID)));
                notes.settime(cursor.getString(cursor.getColumnIndex(NOTE_TIME)));
                notes.setname(cursor.getString(cursor.getColumnIndex(NOTE_NAME)));
                notes.setcontent(cursor.getString(cursor.getColumnIndex(NOTE_CONTENT)));
                notes.setcolor(cursor.getString(cursor.getColumnIndex(NOTE_COLOR)));
                notes.setattachment(cursor.getString(cursor.getColumnIndex(NOTE_ATTACHMENT)));
                notes.setsid(cursor.getString(cursor.getColumnIndex(_SID)));
                notes.setBack(cursor.getString(cursor.getColumnIndex(NOTE_BACKGROUND)));
                notes.setLockPass(cursor.getString(cursor.getColumnIndex(NOTE_LOCK)));
                notes.setUpdated_time(cursor.getString(cursor.getColumnIndex(NOTE_UPDATED_TIME)));
                notes.setNote_type(cursor.getString(cursor.getColumnIndex(NOTE_TYPE)));
                notesList.add(notes);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return notesList;
    }

    /**
     * groupInNotes always returns a clause, so the Note_Type filter and its argument are always
     * applied.
     */
    public List<Note_Details> getAllByType(String q, int pid, String noteType) {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = groupInNotes(pid, db);
        List<Note_Details> notesList = new ArrayList<Note_Details>();
        String selectQuery = "SELECT  * FROM " + TABLE_NAME + (query.length() > 0 ? " where " + query + " and " + NOTE_TYPE + " = ?" : query) + " order by " + LocalStorageHandler.NOTE_ARRANGE + " ASC";
        String[] selectionArgs = query.length() > 0 ? new String[]{"" + noteType} : null;
        Log.e("SELECT_QUERY", selectQuery);
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs);

        if (cursor.moveToFirst()) {
            do {
                Note_Details notes = new Note_Details();
                notes.setid(cursor.getString(cursor.getColumnIndex(_ID)));
                notes.settime(cursor.getString(cursor.getColumnIndex(NOTE_TIME)));
                notes.setname(cursor.getString(cursor.getColumnIndex(NOTE_NAME)));
                notes.setcontent(cursor.getString(cursor.getColumnIndex(NOTE_CONTENT)));
                notes.setcolor(cursor.getString(cursor.getColumnIndex(NOTE_COLOR)));
                notes.setattachment(cursor.getString(cursor.getColumnIndex(NOTE_ATTACHMENT)));
                notes.setsid(cursor.getString(cursor.getColumnIndex(_SID)));
                notes.setBack(cursor.getString(cursor.getColumnIndex(NOTE_BACKGROUND)));
                notes.setLockPass(cursor.getString(cursor.getColumnIndex(NOTE_LOCK)));
                notes.setUpdated_time(cursor.getString(cursor.getColumnIndex(NOTE_UPDATED_TIME)));
                notes.setNote_type(cursor.getString(cursor.getColumnIndex(NOTE_TYPE)));
                notesList.add(notes);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return notesList;
    }

    /**
     * getNote
     *
     * @param id - parsed string id
     * @return Note_details - object
     */
    public synchronized Note_Details getNote(String id) {
        Note_Details notes = null;
        Log.e(TAG, "getNote: " + id);
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query(TABLE_NAME, null, _ID + "=?", new String[]{id}, null, null, null);
        try {
            if (cursor.moveToNext()) {
                notes = new Note_Details();
                notes.setid(cursor.getString(cursor.getColumnIndex(_ID)));
                notes.settime(cursor.getString(cursor.getColumnIndex(NOTE_TIME)));
                notes.setname(cursor.getString(cursor.getColumnIndex(NOTE_NAME)));
                notes.setcontent(cursor.getString(cursor.getColumnIndex(NOTE_CONTENT)));
                notes.setcolor(cursor.getString(cursor.getColumnIndex(NOTE_COLOR)));
                notes.setattachment(cursor.getString(cursor.getColumnIndex(NOTE_ATTACHMENT)));
                notes.setsid(cursor.getString(cursor.getColumnIndex(_SID)));
                notes.setBack(cursor.getString(cursor.getColumnIndex(NOTE_BACKGROUND)));
                notes.setLockPass(cursor.getString(cursor.getColumnIndex(NOTE_LOCK)));
                notes.setUpdated_time(cursor.getString(cursor.getColumnIndex(NOTE_UPDATED_TIME)));
                notes.setNote_type(cursor.getString(cursor.getColumnIndex(NOTE_TYPE)));
            }
        } catch (Exception e) {
            Log.e(TAG, "getNote:" + id, e);
        } finally {
            cursor.close();
        }
        return notes;
    }

    /**
     * Stores lock as the note's lock_pass. removeLockNote resets it to an empty string.
     */
    public void lockNote(String lock, String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(NOTE_LOCK, lock);
        db.update(TABLE_NAME, values, _ID + " = ?", new String[]{"" + id});
    }

    public void removeLockNote(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(NOTE_LOCK, "");
        db.update(TABLE_NAME, values, _ID + " = ?", new String[]{"" + id});
    }


    /**
     * Returns an open cursor over at most the first note of folder pid by arrange; the caller must
     * close it.
     */
    public Cursor getindexcount(int pid) {

        SQLiteDatabase db = this.getWritableDatabase();
        String query = groupInNotes(pid, db);
        String selectQuery = "SELECT * FROM " + TABLE_NAME + (query.length() > 0 ? " where" + query : query) + " ORDER BY " + LocalStorageHandler.NOTE_ARRANGE + " ASC LIMIT 1";
        Cursor cursor;
        if (!db.isOpen())
            db = this.getWritableDatabase();
        cursor = db.rawQuery(selectQuery, null);

        return cursor;
    }

    /**
     * A pid of -1 lists every note from all folders, and the folder filter built above is
     * discarded. The caller must close the cursor.
     */
    public Cursor get(int pid) {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = groupInNotes(pid, db);
        String selectQuery = "SELECT * FROM " + TABLE_NAME + ((query.length() > 0 ? " where" + query : query)) + " order by " + LocalStorageHandler.NOTE_ARRANGE + " ASC";
        if (pid == -1) {
            selectQuery = "SELECT * FROM " + TABLE_NAME + " order by " + LocalStorageHandler.NOTE_ARRANGE + " ASC";
        }
        Cursor cursor = db.rawQuery(selectQuery, null);

        return cursor;
    }

    /**
     * Returns folder position's notes in arrange order, using the same clause as get; the caller
     * closes the cursor.
     */
    public Cursor getdisplay(int position) {

        SQLiteDatabase db = this.getWritableDatabase();
        String query = groupInNotes(position, db);
        String selectQuery = "SELECT * FROM " + TABLE_NAME + (query.length() > 0 ? " where" + query : query) + " order by " + LocalStorageHandler.NOTE_ARRANGE + " ASC";
        Cursor cursor;
        if (!db.isOpen())
            db = this.getWritableDatabase();
        cursor = db.rawQuery(selectQuery, null);

        return cursor;
    }

    /**
     * position is the zero-based offset into folder pos's notes in arrange order, so position 2
     * returns the third note. The caller must close the cursor.
     */
    public Cursor getrow(String position, int pos) {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = groupInNotes(pos, db);
        String selectQuery = "SELECT * FROM " + TABLE_NAME + (query.length() > 0 ? " where" + query : query) + " order by " + LocalStorageHandler.NOTE_ARRANGE + " ASC LIMIT ?,1";
        Cursor cursor;
        if (!db.isOpen())
            db = this.getWritableDatabase();
        cursor = db.rawQuery(selectQuery, new String[]{"" + position});

        return cursor;
    }

    /**
     * Builds the clause that limits MemoNote to the type-1 children of pid. Mappings for notes 4
     * and 8 build ,4,8, which replaceFirst trims to give " _id IN (4,8) ". A folder with no notes
     * gives IN (-1), which AUTOINCREMENT ids never match, so callers get no rows rather than every
     * note. The leading space lets callers append the clause directly after where.
     */
    private String groupInNotes(int pid, SQLiteDatabase db) {

        if (!db.isOpen())
            db = this.getWritableDatabase();
        String ids = "";
        // SQLite column names ignore case, so SUB_GROUP_TYPE here names the sub_group_type column.
        Cursor cursor = db.query(TABLE_GROUP_MAP, null, GROUP + "=? and SUB_GROUP_TYPE=?", new String[]{pid + "", "1"}, null, null, null);
        try {
            while (cursor.moveToNext()) {

                int noteId = cursor.getInt(cursor.getColumnIndex(SUB_GROUP));
                ids += "," + noteId;
            }
            cursor.close();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        String query = "";
        if (ids.length() > 0) {
            query += " " + _ID + " IN (" + ids.replaceFirst(",", "") + ") ";

        } else {
            query += " " + _ID + " IN (-1) ";
        }
        Log.v("In ", "Query : " + query);
        return query;
    }


    /**
     * Returns the current local time as yyyy-MM-dd HH:mm:ss, the text form stored in used_at and
     * compared by the used_at sorts.
     */
    private String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Copies the database file to backup_Memo.db at the root of external storage, replacing any
     * earlier copy. It copies only when that directory is writable and the file exists. Every
     * exception is swallowed, so callers get no sign of failure.
     */
    public void backUpDatabase() {
        try {
            File externalDir = Environment.getExternalStorageDirectory();
            Environment.getDataDirectory();
            if (externalDir.canWrite()) {
                String currentDBPath = "/data/data/" + context.getPackageName() + "/databases/" + DATABASE_NAME;
                File currentDB = new File(currentDBPath);
                File backup = new File(externalDir, "backup_" + DATABASE_NAME);
                if (currentDB.exists()) {
                    @SuppressWarnings("resource")
                    FileChannel src = new FileInputStream(currentDB).getChannel();
                    @SuppressWarnings("resource")
                    FileChannel dst = new FileOutputStream(backup).getChannel();
                    // transferFrom copies from position 0 up to the source's size at the time of
                    // the call.
                    dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();
                }
            }
        } catch (Exception e) {

        }
    }

}
