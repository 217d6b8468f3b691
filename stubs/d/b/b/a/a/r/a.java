// Stand-in for the mobile-ads SDK's banner callback, of which the first commit knows only its
// obfuscated name (an ad service, not served here). a() is "loaded".
package d.b.b.a.a.r;

public class a {
    public void a() {
    }
}
