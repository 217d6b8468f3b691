/*
 * Shared base of the filter, day and night screens. bindFilterSwitch wires the switch to a
 * ColorPickerSwitchListener, registers a receiver for the screen's on and off actions, and binds
 * FilterService; the connection then stores the service and copies its overlay state onto the
 * switch. Both the broadcasts and the first connection go through showFilterState, which moves the
 * switch without firing the listener. requestOverlayPermission either shows the overlays or sends
 * the user to the system permission page. onDestroy undoes the receiver and the binding, so
 * bindFilterSwitch must have run in onCreate.
 */
package crystal.app.studio.darkmode;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import app.darkmode.listeners.ColorPickerSwitchListener;

/**
 * A screen whose switch turns the filter on and off through the bound FilterService and follows
 * the service's broadcasts.
 */
public class FilterSwitchActivity extends AppCompatActivity {

    /**
     * Null until the connection fires; serviceBound tells callers whether the service may be used.
     */
    public FilterService filterService;
    public boolean serviceBound;
    public Switch filterSwitch;
    public ColorPickerSwitchListener switchListener;
    public BroadcastReceiver switchReceiver;
    /**
     * Android delivers both callbacks on the main thread after bindService, so the switch can be
     * touched here directly.
     */
    public final ServiceConnection connection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
            FilterSwitchActivity.this.filterService = ((FilterService.LocalBinder) service).getService();
            FilterSwitchActivity.this.serviceBound = true;
            // Brings the switch in line with the service at bind time, since the overlays may
            // already be showing when a screen opens.
            showFilterState(FilterSwitchActivity.this.filterService.isOverlayShowing());
        }

        public void onServiceDisconnected(ComponentName name) {
            // filterService keeps its last reference; only this flag marks it as unusable.
            FilterSwitchActivity.this.serviceBound = false;
        }
    };

    /**
     * Called from onCreate once the layout is set: the switch sets itself on at onAction and off at
     * offAction.
     */
    public void bindFilterSwitch(String onAction, String offAction) {
        this.filterSwitch = findViewById(R.id.switch_filter);
        this.switchListener = new ColorPickerSwitchListener(this);
        this.filterSwitch.setOnCheckedChangeListener(this.switchListener);
        this.switchReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                // Any action other than onAction, which here can only be offAction, turns the
                // switch off.
                showFilterState(onAction.equals(intent.getAction()));
            }
        };
        IntentFilter intentFilter = new IntentFilter(onAction);
        intentFilter.addAction(offAction);
        registerReceiver(this.switchReceiver, intentFilter);
        // BIND_AUTO_CREATE creates the service if it is not already running, so the connection
        // callback follows even on the first screen opened.
        bindService(new Intent(this, FilterService.class), this.connection, BIND_AUTO_CREATE);
    }

    /**
     * Sets the switch to the service's state without its listener, which would call the service
     * back and so send the broadcasts again.
     */
    public void showFilterState(boolean on) {
        this.filterSwitch.setOnCheckedChangeListener(null);
        this.filterSwitch.setChecked(on);
        this.filterSwitch.setOnCheckedChangeListener(this.switchListener);
    }

    /**
     * Shows the overlays when the app may draw over others; otherwise opens the permission page,
     * as the home screen does, and sets the switch back off.
     */
    public void requestOverlayPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)) {
            // With permission granted but no connection yet, nothing is shown.
            if (this.serviceBound) {
                this.filterService.showOverlays();
            }
        } else {
            // Request code 201 is the same one the home screen uses for this permission page.
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 201);
            // The user's tap has already checked the switch, so it is put back off without
            // reaching the listener.
            showFilterState(false);
        }
    }

    public void onDestroy() {
        // Both calls pair with bindFilterSwitch, which must have run; otherwise they receive a
        // receiver and a connection that were never registered.
        unregisterReceiver(this.switchReceiver);
        unbindService(this.connection);
        this.serviceBound = false;
        super.onDestroy();
    }
}
