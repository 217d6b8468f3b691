/*
 * Drives SetTimerActivity as a user would: clicking a time label opens a TimePickerDialog, a time
 * is confirmed, and then the saved 24-hour string, the 12-hour label and the daily alarm in the
 * shadow AlarmManager are checked. The switch test checks that turning the schedule on queues both
 * alarms and turning it off cancels them.
 */
package crystal.app.studio.darkmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPendingIntent;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {
    public SetTimerActivity timer;
    public SharedPreferences preferences;
    public ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        this.timer = Robolectric.setupActivity(SetTimerActivity.class);
        // The name must match the file the activity writes to; any other name reads an empty file,
        // where getString returns the null default.
        this.preferences = this.timer.getSharedPreferences("FILTER_PREFERENCES", Context.MODE_PRIVATE);
        this.alarms = shadowOf((AlarmManager) this.timer.getSystemService(Context.ALARM_SERVICE));
    }

    private void pick(TextView timeText, int hourOfDay, int minute) {
        timeText.performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime must come before the positive click, which hands the picker's current time to
        // the activity's listener; in the other order the listener would get the dialog's starting
        // time.
        dialog.updateTime(hourOfDay, minute);
        dialog.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    private void assertDailyAlarm(int hourOfDay, int minute, String action, int requestCode) {
        // getNextScheduledAlarm also removes the alarm it returns, so consecutive calls never
        // return the same alarm.
        ShadowAlarmManager.ScheduledAlarm alarm = this.alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // A time already past today must be moved to the next day for this to hold: 07:30 picked
        // at 09:00 has to fire at 07:30 tomorrow.
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(hourOfDay, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, at.get(Calendar.MINUTE));
        ShadowPendingIntent operation = shadowOf(alarm.operation);
        // Action and request code (311 for start, 312 for stop) tell the two PendingIntents apart,
        // so setting one does not replace the other.
        assertEquals(action, operation.getSavedIntent().getAction());
        assertEquals(requestCode, operation.getRequestCode());
    }

    @Test
    public void pickingTheStartAndStopTimesStoresShowsAndSetsTheirAlarms() {
        assertEquals("08:00 PM", this.timer.startTimeText.getText().toString());
        assertEquals("06:00 AM", this.timer.stopTimeText.getText().toString());
        pick(this.timer.startTimeText, 21, 5);
        // Saved as zero-padded 24-hour text, while the label shows the same time in 12-hour form:
        // 21:05 becomes 09:05 PM.
        assertEquals("21:05", this.preferences.getString("START_TIME", null));
        assertEquals("09:05 PM", this.timer.startTimeText.getText().toString());
        assertDailyAlarm(21, 5, "TAG_START_ALARM", 311);

        pick(this.timer.stopTimeText, 7, 30);
        assertEquals("07:30", this.preferences.getString("STOP_TIME", null));
        assertEquals("07:30 AM", this.timer.stopTimeText.getText().toString());
        assertDailyAlarm(7, 30, "TAG_STOP_ALARM", 312);
    }

    @Test
    public void formatTimeGivesTwelveForMidnightAndNoon() {
        // Hour 0 must show as 12 AM and hour 12 as 12 PM, not as 00.
        assertEquals("12:15 AM", this.timer.formatTime("00:15"));
        assertEquals("12:00 PM", this.timer.formatTime("12:00"));
    }

    @Test
    public void scheduleSwitchSetsBothAlarmsAndCancelsThem() {
        Switch scheduleSwitch = this.timer.findViewById(R.id.switch_schedule);
        scheduleSwitch.setChecked(true);
        assertTrue(this.preferences.getBoolean("SCHEDULE_SWITCH_STATE", false));
        assertEquals(2, this.alarms.getScheduledAlarms().size());
        scheduleSwitch.setChecked(false);
        // The default here is true, so this passes only if false was actually written.
        assertFalse(this.preferences.getBoolean("SCHEDULE_SWITCH_STATE", true));
        assertEquals(0, this.alarms.getScheduledAlarms().size());
    }
}
