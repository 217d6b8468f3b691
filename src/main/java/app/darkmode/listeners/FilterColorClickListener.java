/*
 * Shows a color palette dialog from inside FilterService, where there is no activity, so the
 * dialog is opened as an overlay window. A chosen swatch is stored under FILTER_COLOR through the
 * service's editor, tints the given CircleImageView, triggers applyFilterColor on the service and
 * closes the dialog. No bound check is needed because the listener holds the service itself.
 */
package app.darkmode.listeners;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.thebluealliance.spectrum.SpectrumPalette;

import crystal.app.studio.darkmode.FilterService;
import crystal.app.studio.darkmode.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FilterColorClickListener implements View.OnClickListener {
    public final CircleImageView colorView;
    public final FilterService service;

    public FilterColorClickListener(FilterService filterService, CircleImageView circleImageView) {
        this.service = filterService;
        this.colorView = circleImageView;
    }

    @Override
    public void onClick(View view) {
        // Both the builder and the inflated view use the service's application context. A dialog
        // from a non-activity context can only be shown with the overlay window type set below,
        // before show().
        AlertDialog.Builder builder = new AlertDialog.Builder(this.service.getApplicationContext());
        final View dialogView = View.inflate(this.service.getApplicationContext(), R.layout.dialog_color_layout, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            }
        }
        dialog.show();
        SpectrumPalette spectrumPalette = dialogView.findViewById(R.id.palette);
        spectrumPalette.setColors(this.service.getResources().getIntArray(R.array.demo_colors));
        // The highlighted swatch starts at red whatever color was saved before.
        spectrumPalette.setSelectedColor(Color.RED);
        spectrumPalette.setOnColorSelectedListener(new SpectrumPalette.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                FilterColorClickListener.this.service.editor.putInt("FILTER_COLOR", color);
                FilterColorClickListener.this.service.editor.apply();
                // colorView is the preview circle supplied by the caller. It is tinted before the
                // service reapplies the filter.
                FilterColorClickListener.this.colorView.setColorFilter(color);
                FilterColorClickListener.this.service.applyFilterColor();
                dialog.dismiss();
            }
        });
    }
}
