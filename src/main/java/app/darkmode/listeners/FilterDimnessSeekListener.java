/*
 * Service-side dimness seek bar handler. Each progress change writes the value with a percent sign
 * into the given label, stores it under DIMNESS, and makes FilterService apply it at once.
 */
package app.darkmode.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import crystal.app.studio.darkmode.FilterService;

public class FilterDimnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextView label;
    public final FilterService service;

    public FilterDimnessSeekListener(FilterService service, TextView label) {
        this.service = service;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.label.setText(progress + "%");
        // The value is stored on every change, user-made or not. For example, progress 0 stores 0
        // and the label shows "0%".
        this.service.editor.putInt("DIMNESS", progress);
        this.service.editor.apply();
        this.service.applyDimness();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
