package app.darkmode.listeners;

import android.view.View;

import crystal.app.studio.darkmode.Crystal_StartActivity;

public class RateAppClickListener implements View.OnClickListener {
    public final Crystal_StartActivity activity;

    public RateAppClickListener(Crystal_StartActivity startActivity) {
        this.activity = startActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.openLink("market://details?id=" + this.activity.getPackageName());
    }
}
