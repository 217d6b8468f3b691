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

/**
 * Fills R.layout.native_ad_layout_1 with the loaded native ad and registers it for clicks.
 */
public class DayModeNativeAdListener implements NativeAdListener {
    public final DayModeActivity activity;

    public DayModeNativeAdListener(DayModeActivity DayModeActivity) {
        this.activity = DayModeActivity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        NativeAd nativeAd;
        DayModeActivity DayModeActivity = this.activity;
        // Any ad other than the one the activity holds now is ignored, so a stale load cannot
        // rebind the views.
        if (DayModeActivity.nativeAd == null || (nativeAd = DayModeActivity.nativeAd) != ad) {
            return;
        }
        // Drops an earlier registration before the ad is bound to a new container.
        nativeAd.unregisterView();
        DayModeActivity.nativeAdLayout = DayModeActivity.findViewById(R.id.native_ad_container);
        // The parent only supplies layout params; attachToRoot is false because addView below does
        // the attaching.
        DayModeActivity.dayModeContainer = (LinearLayout) LayoutInflater.from(DayModeActivity).inflate(R.layout.native_ad_layout_1, DayModeActivity.nativeAdLayout, false);
        DayModeActivity.nativeAdLayout.addView(DayModeActivity.dayModeContainer);
        AdOptionsView adOptionsView = new AdOptionsView(DayModeActivity, nativeAd, DayModeActivity.nativeAdLayout);
        LinearLayout linearLayout = DayModeActivity.findViewById(R.id.ad_choices_container);
        // Emptied first so only one options view sits in the container, at index 0.
        linearLayout.removeAllViews();
        linearLayout.addView(adOptionsView, 0);
        MediaView mediaView = DayModeActivity.dayModeContainer.findViewById(R.id.native_ad_icon);
        TextView textView = DayModeActivity.dayModeContainer.findViewById(R.id.native_ad_title);
        MediaView mediaView2 = DayModeActivity.dayModeContainer.findViewById(R.id.native_ad_media);
        TextView textView2 = DayModeActivity.dayModeContainer.findViewById(R.id.native_ad_social_context);
        TextView textView3 = DayModeActivity.dayModeContainer.findViewById(R.id.native_ad_body);
        TextView textView4 = DayModeActivity.dayModeContainer.findViewById(R.id.native_ad_sponsored_label);
        Button button = DayModeActivity.dayModeContainer.findViewById(R.id.native_ad_call_to_action);
        // This overrides whatever background the layout gives the button.
        button.setBackgroundColor(Color.parseColor("#182E43"));
        textView.setText(nativeAd.getAdvertiserName());
        textView3.setText(nativeAd.getAdBodyText());
        textView2.setText(nativeAd.getAdSocialContext());
        // INVISIBLE keeps the button's space, unlike GONE.
        button.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        button.setText(nativeAd.getAdCallToAction());
        textView4.setText(nativeAd.getSponsoredTranslation());
        ArrayList<View> arrayList = new ArrayList<>();
        arrayList.add(textView);
        arrayList.add(button);
        // Only the title and the button are clickable. The media and icon views go in as separate
        // arguments.
        nativeAd.registerViewForInteraction(DayModeActivity.dayModeContainer, mediaView2, mediaView, arrayList);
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
