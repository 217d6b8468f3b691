/*
 * Schedule screen: it loads the start and stop times as "HH:mm" strings from FILTER_PREFERENCES
 * (20:00 and 06:00 by default) and shows them in 12-hour form. Click listeners open the time
 * pickers, and a switch listener turns the schedule on or off; all of them receive this activity
 * and can use its public editor and methods. scheduleStartAlarm and scheduleStopAlarm set the
 * daily TAG_START_ALARM and TAG_STOP_ALARM broadcasts that FilterService answers.
 */
package crystal.app.studio.darkmode;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.darkmode.listeners.ScheduleSwitchListener;
import app.darkmode.listeners.StartTimePickerClickListener;
import app.darkmode.listeners.StopTimePickerClickListener;

import java.util.Calendar;

/**
 * Schedule screen: the start and stop times of the filter and the switch that sets their daily
 * alarms.
 */
public class SetTimerActivity extends AppCompatActivity {

    /**
     * Both strings must keep the zero-padded "HH:mm" shape, because formatTime and scheduleAlarm
     * read the hour from characters 0–1 and the minutes from characters 3–4.
     */
    public String startTime;
    public String stopTime;
    public SharedPreferences.Editor editor;
    public TextView startTimeText;
    public TextView stopTimeText;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_timer);
        SharedPreferences preferences = getSharedPreferences("FILTER_PREFERENCES", MODE_PRIVATE);
        this.editor = preferences.edit();
        this.startTime = preferences.getString("START_TIME", "20:00");
        this.stopTime = preferences.getString("STOP_TIME", "06:00");

        this.startTimeText = findViewById(R.id.txt_start_time);
        this.stopTimeText = findViewById(R.id.txt_stop_time);
        this.startTimeText.setText(formatTime(this.startTime));
        this.stopTimeText.setText(formatTime(this.stopTime));
        this.startTimeText.setOnClickListener(new StartTimePickerClickListener(this));
        this.stopTimeText.setOnClickListener(new StopTimePickerClickListener(this));

        Switch scheduleSwitch = findViewById(R.id.switch_schedule);
        // Restored before the listener is attached, so opening the screen does not schedule or
        // cancel alarms through it.
        scheduleSwitch.setChecked(preferences.getBoolean("SCHEDULE_SWITCH_STATE", false));
        scheduleSwitch.setOnCheckedChangeListener(new ScheduleSwitchListener(this));
    }

    /**
     * "HH:mm" in its 12-hour form, so "20:00" gives "08:00 PM".
     */
    public String formatTime(String time) {
        // Midnight and noon both map to 12: "00:30" gives "12:30 AM", "12:15" gives "12:15 PM",
        // and "23:05" gives "11:05 PM". The minutes are copied as text.
        int hour = Integer.parseInt(time.substring(0, 2));
        return String.format("%02d:%s %s", hour % 12 == 0 ? 12 : hour % 12, time.substring(3, 5), hour < 12 ? "AM" : "PM");
    }

    public void scheduleStartAlarm() {
        // 311 and 312 are distinct request codes, so the start and stop alarms are separate
        // pending intents and do not replace each other.
        scheduleAlarm(this.startTime, 311, "TAG_START_ALARM");
    }

    public void scheduleStopAlarm() {
        scheduleAlarm(this.stopTime, 312, "TAG_STOP_ALARM");
    }

    /**
     * A daily alarm at the next time of day of time; ScheduleSwitchListener cancels it by the same
     * request code and action.
     */
    public void scheduleAlarm(String time, int requestCode, String action) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.substring(0, 2)));
        calendar.set(Calendar.MINUTE, Integer.parseInt(time.substring(3, 5)));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // A time equal to now also counts as passed. At 21:00 a start of "20:00" is due tomorrow,
        // while at 19:00 it is due in an hour.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // A later call with the same request code and action matches this pending intent, and
        // setRepeating with a matching intent replaces the earlier alarm, so rescheduling moves
        // the time instead of adding a second alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, requestCode, new Intent(action), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock time and wakes the device; INTERVAL_DAY repeats every 24
        // hours from the first trigger.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }
}
