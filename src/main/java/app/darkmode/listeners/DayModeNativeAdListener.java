/*
 * Fills the DayModeActivity native ad slot once a com.facebook.ads native ad has loaded.
 * onAdLoaded acts only for the exact ad object the activity currently holds in nativeAd, so a
 * callback for any other ad is dropped. It inflates native_ad_layout_1 into native_ad_container,
 * puts an AdOptionsView in ad_choices_container, copies the ad's texts into the layout and
 * registers the container with the title and call-to-action as clickable. The error, click,
 * impression and media callbacks are empty.
 */
package app.darkmode.listeners;

import android.graphics.Color;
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

import crystal.app.studio.darkmode.DayModeActivity;
import crystal.app.studio.darkmode.R;

import java.util.ArrayList;

public class DayModeNativeAdListener implements NativeAdListener {
    public final DayModeActivity activity;

    public DayModeNativeAdListener(DayModeActivity dayModeActivity) {
        this.activity = dayModeActivity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        NativeAd nativeAd;
        DayModeActivity dayModeActivity = this.activity;
        // The assignment inside the condition runs only when nativeAd is non-null. != compares
        // references, so only the same object as the loaded ad passes.
        if (dayModeActivity.nativeAd == null || (nativeAd = dayModeActivity.nativeAd) != ad) {
            return;
        }
        // Views registered for this ad earlier are released before the new layout is registered at
        // the end.
        nativeAd.unregisterView();
        dayModeActivity.nativeAdLayout = dayModeActivity.findViewById(R.id.native_ad_container);
        // attachToRoot is false, so inflate returns the LinearLayout itself rather than the
        // parent, and addView then attaches it.
        dayModeActivity.dayModeContainer = (LinearLayout) LayoutInflater.from(dayModeActivity).inflate(R.layout.native_ad_layout_1, dayModeActivity.nativeAdLayout, false);
        dayModeActivity.nativeAdLayout.addView(dayModeActivity.dayModeContainer);
        AdOptionsView adOptionsView = new AdOptionsView(dayModeActivity, nativeAd, dayModeActivity.nativeAdLayout);
        LinearLayout adChoicesContainer = dayModeActivity.findViewById(R.id.ad_choices_container);
        // Clearing first leaves exactly one options view, at index 0, in ad_choices_container.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        MediaView iconView = dayModeActivity.dayModeContainer.findViewById(R.id.native_ad_icon);
        TextView titleView = dayModeActivity.dayModeContainer.findViewById(R.id.native_ad_title);
        MediaView mediaView = dayModeActivity.dayModeContainer.findViewById(R.id.native_ad_media);
        TextView socialContextView = dayModeActivity.dayModeContainer.findViewById(R.id.native_ad_social_context);
        TextView bodyView = dayModeActivity.dayModeContainer.findViewById(R.id.native_ad_body);
        TextView sponsoredLabelView = dayModeActivity.dayModeContainer.findViewById(R.id.native_ad_sponsored_label);
        Button callToActionButton = dayModeActivity.dayModeContainer.findViewById(R.id.native_ad_call_to_action);
        // parseColor on a six-digit hex string yields a fully opaque color for the call-to-action
        // background.
        callToActionButton.setBackgroundColor(Color.parseColor("#182E43"));
        titleView.setText(nativeAd.getAdvertiserName());
        bodyView.setText(nativeAd.getAdBodyText());
        socialContextView.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        callToActionButton.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        callToActionButton.setText(nativeAd.getAdCallToAction());
        sponsoredLabelView.setText(nativeAd.getSponsoredTranslation());
        // Only the title and the call-to-action button are passed as clickable. The body, social
        // context and sponsored label are not.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(titleView);
        clickableViews.add(callToActionButton);
        // Registration comes last, after every text is set, and binds mediaView and iconView to
        // the ad's media and icon.
        nativeAd.registerViewForInteraction(dayModeActivity.dayModeContainer, mediaView, iconView, clickableViews);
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
