/*
 * Service-side intensity seek bar handler. Each progress change writes the value with a percent
 * sign into the given label, stores it under INTENSITY, and has FilterService apply it
 * immediately.
 */
package app.darkmode.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import crystal.app.studio.darkmode.FilterService;

public class FilterIntensitySeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextView label;
    public final FilterService service;

    public FilterIntensitySeekListener(FilterService filterService, TextView textView) {
        this.service = filterService;
        this.label = textView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.label.setText(progress + "%");
        // No bound check is needed since the service is held directly. For example, progress 75
        // stores 75 and shows "75%".
        this.service.editor.putInt("INTENSITY", progress);
        this.service.editor.apply();
        this.service.applyIntensity();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
