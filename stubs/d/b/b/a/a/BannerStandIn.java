// Stand-in for the mobile-ads SDK's banner (an ad service, not served here): loading tells its
// callback a(), "loaded", at once; it shows nothing.
package d.b.b.a.a;

import d.b.b.a.a.r.a;

public class BannerStandIn {
    public final a callback;

    public BannerStandIn(a callback) {
        this.callback = callback;
    }

    public void load() {
        this.callback.a();
    }
}
