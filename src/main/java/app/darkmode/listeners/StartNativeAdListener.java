/*
 * Fills the Crystal_StartActivity native ad slot when a com.facebook.ads native ad loads.
 * onAdLoaded proceeds only for the very ad object held in the activity's nativeAd field. It
 * inflates fb_native_ad into native_ad_container, adds an AdOptionsView to ad_choices_container,
 * sets the advertiser, body, social context, call-to-action and sponsored texts, and registers the
 * container for interaction. The remaining callbacks are empty.
 */
package app.darkmode.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import crystal.app.studio.darkmode.Crystal_StartActivity;
import crystal.app.studio.darkmode.R;

import java.util.ArrayList;

public class StartNativeAdListener implements NativeAdListener {
    public final Crystal_StartActivity activity;

    public StartNativeAdListener(Crystal_StartActivity startActivity) {
        this.activity = startActivity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        NativeAd nativeAd;
        Crystal_StartActivity startActivity = this.activity;
        // The assignment runs only after the null check. The reference comparison drops callbacks
        // for any ad other than the one currently held.
        if (startActivity.nativeAd == null || (nativeAd = startActivity.nativeAd) != ad) {
            return;
        }
        // Earlier registrations for this ad are cleared before the fresh layout is registered
        // below.
        nativeAd.unregisterView();
        startActivity.nativeAdLayout = startActivity.findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(startActivity);
        // Inflating with attachToRoot false returns the LinearLayout itself, which addView then
        // places in the container.
        startActivity.nativeAdContainer = (LinearLayout) inflater.inflate(R.layout.fb_native_ad, startActivity.nativeAdLayout, false);
        startActivity.nativeAdLayout.addView(startActivity.nativeAdContainer);
        AdOptionsView adOptionsView = new AdOptionsView(startActivity, nativeAd, startActivity.nativeAdLayout);
        LinearLayout adChoicesContainer = startActivity.findViewById(R.id.ad_choices_container);
        // Removing old children first means ad_choices_container always holds a single options
        // view at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        MediaView iconView = startActivity.nativeAdContainer.findViewById(R.id.native_ad_icon);
        TextView titleView = startActivity.nativeAdContainer.findViewById(R.id.native_ad_title);
        MediaView mediaView = startActivity.nativeAdContainer.findViewById(R.id.native_ad_media);
        TextView socialContextView = startActivity.nativeAdContainer.findViewById(R.id.native_ad_social_context);
        TextView bodyView = startActivity.nativeAdContainer.findViewById(R.id.native_ad_body);
        TextView sponsoredLabelView = startActivity.nativeAdContainer.findViewById(R.id.native_ad_sponsored_label);
        Button callToActionButton = startActivity.nativeAdContainer.findViewById(R.id.native_ad_call_to_action);
        titleView.setText(nativeAd.getAdvertiserName());
        bodyView.setText(nativeAd.getAdBodyText());
        socialContextView.setText(nativeAd.getSocialContext());
        // INVISIBLE keeps the button's layout space when the ad offers no call to action. Its text
        // is still set on the next line.
        callToActionButton.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        callToActionButton.setText(nativeAd.getAdCallToAction());
        sponsoredLabelView.setText(nativeAd.getSponsoredTranslation());
        // Clicks are tracked only on the title and the call-to-action button.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(titleView);
        clickableViews.add(callToActionButton);
        // Called last so every text is in place. mediaView and iconView receive the ad's media and
        // icon.
        nativeAd.registerViewForInteraction(startActivity.nativeAdContainer, mediaView, iconView, clickableViews);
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
    public void onMediaDownloaded(Ad ad) {
    }
}
