/*
 * Lists the stored reminders and lets the user delete one, set a new alarm for it, or open the
 * note it belongs to. reset reloads rows from LocalStorageHandler into reminderDTOs, the same list
 * object the adapter holds, and runs on resume and after each insert or delete. New alarms go
 * through reminder, a quick-pick list of offsets, or alarm, a date, time and sound picker. Both
 * end in scheduleAlarm, which stores a ReminderDTO and arms an AlarmManager broadcast to
 * AlarmReciever keyed by the reminder id. The PenColor_Preferences file holds the cancel flag, the
 * repeat settings and the current group.
 */
package com.example.appmeno;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.draritor.app.utility.LocalStorageHandler;
import com.draritor.app.utility.ReminderDTO;
import com.notes.org.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ReminderActivity extends Activity {
	/**
	 * Name of the shared preferences file. The row click opens the same file by its literal name,
	 * so the two must stay equal.
	 */
	public static final String PEN = "PenColor_Preferences";
	ListView listView;
	ReminderAdapter adapter;
	/**
	 * Shared by reference with ReminderAdapter. reset must clear and refill this instance rather
	 * than assign a new list, or the adapter would keep showing the old rows.
	 */
	List<ReminderDTO> reminderDTOs = new ArrayList<ReminderDTO>();
	LocalStorageHandler storageHandler;
	/**
	 * Pattern of stored reminder date-times. The adapter parses with it, and scheduleAlarm
	 * receives strings formatted with the same pattern, so a stored value splits back into the
	 * date and time columns.
	 */
	DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	DateFormat df_date = new SimpleDateFormat("yyyy-MM-dd");
	DateFormat df_time = new SimpleDateFormat("HH:mm:ss");
	Calendar calSet, now;
	public SharedPreferences.Editor editor;
	String time;
	private Ringtone currentRingtone;
	public SharedPreferences myPenPreference;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_reminders);
		listView = (ListView) findViewById(R.id.listView);
		adapter = new ReminderAdapter(this, reminderDTOs);
		listView.setAdapter(adapter);
		myPenPreference = getApplicationContext().getSharedPreferences(PEN, Context.MODE_PRIVATE);
		editor = getApplicationContext().getSharedPreferences(PEN, Context.MODE_PRIVATE).edit();
		storageHandler = new LocalStorageHandler(ReminderActivity.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here picks up reminders changed while the screen was in the background.
		reset();
	}

	@Override
	public void onBackPressed() {
		// After the default back handling, FolderActivity is always opened, whatever screen
		// launched this one.
		super.onBackPressed();
		startActivity(new Intent(ReminderActivity.this, FolderActivity.class));
		finish();
	}

	public void reset() {
		List<ReminderDTO> stored = storageHandler.getReminders();
		reminderDTOs.clear();
		for (ReminderDTO reminderDTO : stored) {
			reminderDTOs.add(reminderDTO);
		}
		adapter.notifyDataSetChanged();
	}

	class ReminderAdapter extends BaseAdapter {

		List<ReminderDTO> dtos;
		Context context;
		LayoutInflater inflater;

		public ReminderAdapter(Context context, List<ReminderDTO> dtos) {
			super();
			this.context = context;
			this.dtos = dtos;
			inflater = LayoutInflater.from(context);

		}

		@Override
		public int getCount() {
			return dtos.size();
		}

		@Override
		public Object getItem(int position) {
			return dtos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses a recycled row through its ViewHolder tag. Listeners are set again on every call
		 * because a recycled row still carries the callbacks of the reminder it showed before.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			final ReminderDTO dto = dtos.get(position);
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_reminder, null);
				holder = new ViewHolder();
				holder.titleTextView = (TextView) convertView.findViewById(R.id.titleTextView);
				holder.dateTextView = (TextView) convertView.findViewById(R.id.dateTextView);
				holder.timeTextView = (TextView) convertView.findViewById(R.id.timeTextView);
				holder.noRepeatTextView = (TextView) convertView.findViewById(R.id.noRepeatTextView);
				holder.noIntervalTextView = (TextView) convertView.findViewById(R.id.noIntervalTextView);
				holder.reImageButton = (ImageButton) convertView.findViewById(R.id.reImageButton);
				holder.cancelImageButton = (ImageButton) convertView.findViewById(R.id.cancelImageButton);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// If r_date_time does not match df, the exception is swallowed and a recycled row
			// keeps the date and time of the reminder it showed earlier.
			try {
				Date date = df.parse(dto.getR_date_time());
				holder.dateTextView.setText(df_date.format(date));
				holder.timeTextView.setText(df_time.format(date));
			} catch (Exception e) {
			}
			// The title column shows the 1-based list position, not the reminder's title.
			holder.titleTextView.setText("" + (position + 1));
			holder.noRepeatTextView.setText("" + dto.getR_repeat());
			holder.noIntervalTextView.setText("" + getString(dto.getR_interval()));
			holder.cancelImageButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					delete("" + dto.getR_id());
				}
			});
			holder.reImageButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					reminder(dto.getR_title(), dto.getR_id());
				}
			});
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Looks up the note's parent group and stores it as currentGroup in the
					// preferences, then opens WriteNotesActivity with the note id in the myid
					// extra.
					int id = storageHandler.getGroupParent(dto.getR_id(), 1);
					SharedPreferences preferences = getSharedPreferences("PenColor_Preferences", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putInt("currentGroup", id);
					editor.commit();
					Intent intent = new Intent(ReminderActivity.this, WriteNotesActivity.class);
					intent.putExtra("myid", dto.getR_id());
					startActivity(intent);
					finish();
				}
			});
			return convertView;

		}

		private class ViewHolder {
			public TextView titleTextView;
			public TextView dateTextView;
			public TextView timeTextView;
			public TextView noRepeatTextView;
			public TextView noIntervalTextView;
			public ImageButton reImageButton;
			public ImageButton cancelImageButton;
		}

		/**
		 * Formats a millisecond interval by its largest nonzero unit and truncates the remainder:
		 * 90000 gives 1 Minute, 7200000 gives 2 hours, 5000 gives 5 Seconds. Values under one
		 * second, including zero, give an empty string.
		 */
		public String getString(long interval) {

			long timeInDays = interval / 86400000;
			if (timeInDays != 0) {
				if (timeInDays == 1) {
					return timeInDays + " day";
				} else
					return timeInDays + " days";
			}
			long timeInHours = interval / 3600000;
			if (timeInHours != 0) {
				if (timeInHours == 1) {
					return timeInHours + " hour";
				} else
					return timeInHours + " hours";
			}
			long timeInMinute = interval / (60000);
			if (timeInMinute != 0) {
				if (timeInMinute == 1) {
					return timeInMinute + " Minute";
				} else
					return timeInMinute + " Minutes";
			}
			long timeInSecond = interval / (1000);
			if (timeInSecond != 0) {
				if (timeInSecond == 1) {
					return timeInSecond + " Second";
				} else
					return timeInSecond + " Seconds";
			}
			return "";
		}
	}

	/**
	 * Asks for confirmation; only Yes deletes the reminder by id and reloads the list.
	 */
	public void delete(final String id) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Delete Reminder");
		builder.setMessage("Are you sure want to delete this reminder?");
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				storageHandler.deleteReminder(id);
				reset();

			}
		});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();

	}

	/**
	 * Offers quick offsets for a new alarm on the note. The item's position picks the action, so
	 * the list text and the index checks below must change together. content becomes the alarm
	 * title, and max is used as the reminder id and the alarm's request code.
	 */
	public void reminder(final String content, final int max) {
		final Dialog dialog = new Dialog(ReminderActivity.this);
		dialog.setContentView(R.layout.custom_dialog);
		dialog.setTitle("Reminder");

		final ListView reminder_lv = (ListView) dialog.findViewById(R.id.list_of_title);
		String list[] = { "Custom time...", "5 minutes", "10 minutes", "15 minutes", "20 minutes", "30 minutes",
				"45 minutes", "1 hour", "2 hour", "clear" };
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(ReminderActivity.this,
				android.R.layout.simple_list_item_single_choice, list);
		reminder_lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		reminder_lv.setAdapter(adapter);

		reminder_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 opens the full date and time picker. Position 9, clear, sets the
				// cancel preference to 1 and calls deleteremind. Positions 1 to 8 add 5 to 45
				// minutes or 1 to 2 hours to the current time.
				if (position == 0) {
					alarm(content, max);
					dialog.dismiss();
				} else if (position == 9) {
					editor.putInt("cancel", 1);
					editor.commit();
					Toast.makeText(getApplicationContext(), "Notification cleared", Toast.LENGTH_LONG).show();
					storageHandler.deleteremind();
				} else {
					Calendar current = Calendar.getInstance();
					calSet = (Calendar) current.clone();
					now = (Calendar) current.clone();
					if (position == 1) {
						now.add(Calendar.MINUTE, 5);
					} else if (position == 2) {
						now.add(Calendar.MINUTE, 10);
					} else if (position == 3) {
						now.add(Calendar.MINUTE, 15);
					} else if (position == 4) {
						now.add(Calendar.MINUTE, 20);
					} else if (position == 5) {
						now.add(Calendar.MINUTE, 30);
					} else if (position == 6) {
						now.add(Calendar.MINUTE, 45);
					} else if (position == 7) {
						now.add(Calendar.HOUR, 1);
					} else if (position == 8) {
						now.add(Calendar.HOUR, 2);
					}
					df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

					if (now.compareTo(current) <= 0) {
						now.add(Calendar.DATE, 1);
					}
					time = new SimpleDateFormat("yyyy-MM-dd_HHmmss", Locale.ENGLISH).format(new Date());
					Toast.makeText(getApplicationContext(), "" + now.getTime().toLocaleString(), Toast.LENGTH_LONG)
							.show();

					// Quick picks pass an empty sound key, while alarm passes the chosen
					// notification sound.
					scheduleAlarm(now.getTimeInMillis(), df.format(now.getTime()), max, content, "");
				}
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Builds a dialog from activity_main with date and time pickers preset to now and a spinner of
	 * notification sounds headed by a --Select-- entry. Choosing a sound plays a preview after
	 * stopping any earlier one. Set combines the pickers with seconds zeroed and schedules only a
	 * moment later than now; a past or current moment shows Invalid Date/Time. The dialog closes
	 * in both cases.
	 */
	public void alarm(final String content, final int max) {
		try {

			LayoutInflater inflater = LayoutInflater.from(this);
			final View view = inflater.inflate(R.layout.activity_main, null);

			final Dialog dialog = new Dialog(ReminderActivity.this);
			dialog.setContentView(view);
			dialog.setTitle("Set Reminder");

			final DatePicker pickerDate = (DatePicker) view.findViewById(R.id.pickerdate);
			final TimePicker pickerTime = (TimePicker) view.findViewById(R.id.pickertime);
			final Spinner ringtone = (Spinner) view.findViewById(R.id.spinnerRing);
			final Map<String, String> notifications = WriteNotesActivity.getNotifications(this);
			final ArrayList<String> categories = new ArrayList(notifications.keySet());
			categories.add(0, "--Select--");
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
					new ArrayList<String>(categories));
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			ringtone.setAdapter(dataAdapter);
			ringtone.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					String item = (String) parent.getItemAtPosition(position);
					// Names missing from the map, such as the --Select-- entry, are parsed from an
					// empty string.
					Uri defaultUri = Uri.parse(notifications.containsKey(item) ? notifications.get(item) : "");
					if (currentRingtone != null && currentRingtone.isPlaying()) {
						currentRingtone.stop();
					}
					currentRingtone = RingtoneManager.getRingtone(ReminderActivity.this, defaultUri);
					currentRingtone.play();
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
			});
			final Calendar current = Calendar.getInstance();
			pickerDate.init(current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DATE), null);

			pickerTime.setCurrentHour(current.get(Calendar.HOUR_OF_DAY));
			pickerTime.setCurrentMinute(current.get(Calendar.MINUTE));

			// The sound tried in the spinner stops when the dialog goes, set or dismissed.
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface d) {
					if (currentRingtone != null) currentRingtone.stop();
				}
			});
			Button set_alarm = (Button) view.findViewById(R.id.setalarm);
			set_alarm.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					Calendar current = Calendar.getInstance();
					Calendar calSet = Calendar.getInstance();

					calSet.set(pickerDate.getYear(), pickerDate.getMonth(), pickerDate.getDayOfMonth(),
							pickerTime.getCurrentHour(), pickerTime.getCurrentMinute(), 0);

					if (calSet.compareTo(current) <= 0) {
						Toast.makeText(getApplicationContext(), "Invalid Date/Time", Toast.LENGTH_LONG).show();
					} else {

						time = new SimpleDateFormat("yyyy-MM-dd_HHmmss", Locale.ENGLISH).format(new Date());
						Toast.makeText(getApplicationContext(), "" + calSet.getTime().toLocaleString(),
								Toast.LENGTH_LONG).show();
						df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						String selectedItem = (String) ringtone.getSelectedItem();
						String selectedSound = notifications.get(selectedItem);
						scheduleAlarm(calSet.getTimeInMillis(), df.format(calSet.getTime()), max, content,
								selectedSound);

					}
					dialog.dismiss();
				}
			});
			dialog.show();

		} catch (NullPointerException e) {
		}
	}

	/**
	 * Resets the cancel preference to 0. It then stores a ReminderDTO with the repeat settings
	 * from preferences, where repeat_time defaults to 5000 and repeat_sound_interval to 1, and a
	 * blank title becomes Reminder. The PendingIntent uses id as request code with
	 * FLAG_UPDATE_CURRENT, so scheduling the same id again updates its extras. AlarmManager.set
	 * with that same PendingIntent replaces the earlier alarm instead of adding a second one.
	 */
	public void scheduleAlarm(long time, String dateTime, int id, String title, String sound_key) {

		editor.putInt("cancel", 0);
		editor.commit();
		myPenPreference.getInt("notify_sound", 0);
		long time_stamp = myPenPreference.getLong("repeat_time", 5000);
		int repeat = myPenPreference.getInt("repeat_sound_interval", 1);

		title = (title.toString().equals("")) ? "Reminder" : title.toString();
		ReminderDTO dto = new ReminderDTO(id, repeat, time_stamp, dateTime, title, sound_key);
		storageHandler.insertReminder(dto);
		reset();
		Intent intent = new Intent(this, AlarmReciever.class);
		// Carries the reminder id to AlarmReciever under the ids extra.
		intent.putExtra("ids", id);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
		// RTC_WAKEUP takes time as wall-clock milliseconds and wakes the device when the alarm
		// fires.
		alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
	}
}
