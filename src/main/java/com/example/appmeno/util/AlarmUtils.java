/*
 * Static alarm helpers: decide whether a vocal alarm has any repeat day enabled, cancel a
 * scheduled reminder broadcast by its id, and map a repeat choice to a play count.
 */
package com.example.appmeno.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.example.appmeno.AlarmReciever;
import com.example.appmeno.alarmsettings.VocalAlarmDTO;
import com.example.appmeno.alarmsettings.VocalMessageDto;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class AlarmUtils {

	/**
	 * Twelve-hour time with an AM/PM marker in the US locale, for example 07:05 PM.
	 */
	public static final DateFormat TIME_FORMAT = new SimpleDateFormat( "hh:mm aa", Locale.US );

	/**
	 * check about given alarm is active/not
	 * @param message
	 * @return true if any day selected false if all day is unselected
	 */
	public static boolean isAlarmActive(VocalAlarmDTO message ){

		boolean isActive = false;
		if(TextUtils.isEmpty(message.getRepeat())){
			return false;
		}

		// The repeat value is a comma-separated list of booleans. The loop stops at the first
		// entry that Boolean.valueOf reads as true, so "false,true,false" gives true and
		// "false,false" gives false.
		String[] nums = message.getRepeat().split(",");
		for (int i = 0; i < nums.length && !isActive  ; i++) {
			isActive = Boolean.valueOf(nums[i]);
		}
		return isActive;
	}


	public static void cancelReminderAlarm(Context mContext, int alarmId_ ) {
		// Get the alarm manager for triggering our alarm
		Intent i = new Intent( mContext, AlarmReciever.class );
		i.putExtra("extra_alarm_id", alarmId_);
		// Cancelling matches only if this PendingIntent equals the one used to schedule the alarm:
		// the same request code (the alarm id) and the same receiver. Extras do not take part in
		// that match.
		PendingIntent recurringReminder = PendingIntent.getBroadcast(mContext, alarmId_, i, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarms = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

		alarms.cancel(recurringReminder);
	}

	public static int getAlarmRepeat(VocalMessageDto.RepeatVocal repeatVocal){
		switch (repeatVocal){

			case LOOP:
				return 0;
			case TWO_TIME:
				return 2;
			case THREE_TIME:
				return 3;
			case FIVE_TIME:
				return 5;
		}
		// LOOP maps to 0, the listed counts map to themselves, and any other value falls through
		// to 1.
		return  1;
	}

	}
