/*
 * Night mode screen: it gets the shared switch and service binding from FilterSwitchActivity under
 * its TAG_NIGHT_ actions, and loads a banner and an interstitial, each with a callback that holds
 * this activity.
 */
package crystal.app.studio.darkmode;

import android.os.Bundle;

import app.darkmode.listeners.NightModeBannerCallback;
import app.darkmode.listeners.NightModeInterstitialCallback;
import d.b.b.a.a.BannerStandIn;
import d.b.b.a.a.InterstitialStandIn;

/**
 * Night mode screen: the filter switch, with a banner and an interstitial.
 */
public class NightModeActivity extends FilterSwitchActivity {

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_night_mode);
        bindFilterSwitch("TAG_NIGHT_SWITCH_ON", "TAG_NIGHT_SWITCH_OFF");
        new BannerStandIn(new NightModeBannerCallback(this)).load();
        new InterstitialStandIn(new NightModeInterstitialCallback(this)).load();
    }
}
