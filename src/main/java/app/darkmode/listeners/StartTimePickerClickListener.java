/*
 * Opens a TimePickerDialog preset from the activity's startTime. When a time is set, the listener
 * writes it back as a zero-padded "HH:mm" string to startTime and START_TIME, shows it through
 * formatTime in startTimeText, and reschedules the start alarm.
 */
package app.darkmode.listeners;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TimePicker;

import crystal.app.studio.darkmode.SetTimerActivity;

public class StartTimePickerClickListener implements View.OnClickListener {
    public final SetTimerActivity activity;

    public StartTimePickerClickListener(SetTimerActivity setTimerActivity) {
        this.activity = setTimerActivity;
    }

    @Override
    public void onClick(View view) {
        // The initial hour and minute are parsed from characters 0-1 and 3-4 of startTime, so
        // startTime must already be "HH:mm". For example, "09:30" gives 9 and 30. The false
        // argument selects a 12-hour picker.
        new TimePickerDialog(this.activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                // hourOfDay is 0-23 whatever the picker mode. For example, 7:05 pm arrives as 19
                // and 5 and becomes "19:05", while 9:30 am becomes "09:30".
                String hourText = "" + hourOfDay;
                String minuteText = "" + minute;
                // Pad single digits so the stored time is always "HH:mm"
                if (hourOfDay < 10) {
                    hourText = "0" + hourOfDay;
                }
                if (minute < 10) {
                    minuteText = "0" + minute;
                }
                StartTimePickerClickListener.this.activity.startTime = hourText + ":" + minuteText;
                StartTimePickerClickListener.this.activity.editor.putString("START_TIME", StartTimePickerClickListener.this.activity.startTime);
                StartTimePickerClickListener.this.activity.editor.apply();
                StartTimePickerClickListener.this.activity.startTimeText.setText(StartTimePickerClickListener.this.activity.formatTime(StartTimePickerClickListener.this.activity.startTime));
                // scheduleStartAlarm takes no arguments, so startTime and START_TIME are updated
                // before it is called.
                StartTimePickerClickListener.this.activity.scheduleStartAlarm();
            }
        }, Integer.parseInt(this.activity.startTime.substring(0, 2)), Integer.parseInt(this.activity.startTime.substring(3, 5)), false).show();
    }
}
