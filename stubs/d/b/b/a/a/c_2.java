// Stand-in for the mobile-ads SDK's interstitial callback, of which the first commit knows only
// its obfuscated name (an ad service, not served here). D() is "loaded", s(int) "failed to load".
package d.b.b.a.a;

public class c_2 {
    public void B() {
    }

    public void D() {
    }

    public void G() {
    }

    public void r() {
    }

    public void s(int i) {
    }
}
