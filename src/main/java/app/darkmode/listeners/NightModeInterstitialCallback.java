/*
 * Subclass of d.b.b.a.a.c_2 for NightModeActivity. Its constructor keeps nothing and s(int) is
 * empty.
 */
package app.darkmode.listeners;

import crystal.app.studio.darkmode.NightModeActivity;

public class NightModeInterstitialCallback extends d.b.b.a.a.c_2 {

    public NightModeInterstitialCallback(NightModeActivity nightModeActivity) {
    }

    @Override
    public void s(int i) {

    }
}
