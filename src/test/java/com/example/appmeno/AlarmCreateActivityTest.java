/*
 * Robolectric tests of the alarm form, opened for alarm id 7 with a message text. They drive its
 * time picker, date row, done and delete buttons, then check the alarm database and the shadow
 * alarm manager. open() builds a new form through its full lifecycle each time, so the second and
 * third forms in the first test read back what the first one saved. pickTimeAndDate relies on the
 * time picker being the latest dialog right after the form opens. A future time must be saved and
 * scheduled, and a past one must be refused with nothing stored.
 */
package com.example.appmeno;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.example.appmeno.alarmsettings.AlarmDbHandler;
import com.example.appmeno.alarmsettings.VocalAlarmDTO;
import com.notes.org.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmCreateActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the app's alarm service, so the alarms the form schedules or cancels can be seen
     * by the assertions.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

    private AlarmCreateActivity open() {
        // The first test expects only the part before " / " to be saved as the personalized text.
        Intent intent = new Intent(context, AlarmCreateActivity.class)
                .putExtra("extra_alarm_id", 7).putExtra("extra_alarm_text", "Buy milk / and bread");
        return Robolectric.buildActivity(AlarmCreateActivity.class, intent).setup().get();
    }

    static RecyclerView.ViewHolder row(AlarmCreateActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // A RecyclerView creates no view holders until it is measured and laid out, and
        // findViewHolderForAdapterPosition returns null for rows it has not bound; the 5000-pixel
        // height lets rows as far down as position 6 be bound.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Sets the new alarm's time in the picker that opens by itself, then its date by the date row. */
    private static void pickTimeAndDate(AlarmCreateActivity activity, Calendar when) {
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE));
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        row(activity, 6).itemView.performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work that the pickers' button clicks posted to the main thread, before the
        // caller presses done.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void doneSavesAndSchedulesThenOffCancelsAndDeleteRemoves() {
        AlarmCreateActivity activity = open();
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DATE, 1);
        when.set(Calendar.HOUR_OF_DAY, 7);
        when.set(Calendar.MINUTE, 30);
        // Seconds and milliseconds are cleared because the pickers set only hour and minute, and
        // the trigger time below is compared to the millisecond.
        when.set(Calendar.SECOND, 0);
        when.set(Calendar.MILLISECOND, 0);
        pickTimeAndDate(activity, when);
        activity.findViewById(R.id.buttonDone).performClick();

        assertTrue(activity.isFinishing());
        VocalAlarmDTO saved = new AlarmDbHandler(context).getReminderById(7);
        assertTrue(saved.isAlarmOn());
        assertEquals("07:30 AM", saved.getTime());
        assertEquals("Buy milk", saved.getVocalMessage().getPersonalizedText());
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(when.getTimeInMillis(), alarm.triggerAtTime);
        assertEquals(7, shadowOf(alarm.operation).getSavedIntent().getIntExtra("extra_alarm_id", -1));

        // Reopening with the same id loads the saved alarm; row 0's checkbox is then unchecked,
        // and done must store the alarm as off and cancel its scheduled trigger.
        activity = open();
        ((CheckBox) row(activity, 0).itemView.findViewById(R.id.checkBox)).setChecked(false);
        activity.findViewById(R.id.buttonDone).performClick();
        assertFalse(new AlarmDbHandler(context).getReminderById(7).isAlarmOn());
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        open().findViewById(R.id.buttonDelete).performClick();
        assertNull(new AlarmDbHandler(context).getReminderById(7));
    }

    @Test
    public void pastTimeIsRefused() {
        AlarmCreateActivity activity = open();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // Yesterday at the current hour and minute is in the past, so done must show the toast,
        // keep the form open and neither save nor schedule anything.
        pickTimeAndDate(activity, yesterday);
        activity.findViewById(R.id.buttonDone).performClick();

        assertEquals("Please select valid date and time.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(new AlarmDbHandler(context).getReminderById(7));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
