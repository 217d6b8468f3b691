/*
 * Launcher screen: it starts an interstitial loading with a callback holding this activity. Three
 * seconds later it opens the start screen and finishes itself, so back from the start screen does
 * not return here.
 */
package crystal.app.studio.darkmode;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import app.darkmode.listeners.SplashAdCallback;
import d.b.b.a.a.InterstitialStandIn;

/**
 * Launcher screen: loads an interstitial and, after a short delay, opens the start screen.
 */
public class SplashActivity extends AppCompatActivity {

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new InterstitialStandIn(new SplashAdCallback(this)).load();
        // The 3000 ms delay runs whether or not the ad has loaded.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                startActivity(new Intent(SplashActivity.this, Crystal_StartActivity.class));
                finish();
            }
        }, 3000);
    }
}
