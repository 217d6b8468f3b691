/*
 * Reacts to the FilterSwitchActivity switch. Turning it on starts the activity's overlay
 * permission request, and turning it off tells the activity's filter service to hide its overlays.
 */
package app.darkmode.listeners;

import android.widget.CompoundButton;

import crystal.app.studio.darkmode.FilterSwitchActivity;

public class ColorPickerSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final FilterSwitchActivity activity;

    public ColorPickerSwitchListener(FilterSwitchActivity filterSwitchActivity) {
        this.activity = filterSwitchActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            this.activity.requestOverlayPermission();
        } else {
            // No bound flag is checked here, so filterService must already be set whenever the
            // switch can be turned off.
            this.activity.filterService.hideOverlays();
        }

    }
}
