/*
 * Handles the ColorPickerActivity intensity seek bar. Each progress change shows the value as a
 * percentage in intensityTextView, stores it under INTENSITY, and has the filter service reapply
 * intensity if bound.
 */
package app.darkmode.listeners;

import android.widget.SeekBar;

import crystal.app.studio.darkmode.ColorPickerActivity;

public class IntensitySeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ColorPickerActivity activity;

    public IntensitySeekListener(ColorPickerActivity colorPickerActivity) {
        this.activity = colorPickerActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.activity.intensityTextView.setText(progress + "%");
        // The value is saved even when the service is not bound, so it takes effect once the
        // service reads it later.
        this.activity.preferencesEditor.putInt("INTENSITY", progress);
        this.activity.preferencesEditor.apply();
        if (this.activity.serviceBound) {
            this.activity.filterService.applyIntensity();
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
