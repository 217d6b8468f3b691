/*
 * Closes the start activity's rate dialog and then finishes Crystal_StartActivity on click.
 */
package app.darkmode.listeners;

import android.view.View;

import crystal.app.studio.darkmode.Crystal_StartActivity;

public class ExitClickListener implements View.OnClickListener {
    public final Crystal_StartActivity activity;

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before finish() so it is not left attached to a finishing
        // activity's window.
        this.activity.rateDialog.dismiss();
        this.activity.finish();
    }

    public ExitClickListener(Crystal_StartActivity startActivity) {
        this.activity = startActivity;
    }
}
