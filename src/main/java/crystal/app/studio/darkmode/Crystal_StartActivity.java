/*
 * Start screen: on creation it begins loading a native ad and an interstitial, both under the same
 * placement_id string, and builds a rate/exit dialog once, so the back key only has to show it.
 * The start button records this activity in ExitHelper before opening MainActivity, which lets a
 * later ExitHelper.exitApp() finish this screen. openLink hands any URL to whichever app handles
 * ACTION_VIEW for it.
 */
package crystal.app.studio.darkmode;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.darkmode.listeners.ExitClickListener;
import app.darkmode.listeners.RateAppClickListener;
import app.darkmode.listeners.StartInterstitialAdListener;
import app.darkmode.listeners.StartNativeAdListener;

/**
 * Start screen with a native ad and a start button; back offers to rate the app or exit.
 */
public class Crystal_StartActivity extends AppCompatActivity {

    public Dialog rateDialog;
    public NativeAd nativeAd;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout nativeAdContainer;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        this.nativeAd = new NativeAd(this, getString(R.string.placement_id));
        this.nativeAd.setAdListener(new StartNativeAdListener(this));
        this.nativeAd.loadAd();
        InterstitialAd interstitialAd = new InterstitialAd(this, getString(R.string.placement_id));
        interstitialAd.setAdListener(new StartInterstitialAdListener(this));
        interstitialAd.loadAd();

        // The dialog is built and wired here once; onBackPressed only shows it, so its two buttons
        // decide between rating and leaving.
        this.rateDialog = new Dialog(this);
        this.rateDialog.setContentView(R.layout.dialog_rate);
        this.rateDialog.findViewById(R.id.btn_rate).setOnClickListener(new RateAppClickListener(this));
        this.rateDialog.findViewById(R.id.btn_exit).setOnClickListener(new ExitClickListener(this));

        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Set before startActivity because this screen is not finished here and stays
                // under MainActivity; ExitHelper.exitApp can then finish it.
                ExitHelper.startScreen = Crystal_StartActivity.this;
                startActivity(new Intent(Crystal_StartActivity.this, MainActivity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key alone does not close this screen; it only raises
        // the dialog.
        this.rateDialog.show();
    }

    public void openLink(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
