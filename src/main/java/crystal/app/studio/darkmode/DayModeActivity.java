/*
 * Day mode screen: it gets the filter switch and the FilterService binding from
 * FilterSwitchActivity under its own TAG_DAY_ actions. It also starts loading one native ad whose
 * listener receives this activity.
 */
package crystal.app.studio.darkmode;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import app.darkmode.listeners.DayModeNativeAdListener;

/**
 * Day mode screen: a native ad and the filter switch.
 */
public class DayModeActivity extends FilterSwitchActivity {

    public NativeAd nativeAd;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout dayModeContainer;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_mode);
        bindFilterSwitch("TAG_DAY_SWITCH_ON", "TAG_DAY_SWITCH_OFF");
        this.nativeAd = new NativeAd(this, getString(R.string.placement_id));
        this.nativeAd.setAdListener(new DayModeNativeAdListener(this));
        this.nativeAd.loadAd();
    }
}
