/*
 * Turns the SetTimerActivity schedule on or off. Switching it on saves SCHEDULE_SWITCH_STATE as
 * true and has the activity schedule both the start and stop alarms. Switching it off saves false
 * and cancels both alarms through AlarmManager.
 */
package app.darkmode.listeners;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;

import crystal.app.studio.darkmode.SetTimerActivity;

public class ScheduleSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SetTimerActivity activity;

    public ScheduleSwitchListener(SetTimerActivity setTimerActivity) {
        this.activity = setTimerActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            this.activity.editor.putBoolean("SCHEDULE_SWITCH_STATE", true);
            this.activity.editor.apply();
            this.activity.scheduleStartAlarm();
            this.activity.scheduleStopAlarm();
            // Returning here keeps the cancel steps below from undoing the alarms that were just
            // scheduled.
            return;
        }

        this.activity.editor.putBoolean("SCHEDULE_SWITCH_STATE", false);
        this.activity.editor.apply();

        // Cancel pending alarms
        AlarmManager alarmManager = (AlarmManager) this.activity.getSystemService(Context.ALARM_SERVICE);

        // AlarmManager.cancel removes alarms whose intent matches this one, so request codes 311
        // with TAG_START_ALARM and 312 with TAG_STOP_ALARM must match the broadcasts the schedule
        // methods register. FLAG_CANCEL_CURRENT replaces any existing matching PendingIntent
        // before it is handed to cancel.
        PendingIntent pendingIntentStart = PendingIntent.getBroadcast(this.activity, 311, new Intent("TAG_START_ALARM"), PendingIntent.FLAG_CANCEL_CURRENT);
        alarmManager.cancel(pendingIntentStart);

        PendingIntent pendingIntentStop = PendingIntent.getBroadcast(this.activity, 312, new Intent("TAG_STOP_ALARM"), PendingIntent.FLAG_CANCEL_CURRENT);
        alarmManager.cancel(pendingIntentStop);
    }
}
