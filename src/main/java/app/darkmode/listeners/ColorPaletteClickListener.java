/*
 * Shows a color palette dialog over other apps when the color control of ColorPickerActivity is
 * tapped, but only while the activity is bound to its filter service and that service reports an
 * overlay showing. Picking a swatch stores it under FILTER_COLOR through the activity's
 * preferencesEditor, tints the activity's colorPicker view, asks the service to reapply the color
 * and closes the dialog. When the service is bound but no overlay shows, a centered toast asks the
 * user to switch on. When the service is not bound, the tap does nothing.
 */
package app.darkmode.listeners;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.thebluealliance.spectrum.SpectrumPalette;

import crystal.app.studio.darkmode.ColorPickerActivity;
import crystal.app.studio.darkmode.R;

public class ColorPaletteClickListener implements View.OnClickListener {
    public final ColorPickerActivity activity;

    public ColorPaletteClickListener(ColorPickerActivity colorPickerActivity) {
        this.activity = colorPickerActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.serviceBound) {
            if (this.activity.filterService.isOverlayShowing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                final View dialogView = View.inflate(this.activity, R.layout.dialog_color_layout, null);
                builder.setView(dialogView);
                final AlertDialog dialog = builder.create();
                Window window = dialog.getWindow();
                if (window != null) {
                    // The window type must be set before show(). TYPE_SYSTEM_ALERT covers releases
                    // below API 26. From Oreo on it is replaced by TYPE_APPLICATION_OVERLAY,
                    // because the older type is not allowed for overlay windows there.
                    window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                    }
                }

                dialog.show();
                // The palette is looked up in the inflated dialog view after show() and filled
                // from the demo_colors resource array.
                SpectrumPalette palette = dialogView.findViewById(R.id.palette);
                palette.setColors(this.activity.getResources().getIntArray(R.array.demo_colors));
                // Color.RED is the same preset FilterColorClickListener uses. It is not the saved
                // color.
                palette.setSelectedColor(Color.RED);
                palette.setOnColorSelectedListener(new SpectrumPalette.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int color) {
                        ColorPaletteClickListener.this.activity.preferencesEditor.putInt("FILTER_COLOR", color);
                        ColorPaletteClickListener.this.activity.preferencesEditor.apply();
                        ColorPaletteClickListener.this.activity.colorPicker.setColorFilter(color);
                        // serviceBound is checked again when a color is picked, because the
                        // binding can change while the dialog is open. The color is saved and
                        // shown on colorPicker either way.
                        if (ColorPaletteClickListener.this.activity.serviceBound) {
                            ColorPaletteClickListener.this.activity.filterService.applyFilterColor();
                        }

                        dialog.dismiss();
                    }
                });
            } else {
                // This branch only runs while the activity is bound, so the toast means the
                // overlay is off, not that the service is missing.
                Toast toast = Toast.makeText(this.activity.getApplicationContext(), "Please on switch to select color.", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }

    }
}
