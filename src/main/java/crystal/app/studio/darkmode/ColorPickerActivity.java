/*
 * Filter settings screen: it reads the stored intensity, dimness and filter colour from the
 * FILTER_PREFERENCES file into two labels, two sliders and a palette swatch. It then hands each
 * control to a listener built with this activity, so those listeners reach the views and
 * preferencesEditor through the public fields. The on/off switch and the link to FilterService
 * come from FilterSwitchActivity through bindFilterSwitch, which must run after setContentView
 * because it looks the switch up in this layout.
 */
package crystal.app.studio.darkmode;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import app.darkmode.listeners.ColorPaletteClickListener;
import app.darkmode.listeners.ColorPickerAdCallback;
import app.darkmode.listeners.ColorPickerInterstitialCallback;
import app.darkmode.listeners.DimnessSeekListener;
import app.darkmode.listeners.IntensitySeekListener;
import d.b.b.a.a.BannerStandIn;
import d.b.b.a.a.InterstitialStandIn;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Filter screen: the switch, the intensity and dimness sliders and the colour palette.
 */
public class ColorPickerActivity extends FilterSwitchActivity {

    public TextView intensityTextView;
    public TextView dimmerTextView;
    /**
     * One editor for the whole screen, kept so that the slider and palette listeners can write
     * their values back to FILTER_PREFERENCES.
     */
    public SharedPreferences.Editor preferencesEditor;
    public CircleImageView colorPicker;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_picker);
        SharedPreferences preferences = getSharedPreferences("FILTER_PREFERENCES", MODE_PRIVATE);
        this.preferencesEditor = preferences.edit();

        this.intensityTextView = findViewById(R.id.intensityTextView);
        this.dimmerTextView = findViewById(R.id.dimmerTextView);
        // Without stored values, the label and the slider both fall back to 20, so a fresh install
        // shows "20%"; with INTENSITY stored as 50, the label reads "50%".
        this.intensityTextView.setText(preferences.getInt("INTENSITY", 20) + "%");
        this.dimmerTextView.setText(preferences.getInt("DIMNESS", 20) + "%");
        SeekBar intensitySeekBar = findViewById(R.id.intensitySeekBar);
        SeekBar dimmerSeekBar = findViewById(R.id.dimmerSeekBar);
        // Progress is set before the listener is attached, so restoring the stored value does not
        // pass through the listener.
        intensitySeekBar.setProgress(preferences.getInt("INTENSITY", 20));
        intensitySeekBar.setOnSeekBarChangeListener(new IntensitySeekListener(this));
        dimmerSeekBar.setProgress(preferences.getInt("DIMNESS", 20));
        dimmerSeekBar.setOnSeekBarChangeListener(new DimnessSeekListener(this));

        this.colorPicker = findViewById(R.id.img_color_picker);
        // -1 packs to opaque white in ARGB, so with no stored FILTER_COLOR the swatch is tinted
        // white.
        this.colorPicker.setColorFilter(preferences.getInt("FILTER_COLOR", -1));
        findViewById(R.id.lin_color_pick).setOnClickListener(new ColorPaletteClickListener(this));

        bindFilterSwitch("TAG_SWITCH_ON", "TAG_SWITCH_OFF");
        new BannerStandIn(new ColorPickerAdCallback(this)).load();
        new InterstitialStandIn(new ColorPickerInterstitialCallback(this)).load();
    }
}
