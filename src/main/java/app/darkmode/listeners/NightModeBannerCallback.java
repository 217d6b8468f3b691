/*
 * Subclass of d.b.b.a.a.r.a for NightModeActivity. Its constructor keeps nothing and a() is empty.
 */
package app.darkmode.listeners;

import crystal.app.studio.darkmode.NightModeActivity;

public class NightModeBannerCallback extends d.b.b.a.a.r.a {

    public NightModeBannerCallback(NightModeActivity nightModeActivity) {
    }

    @Override
    public void a() {

    }
}
