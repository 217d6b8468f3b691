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

/**
 * Fills R.layout.fb_native_ad with the loaded native ad and registers it for clicks.
 */
public class StartNativeAdListener implements NativeAdListener {
    public final Crystal_StartActivity activity;

    public StartNativeAdListener(Crystal_StartActivity StartLayoutActivity) {
        this.activity = StartLayoutActivity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        NativeAd nativeAd;
        Crystal_StartActivity StartLayoutActivity = this.activity;
        // Any ad other than the one the activity holds now is ignored, so a stale load cannot
        // overwrite the views.
        if (StartLayoutActivity.nativeAd == null || (nativeAd = StartLayoutActivity.nativeAd) != ad) {
            return;
        }
        // Clears an earlier registration before the ad is bound to a new container.
        nativeAd.unregisterView();
        StartLayoutActivity.nativeAdLayout = StartLayoutActivity.findViewById(R.id.native_ad_container);
        LayoutInflater from = LayoutInflater.from(StartLayoutActivity);
        // The parent only supplies layout params; attachToRoot is false because addView does the
        // attaching.
        StartLayoutActivity.nativeAdContainer = (LinearLayout) from.inflate(R.layout.fb_native_ad, StartLayoutActivity.nativeAdLayout, false);
        StartLayoutActivity.nativeAdLayout.addView(StartLayoutActivity.nativeAdContainer);
        AdOptionsView adOptionsView = new AdOptionsView(StartLayoutActivity, nativeAd, StartLayoutActivity.nativeAdLayout);
        LinearLayout linearLayout = StartLayoutActivity.findViewById(R.id.ad_choices_container);
        // Emptied first so only one options view is in the container, at index 0.
        linearLayout.removeAllViews();
        linearLayout.addView(adOptionsView, 0);
        MediaView mediaView = StartLayoutActivity.nativeAdContainer.findViewById(R.id.native_ad_icon);
        TextView textView = StartLayoutActivity.nativeAdContainer.findViewById(R.id.native_ad_title);
        MediaView mediaView2 = StartLayoutActivity.nativeAdContainer.findViewById(R.id.native_ad_media);
        TextView textView2 = StartLayoutActivity.nativeAdContainer.findViewById(R.id.native_ad_social_context);
        TextView textView3 = StartLayoutActivity.nativeAdContainer.findViewById(R.id.native_ad_body);
        TextView textView4 = StartLayoutActivity.nativeAdContainer.findViewById(R.id.native_ad_sponsored_label);
        Button button = StartLayoutActivity.nativeAdContainer.findViewById(R.id.native_ad_call_to_action);
        textView.setText(nativeAd.getAdvertiserName());
        textView3.setText(nativeAd.getAdBodyText());
        textView2.setText(nativeAd.getSocialContext());
        // INVISIBLE keeps the button's space in the layout, unlike GONE.
        button.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        button.setText(nativeAd.getAdCallToAction());
        textView4.setText(nativeAd.getSponsoredTranslation());
        ArrayList<View> arrayList = new ArrayList<>();
        arrayList.add(textView);
        arrayList.add(button);
        // Media goes to native_ad_media and the icon to native_ad_icon. Only the title and the
        // button are clickable.
        nativeAd.registerViewForInteraction(StartLayoutActivity.nativeAdContainer, mediaView2, mediaView, arrayList);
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
