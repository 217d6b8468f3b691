package app.darkmode.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import crystal.app.studio.darkmode.FilterService;

/**
 * Service-side intensity slider: it updates the label, stores "INTENSITY" and applies it on every
 * progress step.
 */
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
        FilterService filterService = this.service;
        filterService.editor.putInt("INTENSITY", progress);
        this.service.editor.apply();
        FilterService filterService2 = this.service;
        // Applied unconditionally, because this listener holds the service and there is no binding
        // to check.
        filterService2.applyIntensity();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
