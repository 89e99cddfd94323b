/*
 * Stores vocal alarms in a local SQLite database of two tables: one row per alarm in VocalAlarm,
 * and an optional row per alarm in VocalMessage that reuses the alarm's _id as its own key.
 * Callers write through insertVocalAlarm, which upserts the alarm row and then the message row.
 * They read back through getReminderById or getReminders, which LEFT JOIN the tables on _id and
 * rebuild VocalAlarmDTO objects with a nested VocalMessageDto. deleteAlarm removes both rows for
 * an id. Booleans are kept as 0 or 1, and the two message enums as their constant names.
 */
package com.example.appmeno.alarmsettings;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * AlarmDbHandler
 * {@link SQLiteOpenHelper} handler.
 *
 */
public class AlarmDbHandler extends SQLiteOpenHelper {
	private final static String TAG = "AlarmDbHandler";
	/**
	 * Raising this value makes onUpgrade run, and onUpgrade throws away every stored alarm and
	 * message rather than migrating them.
	 */
	private static final int DATABASE_VERSION = 1;
    // Database Name
    private static final String DATABASE_NAME = "VocalAlarm.db";
    private static final String TABLE_VOCAL_ALARM = "VocalAlarm";
    private static final String TABLE_VOCAL_MESSAGE = "VocalMessage";
    private static final String cSep = ",";
    private static final String cSepQ = "','";
    /**
     * Key column of both tables; a message row's _id equals its alarm's _id, which is the only
     * thing the joins and deleteAlarm use to pair them.
     */
    private static final String _ID = "_id";
    /**
     * Alarm table columns; ALARM_STATUS, ALARM_RING_FADE_IN and ALARM_VIBRATE hold booleans as 1
     * or 0 and are read back with == 1.
     */
    public static final String ALARM_STATUS = "alarm_status";
    public static final String ALARM_LABEL = "alarm_label";
    public static final String VOCAL_SPEED = "vocal_speed";
    public static final String VOCAL_PITCH = "vocal_pitch";
    public static final String VOCAL_VOLUME = "vocal_volume";
    public static final String ALARM_RING_TONE = "alarm_ring";
    public static final String ALARM_TIME = "alarm_time";
    public static final String ALARM_DATE = "alarm_date";
    public static final String ALARM_REPEAT = "alarm_repeat";
    public static final String ALARM_RING_FADE_IN = "ring_fade_in";
    public static final String ALARM_VIBRATE = "alarm_vibrate";

    /**
     * Message table columns; VOCAL_SAY_TIME and VOCAL_REPEAT hold enum constant names such as
     * YES_BP or ONE_TIME, which the readers parse back with valueOf.
     */
    public static final String VOCAL_MSG_URL = "vocal_audio_url";
    public static final String VOCAL_TEXT = "vocal_text";
    public static final String VOCAL_SAY_TIME = "vocal_say_time";
    public static final String VOCAL_REPEAT = "vocal_repeat";
    public static final String VOCAL_FADE_IN = "vocal_fade_in";
    
	/**
	 * IF NOT EXISTS keeps a second run of this statement harmless. The defaults (status 0, speed
	 * and pitch 1.0, volume 14) equal VocalAlarmDTO's field initializers, so a row inserted
	 * through executeQuery without those columns reads back like a new DTO.
	 */
	private static final String TABLE_ALARM_CREATE =
             "CREATE TABLE IF NOT EXISTS " +
                     TABLE_VOCAL_ALARM+
                    "("
                    +_ID+" INTEGER PRIMARY KEY"
                    +cSep+ALARM_STATUS+ " INTEGER DEFAULT 0"
                    +cSep+ALARM_LABEL+ " VARCHAR(1000)"
                    +cSep+VOCAL_SPEED+ " REAL DEFAULT 1.0"
                    +cSep+VOCAL_PITCH+ " REAL DEFAULT 1.0"
                    +cSep+VOCAL_VOLUME+ "  INTEGER DEFAULT 14"
                    +cSep+ALARM_RING_TONE+ " VARCHAR(1000)"
                    +cSep+ALARM_TIME+ " VARCHAR(1000)"
                    +cSep+ALARM_DATE+ " VARCHAR(1000)"
                    +cSep+ALARM_REPEAT+ " VARCHAR(1000)"
                    +cSep+ALARM_RING_FADE_IN+ " INTEGER DEFAULT 0"
                    +cSep+ALARM_VIBRATE+ " INTEGER DEFAULT 0 "
                    +")";
	
    /**
     * No foreign key ties this table to VocalAlarm, so a message row can exist without its alarm
     * and an alarm without its message; the readers handle the second case through the LEFT JOIN.
     */
    private static final String TABLE_VOCAL_MSG_CREATE =
            "CREATE TABLE IF NOT EXISTS " +
                    TABLE_VOCAL_MESSAGE +
                    "("
                    +_ID+" INTEGER PRIMARY KEY"
                    +cSep+VOCAL_MSG_URL+ " VARCHAR(1000)"
                    +cSep+VOCAL_TEXT+ " VARCHAR(1000)"
                    +cSep+VOCAL_SAY_TIME+ " VARCHAR(1000)"
                    +cSep+VOCAL_REPEAT+ " VARCHAR(1000)"
                    +cSep+VOCAL_FADE_IN+ " INTEGER DEFAULT 0 "
                    +")";

	private static final String TABLE_ALARM_DROP =
            "DROP TABLE IF EXISTS " + TABLE_VOCAL_ALARM;

    private static final String TABLE_VOCAL_MSG_DROP =
            "DROP TABLE IF EXISTS " + TABLE_VOCAL_MESSAGE;
	
	private Context context;
	
    /**
     * The database file is opened on the first getWritableDatabase call, which runs onCreate or
     * onUpgrade first when needed.
     */
    public AlarmDbHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
		
		}
    
    @Override
    public void onCreate(SQLiteDatabase db) {

        // Runs only when the database file is first created; both tables are made together so the
        // joins always find both.
        db.execSQL(TABLE_ALARM_CREATE);
        db.execSQL(TABLE_VOCAL_MSG_CREATE);
    }

    /**
     * Runs any SQL statement and returns SQLite's last_insert_rowid for this connection, cast to
     * int. That value belongs to the latest successful INSERT on the connection, so after an
     * UPDATE or DELETE it is the id of an earlier insert (or 0), not of the affected row. Any
     * exception is logged and gives 0.
     */
    public int executeQuery(String query) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL(query);
            return getLastInsertedId(db);
        } catch(Exception e) {
            Log.e("LocalStorageHandler", "Exception:" + e.getMessage());
        }
        return 0;
    }

    // Upgrading the database by deleting the current tables
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older tables if existed
        db.execSQL(TABLE_ALARM_DROP);
        // Both tables must be dropped before onCreate, since its CREATE IF NOT EXISTS statements
        // would otherwise leave the old schema in place.
        db.execSQL(TABLE_VOCAL_MSG_DROP);
        // Create tables again
        onCreate(db);
    }
    
    /**
     * Upserts one alarm and then its message. replaceOrThrow issues INSERT OR REPLACE, so an
     * existing row with the same _id is deleted and rewritten; the same call therefore both
     * creates and edits an alarm. Boolean values go through ContentValues and land as 1 or 0.
     */
    public void insertVocalAlarm(VocalAlarmDTO vocalAlarmDTO) {
    	// Stays -1, and is logged as such, when the replace throws.
    	long rowId = -1;
        try {
           SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(_ID, vocalAlarmDTO.getAlarmId());
            values.put(ALARM_STATUS, vocalAlarmDTO.isAlarmOn());
            values.put(ALARM_LABEL, vocalAlarmDTO.getLabel());
            values.put(VOCAL_SPEED, vocalAlarmDTO.getVocalSpeed());
            values.put(VOCAL_PITCH, vocalAlarmDTO.getVocalPitch());
            values.put(VOCAL_VOLUME, vocalAlarmDTO.getVocalVolume());
            values.put(ALARM_RING_TONE, vocalAlarmDTO.getRingToneUrl());
            values.put(ALARM_TIME, vocalAlarmDTO.getTime());
            values.put(ALARM_DATE, vocalAlarmDTO.getDate());
            values.put(ALARM_REPEAT, vocalAlarmDTO.getRepeat());
            values.put(ALARM_RING_FADE_IN, vocalAlarmDTO.isAlarmVolFadeIn());
            values.put(ALARM_VIBRATE, vocalAlarmDTO.isVibrate());
            
            rowId = db.replaceOrThrow(TABLE_VOCAL_ALARM, null, values);
            // Reached only after the alarm row is written; if replaceOrThrow throws, the message
            // is not saved either. A null message returns early inside insertVocalMessage, so any
            // existing message row with this id is left as it was.
            insertVocalMessage(vocalAlarmDTO.getVocalMessage());
        } catch (SQLiteException e) {
            // Only SQLiteException is caught here; other runtime exceptions reach the caller after
            // the finally block logs.
            Log.e(TAG, "insert()", e);
        } finally {
            Log.d(TAG, "insert(): rowId=" + rowId);
        }
    }

    /**
     * Upserts the message row keyed by its alarmId, pairing it with the alarm of the same id.
     * getSayTime and getRepeatVocal must be non-null, because toString is called on both; the
     * names stored are what the readers later pass to valueOf.
     */
    public void insertVocalMessage(VocalMessageDto vocalMessageDto) {
        if (vocalMessageDto == null){
            return;
        }
        long rowId = -1;
        try {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(_ID, vocalMessageDto.getAlarmId());
            values.put(VOCAL_MSG_URL, vocalMessageDto.getVocalMessageUrl());
            values.put(VOCAL_TEXT, vocalMessageDto.getPersonalizedText());
            values.put(VOCAL_SAY_TIME, vocalMessageDto.getSayTime().toString());
            values.put(VOCAL_REPEAT, vocalMessageDto.getRepeatVocal().toString());
            values.put(VOCAL_FADE_IN, vocalMessageDto.isFadeIn());

            rowId = db.replaceOrThrow(TABLE_VOCAL_MESSAGE, null, values);
        } catch (SQLiteException e) {
            Log.e(TAG, "insert()", e);
        } finally {
            Log.d(TAG, "insert(): rowId=" + rowId);
        }
    }


    /**
     * Reads SQLite's last_insert_rowid on the given connection, returning 0 if the query yields no
     * row; the cursor is closed before returning.
     */
    private int getLastInsertedId(SQLiteDatabase db) {
        int lastID = 0;
        Cursor cursor = db.rawQuery("select last_insert_rowid();", new String[] {});
        if (cursor.moveToNext()) {
            lastID = cursor.getInt(0);
        }
        cursor.close();
        return lastID;
    }
    
    /**
     * Loads one alarm with its message, or returns null when no alarm has that id. Both tables
     * have an _id column, so VocalAlarm._id is also selected as al_id to read the alarm's id
     * without ambiguity. Thanks to the LEFT JOIN, an alarm with no message row still comes back,
     * with every message column null.
     */
    public VocalAlarmDTO getReminderById(int reminderId) {

        String selectQuery = "SELECT  "+TABLE_VOCAL_ALARM+"."+ "_id al_id,"+TABLE_VOCAL_ALARM+".*,"+TABLE_VOCAL_MESSAGE+".*"
                + " FROM " + TABLE_VOCAL_ALARM
                +   " LEFT JOIN "+TABLE_VOCAL_MESSAGE+ " on " +TABLE_VOCAL_MESSAGE+"._id"+ " = " +TABLE_VOCAL_ALARM+"._id"
                +   " where "+TABLE_VOCAL_ALARM+"._id" + " = "+reminderId;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        VocalAlarmDTO reminder = null;

        if (cursor.moveToNext()) {

            boolean alarmOn = cursor.getInt(cursor.getColumnIndex(ALARM_STATUS)) == 1? true : false;
            String label = cursor.getString(cursor.getColumnIndex(ALARM_LABEL));
            float vocalSpeed = cursor.getFloat(cursor.getColumnIndex(VOCAL_SPEED));
            float vocalPitch = cursor.getFloat(cursor.getColumnIndex(VOCAL_PITCH));
            int vocalVolume = cursor.getInt(cursor.getColumnIndex(VOCAL_VOLUME));
            String ringToneUrl = cursor.getString(cursor.getColumnIndex(ALARM_RING_TONE));
            String time = cursor.getString(cursor.getColumnIndex(ALARM_TIME));
            String date = cursor.getString(cursor.getColumnIndex(ALARM_DATE));
            String repeat = cursor.getString(cursor.getColumnIndex(ALARM_REPEAT));
            boolean vlFedaIn = cursor.getInt(cursor.getColumnIndex(ALARM_RING_FADE_IN)) == 1? true : false;
            boolean vibrate = cursor.getInt(cursor.getColumnIndex(ALARM_VIBRATE)) == 1? true : false;
            // Read from the al_id alias, because _id occurs once per table in this result.
            int alarmId = cursor.getInt(cursor.getColumnIndex("al_id"));

            String vocalMsgUrl = cursor.getString(cursor.getColumnIndex(VOCAL_MSG_URL));
            String vocalText = cursor.getString(cursor.getColumnIndex(VOCAL_TEXT));
            String vocalSayTime = cursor.getString(cursor.getColumnIndex(VOCAL_SAY_TIME));
            String vocalRepeat = cursor.getString(cursor.getColumnIndex(VOCAL_REPEAT));
            // When no message row joined, this column is null and the SQLite cursor returns 0 from
            // getInt, so fade-in reads as false.
            boolean vocalFadeIn = cursor.getInt(cursor.getColumnIndex(VOCAL_FADE_IN)) == 1? true : false;

            // A message object is built for every alarm row, even when no message row joined, and
            // it shares the alarm's id.
            VocalMessageDto vocalMessageDto = new VocalMessageDto(alarmId);
            // The setters run in order. If valueOf throws on a null or unknown name (a missing
            // message row gives null), the error is logged, values already set stay, and the
            // remaining enum keeps its default: a failure at RepeatVocal leaves repeatVocal at
            // ONE_TIME and sayTime at YES_BP.
            try {
                    vocalMessageDto.setFadeIn(vocalFadeIn);
                    vocalMessageDto.setPersonalizedText(vocalText);
                    vocalMessageDto.setVocalMessageUrl(vocalMsgUrl);
                    vocalMessageDto.setRepeatVocal(VocalMessageDto.RepeatVocal.valueOf(vocalRepeat));
                    vocalMessageDto.setSayTime(VocalMessageDto.SayTime.valueOf(vocalSayTime));
            } catch (Exception e){
                    Log.e(TAG, "getReminderById()",e);
            }
            // Arguments follow the 13-parameter VocalAlarmDTO constructor order; this fade-in flag
            // is the ring tone's, not the message's.
            reminder = new VocalAlarmDTO(alarmOn, label, vocalMessageDto, vocalSpeed, vocalPitch,
                    vocalVolume, ringToneUrl, time, date, repeat, vlFedaIn, vibrate, alarmId);
        }
        cursor.close();

        return reminder;
    }

    /**
     * Reads the message table alone, so no alias is needed and _id is the id of the alarm it
     * belongs to. Returns null when no row matches; enum names that fail to parse leave the
     * defaults, as in getReminderById.
     */
    public VocalMessageDto getVocalMessageById(int vocalMessageId) {

        String selectQuery = "SELECT  * FROM " +TABLE_VOCAL_MESSAGE+ " where _id" + " = "+vocalMessageId;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        VocalMessageDto vocalMessageDto = null;
        if (cursor.moveToNext()) {
            int alarmId = cursor.getInt(cursor.getColumnIndex(_ID));
            String vocalMsgUrl = cursor.getString(cursor.getColumnIndex(VOCAL_MSG_URL));
            String vocalText = cursor.getString(cursor.getColumnIndex(VOCAL_TEXT));
            String vocalSayTime = cursor.getString(cursor.getColumnIndex(VOCAL_SAY_TIME));
            String vocalRepeat = cursor.getString(cursor.getColumnIndex(VOCAL_REPEAT));
            boolean vocalFadeIn = cursor.getInt(cursor.getColumnIndex(VOCAL_FADE_IN)) == 1? true : false;
            vocalMessageDto = new VocalMessageDto(alarmId);
            try {
                    vocalMessageDto.setFadeIn(vocalFadeIn);
                    vocalMessageDto.setPersonalizedText(vocalText);
                    vocalMessageDto.setVocalMessageUrl(vocalMsgUrl);
                    vocalMessageDto.setRepeatVocal(VocalMessageDto.RepeatVocal.valueOf(vocalRepeat));
                    vocalMessageDto.setSayTime(VocalMessageDto.SayTime.valueOf(vocalSayTime));
            } catch (Exception e){
                    Log.e(TAG, "getReminderById()",e);
            }
        }
        cursor.close();
        return vocalMessageDto;
    }

    /**
     * Returns every alarm with its message, one DTO per alarm row, since _id is unique in the
     * message table. There is no ORDER BY, so the order is whatever SQLite yields; with no alarms
     * the list is empty, not null.
     */
    public List<VocalAlarmDTO> getReminders() {
        List<VocalAlarmDTO> reminders = new ArrayList<>();
        String selectQuery = "SELECT  "+TABLE_VOCAL_ALARM+"."+ "_id al_id,"+TABLE_VOCAL_ALARM+".*,"
                                                                +TABLE_VOCAL_MESSAGE+".*"
                            + " FROM " + TABLE_VOCAL_ALARM
                                +   " LEFT JOIN "+TABLE_VOCAL_MESSAGE+ " on " +TABLE_VOCAL_MESSAGE+"._id"+ " = " +TABLE_VOCAL_ALARM+"._id" + "; ";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {

            boolean alarmOn = cursor.getInt(cursor.getColumnIndex(ALARM_STATUS)) == 1? true : false;
            String label = cursor.getString(cursor.getColumnIndex(ALARM_LABEL));
            float vocalSpeed = cursor.getFloat(cursor.getColumnIndex(VOCAL_SPEED));
            float vocalPitch = cursor.getFloat(cursor.getColumnIndex(VOCAL_PITCH));
            int vocalVolume = cursor.getInt(cursor.getColumnIndex(VOCAL_VOLUME));
            String ringToneUrl = cursor.getString(cursor.getColumnIndex(ALARM_RING_TONE));
            String time = cursor.getString(cursor.getColumnIndex(ALARM_TIME));
            String date = cursor.getString(cursor.getColumnIndex(ALARM_DATE));
            String repeat = cursor.getString(cursor.getColumnIndex(ALARM_REPEAT));
            boolean alarmVolFadeIn = cursor.getInt(cursor.getColumnIndex(ALARM_RING_FADE_IN)) == 1? true : false;
            boolean vibrate = cursor.getInt(cursor.getColumnIndex(ALARM_VIBRATE)) == 1? true : false;
            int alarmId = cursor.getInt(cursor.getColumnIndex("al_id"));

            String vocalMsgUrl = cursor.getString(cursor.getColumnIndex(VOCAL_MSG_URL));
            String vocalText = cursor.getString(cursor.getColumnIndex(VOCAL_TEXT));
            String vocalSayTime = cursor.getString(cursor.getColumnIndex(VOCAL_SAY_TIME));
            String vocalRepeat = cursor.getString(cursor.getColumnIndex(VOCAL_REPEAT));
            boolean vocalFadeIn = cursor.getInt(cursor.getColumnIndex(VOCAL_FADE_IN)) == 1? true : false;

            VocalMessageDto vocalMessageDto = new VocalMessageDto(alarmId);
            try {
                    vocalMessageDto.setFadeIn(vocalFadeIn);
                    vocalMessageDto.setPersonalizedText(vocalText);
                    vocalMessageDto.setVocalMessageUrl(vocalMsgUrl);
                    vocalMessageDto.setRepeatVocal(VocalMessageDto.RepeatVocal.valueOf(vocalRepeat));
                    vocalMessageDto.setSayTime(VocalMessageDto.SayTime.valueOf(vocalSayTime));
            } catch (Exception e){
                    Log.e(TAG, "getReminders()",e);
            }
            VocalAlarmDTO reminder = new VocalAlarmDTO(alarmOn, label, vocalMessageDto, vocalSpeed, vocalPitch,
                    vocalVolume, ringToneUrl, time, date, repeat, alarmVolFadeIn, vibrate, alarmId);
            reminders.add(reminder);
        }
        cursor.close();

        return reminders;
    }
    
    /**
     * Deletes the alarm and its message that share this id; an id matching nothing changes
     * nothing. The id is compared as quoted text, e.g. '5' for 5, which SQLite converts back to 5
     * through the INTEGER affinity of _id before comparing.
     */
    public void deleteAlarm(int id){
    	 SQLiteDatabase db = this.getWritableDatabase();
         db.delete(TABLE_VOCAL_ALARM, _ID + "='" + id+"'", null);
         // Runs even when the first delete removed nothing, so a message row without an alarm is
         // cleared as well.
         db.delete(TABLE_VOCAL_MESSAGE, _ID + "='" + id+"'", null);
    }

}
