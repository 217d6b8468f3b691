// Stand-in for the mobile-ads SDK's interstitial (an ad service, not served here): loading tells
// its callback D(), "loaded", at once; it shows nothing.
package d.b.b.a.a;

public class InterstitialStandIn {
    public final c_2 callback;

    public InterstitialStandIn(c_2 callback) {
        this.callback = callback;
    }

    public void load() {
        this.callback.D();
    }
}
