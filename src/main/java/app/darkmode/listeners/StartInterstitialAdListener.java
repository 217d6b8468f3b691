/*
 * Implements the com.facebook.ads InterstitialAdListener for Crystal_StartActivity with every
 * callback empty. Loading, display, errors, clicks, impressions and dismissal therefore cause no
 * action, and the constructor keeps no reference to the activity.
 */
package app.darkmode.listeners;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import crystal.app.studio.darkmode.Crystal_StartActivity;

public class StartInterstitialAdListener implements InterstitialAdListener {
    public StartInterstitialAdListener(Crystal_StartActivity startActivity) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }
}
