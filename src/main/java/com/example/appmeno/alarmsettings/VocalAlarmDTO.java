/*
 * Carries one alarm's settings between AlarmDbHandler and its callers, with alarmId as the row key
 * that the nested VocalMessageDto also uses. Field defaults match the database column defaults,
 * and the shorter constructors leave the remaining fields at those defaults.
 */
package com.example.appmeno.alarmsettings;

public class VocalAlarmDTO {

    /**
     * Saved as 1 or 0 in the alarm_status column.
     */
    private boolean alarmOn = false;

    private String label;

    /**
     * May be null, in which case insertVocalAlarm writes no message row; alarms loaded by
     * AlarmDbHandler always carry one.
     */
    private VocalMessageDto vocalMessage;

    private float vocalSpeed = 1.0f;

    private float vocalPitch = 1.0f;

    /**
     * Speed, pitch and volume defaults equal the table's column defaults of 1.0, 1.0 and 14.
     */
    private int vocalVolume = 14;

    private String ringToneUrl;

    private String time;

    /**
     * Placeholder kept when the constructor used does not set a date; the other two constructors
     * replace it with whatever is passed, null included.
     */
    private String date = "No Date";

    private String repeat;

    private boolean alarmVolFadeIn;

    private boolean vibrate;

    private int alarmId;

    /**
     * Leaves vocalMessage, label, ring tone, time and repeat null, and every other field at its
     * initializer value.
     */
    public VocalAlarmDTO(int alarmId) {
        this.alarmId = alarmId;
    }

    public VocalAlarmDTO(int alarmId, String ringToneUrl, String time, String date) {
        this.ringToneUrl = ringToneUrl;
        this.time = time;
        this.date = date;
        this.alarmId = alarmId;
    }

    /**
     * Used by the database readers, which pass the columns in exactly this order; alarmVolFadeIn
     * is the ring tone's fade-in, separate from the message's own flag.
     */
    public VocalAlarmDTO(boolean alarmOn, String label, VocalMessageDto vocalMessage, float vocalSpeed, float vocalPitch,
                         int vocalVolume, String ringToneUrl, String time, String date, String repeat, boolean alarmVolFadeIn, boolean vibrate, int alarmId) {
        this.alarmOn = alarmOn;
        this.label = label;
        this.vocalMessage = vocalMessage;
        this.vocalSpeed = vocalSpeed;
        this.vocalPitch = vocalPitch;
        this.vocalVolume = vocalVolume;
        this.ringToneUrl = ringToneUrl;
        this.time = time;
        this.date = date;
        this.repeat = repeat;
        this.alarmVolFadeIn = alarmVolFadeIn;
        this.vibrate = vibrate;
        this.alarmId = alarmId;
    }

    public boolean isAlarmOn() {
        return alarmOn;
    }

    public void setAlarmOn(boolean alarmOn) {
        this.alarmOn = alarmOn;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public VocalMessageDto getVocalMessage() {
        return vocalMessage;
    }

    public void setVocalMessage(VocalMessageDto vocalMessage) {
        this.vocalMessage = vocalMessage;
    }

    public float getVocalSpeed() {
        return vocalSpeed;
    }

    public void setVocalSpeed(float vocalSpeed) {
        this.vocalSpeed = vocalSpeed;
    }

    public float getVocalPitch() {
        return vocalPitch;
    }

    public void setVocalPitch(float vocalPitch) {
        this.vocalPitch = vocalPitch;
    }

    public int getVocalVolume() {
        return vocalVolume;
    }

    public void setVocalVolume(int vocalVolume) {
        this.vocalVolume = vocalVolume;
    }

    public String getRingToneUrl() {
        return ringToneUrl;
    }

    public void setRingToneUrl(String ringToneUrl) {
        this.ringToneUrl = ringToneUrl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public boolean isAlarmVolFadeIn() {
        return alarmVolFadeIn;
    }

    public void setAlarmVolFadeIn(boolean alarmVolFadeIn) {
        this.alarmVolFadeIn = alarmVolFadeIn;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public int getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }
}
