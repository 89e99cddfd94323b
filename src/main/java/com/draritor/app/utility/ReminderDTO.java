/*
 * A mutable bean for one reminder row. AlarmReciever reads it to post a note's notification, adds
 * one to r_counter per firing, and schedules again r_interval milliseconds later while r_counter
 * stays below r_repeat.
 */
package com.draritor.app.utility;

/**
 * One row of the Reminder table.
 */
public class ReminderDTO {
    private int r_id;
    private int r_repeat;
    /**
     * Milliseconds added to the current time for the next firing. A long is used because an int
     * holds only about 24.8 days of milliseconds.
     */
    private long r_interval;
    /**
     * Starts at 0 from either constructor. Example: with r_repeat 3, the firings leave counters 1,
     * 2 and 3, and only the first two schedule another, so three notifications are posted in all.
     */
    private int r_counter;
    private String r_date_time;
    private String r_title;
    private int r_status;
    /**
     * A sound Uri string; null leaves the notification without a custom sound.
     */
    private String alarmUrl;

    public ReminderDTO() {
    }

    /**
     * r_counter and r_status stay 0 here.
     */
    public ReminderDTO(int r_id, int r_repeat, long r_interval, String r_date_time, String r_title, String alarmUrl) {
        this.r_id = r_id;
        this.r_repeat = r_repeat;
        this.r_interval = r_interval;
        this.r_date_time = r_date_time;
        this.r_title = r_title;
        this.alarmUrl = alarmUrl;
    }

    public int getR_id() {
        return r_id;
    }

    public void setR_id(int r_id) {
        this.r_id = r_id;
    }

    public int getR_repeat() {
        return r_repeat;
    }

    public void setR_repeat(int r_repeat) {
        this.r_repeat = r_repeat;
    }

    public long getR_interval() {
        return r_interval;
    }

    public void setR_interval(long r_interval) {
        this.r_interval = r_interval;
    }

    public int getR_counter() {
        return r_counter;
    }

    public void setR_counter(int r_counter) {
        this.r_counter = r_counter;
    }

    public String getR_date_time() {
        return r_date_time;
    }

    public void setR_date_time(String r_date_time) {
        this.r_date_time = r_date_time;
    }

    public String getR_title() {
        return r_title;
    }

    public void setR_title(String r_title) {
        this.r_title = r_title;
    }

    public int getR_status() {
        return r_status;
    }

    public void setR_status(int r_status) {
        this.r_status = r_status;
    }

    public String getAlarmUrl() {
        return alarmUrl;
    }

    public void setAlarmUrl(String alarmUrl) {
        this.alarmUrl = alarmUrl;
    }
}
