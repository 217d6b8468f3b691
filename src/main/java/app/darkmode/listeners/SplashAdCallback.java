/*
 * Subclass of d.b.b.a.a.c_2 for SplashActivity. Only D() and s(int) act, each writing an
 * error-level log line, and s(int) appends the int it receives. B(), G() and r() are empty.
 */
package app.darkmode.listeners;

import android.util.Log;

import crystal.app.studio.darkmode.SplashActivity;

public class SplashAdCallback extends d.b.b.a.a.c_2 {

    public SplashAdCallback(SplashActivity splashActivity) {
    }

    @Override
    public void B() {

    }

    @Override
    public void D() {
        Log.e("TAG Admob", "The interstitial loaded.");
    }

    @Override
    public void G() {

    }

    @Override
    public void r() {

    }

    @Override
    public void s(int i) {
        Log.e("TAG Admob", "The interstitial wasn't loaded yet :" + i);
    }
}
