// Stand-in for the audience-network ads SDK (an ad service, not served here): an interstitial that
// tells its listener it loaded as soon as it is asked to load, and shows nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAdListener listener;

    /**
     * Ignores context and placementId, which the SDK uses to request the ad.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        this.listener.onAdLoaded(this);
    }
}
