/*
 * Opens a TimePickerDialog preset from the activity's stopTime. When a time is set, the listener
 * stores it as a zero-padded "HH:mm" string in stopTime and STOP_TIME, displays it via formatTime
 * in stopTimeText, and reschedules the stop alarm.
 */
package app.darkmode.listeners;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TimePicker;

import crystal.app.studio.darkmode.SetTimerActivity;

public class StopTimePickerClickListener implements View.OnClickListener {
    public final SetTimerActivity activity;

    public StopTimePickerClickListener(SetTimerActivity setTimerActivity) {
        this.activity = setTimerActivity;
    }

    @Override
    public void onClick(View view) {
        // The starting hour and minute come from characters 0-1 and 3-4 of stopTime, which must
        // therefore be in "HH:mm" form. For example, "22:45" gives 22 and 45. The false argument
        // requests a 12-hour picker.
        new TimePickerDialog(this.activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                // hourOfDay arrives in 24-hour form. For example, 6:07 am gives 6 and 7, which
                // become "06:07".
                String hourText = "" + hourOfDay;
                String minuteText = "" + minute;
                // Pad single digits so the stored time is always "HH:mm"
                if (hourOfDay < 10) {
                    hourText = "0" + hourOfDay;
                }
                if (minute < 10) {
                    minuteText = "0" + minute;
                }
                StopTimePickerClickListener.this.activity.stopTime = hourText + ":" + minuteText;
                StopTimePickerClickListener.this.activity.editor.putString("STOP_TIME", StopTimePickerClickListener.this.activity.stopTime);
                StopTimePickerClickListener.this.activity.editor.apply();
                StopTimePickerClickListener.this.activity.stopTimeText.setText(StopTimePickerClickListener.this.activity.formatTime(StopTimePickerClickListener.this.activity.stopTime));
                // scheduleStopAlarm is called without arguments, after the new stopTime has been
                // saved and shown.
                StopTimePickerClickListener.this.activity.scheduleStopAlarm();
            }
        }, Integer.parseInt(this.activity.stopTime.substring(0, 2)), Integer.parseInt(this.activity.stopTime.substring(3, 5)), false).show();
    }
}
