/*
 * Handles the ColorPickerActivity dimness seek bar. Each progress change shows the value as a
 * percentage in dimmerTextView, stores it under DIMNESS, and has the filter service reapply
 * dimness if it is bound.
 */
package app.darkmode.listeners;

import android.widget.SeekBar;

import crystal.app.studio.darkmode.ColorPickerActivity;

public class DimnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ColorPickerActivity activity;

    public DimnessSeekListener(ColorPickerActivity colorPickerActivity) {
        this.activity = colorPickerActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.activity.dimmerTextView.setText(progress + "%");
        // fromUser is not checked, so changes made in code are stored too. For example, progress
        // 40 shows "40%" and stores 40.
        this.activity.preferencesEditor.putInt("DIMNESS", progress);
        this.activity.preferencesEditor.apply();
        if (this.activity.serviceBound) {
            this.activity.filterService.applyDimness();
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
