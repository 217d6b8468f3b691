/*
 * Keeps two full-screen overlays on screen, one tinted with a stored colour and one black for
 * dimming, and switches them from notification actions and from the start and stop alarm
 * broadcasts. Every visual value is read from the "FILTER_PREFERENCES" store. INTENSITY and
 * DIMNESS percentages become alpha values through a factor of 2.55. FILTER_COLOR supplies the red,
 * green and blue channels that the filter overlay reuses. The overlay fields double as the on/off
 * state, and the running flag records whether the foreground notification is up, so each entry
 * point posts it only when needed. The apply methods recolour overlays that are already showing
 * after a stored value changes.
 */
package crystal.app.studio.darkmode;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import app.darkmode.listeners.FilterColorClickListener;
import app.darkmode.listeners.FilterIntensitySeekListener;
import app.darkmode.listeners.FilterDimnessSeekListener;

import java.util.Objects;

/**
 * Foreground service that draws two full-screen overlay views, a tinted filter and a black dimmer,
 * and switches them on the "START", "PAUSE" and "SETTINGS" actions. preferences is assigned in
 * onCreate, so the actions work before any client binds.
 */
public class FilterService extends Service {

    /**
     * Black view whose alpha comes from DIMNESS. It is null while the overlays are hidden, and
     * hideOverlays removes it from the window manager before clearing it.
     */
    public View dimOverlay;

    /**
     * A non-null value here is what isOverlayShowing reports as shown, so the START toggle depends
     * on this field being cleared whenever the view is removed.
     */
    public View filterOverlay;

    /**
     * Alpha values derived from stored percentages. For a percentage of 0 to 100 this gives 0 to
     * 255. applyFilterColor reuses intensityAlpha, so a colour change keeps the current strength.
     */
    public int intensityAlpha, dimAlpha;
    /**
     * Set when the foreground notification is posted and cleared on PAUSE. onStartCommand,
     * showOverlays and onBind test it to post the notification again, and the alarm receiver
     * ignores broadcasts while it is false.
     */
    public boolean running = false;
    /**
     * Channels of FILTER_COLOR cached so an intensity change can rebuild the filter colour without
     * rereading the stored colour.
     */
    public int red, green, blue;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    public BroadcastReceiver receiver;
    /**
     * Returned from onBind. A bound client calls getService on it to reach this instance and its
     * public fields and methods directly.
     */
    public final IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
        public FilterService getService() {
            return FilterService.this;
        }
    }

    /**
     * Rereads INTENSITY (default 20) and truncates the scaled value, for example 20 * 2.55 = 51.0
     * gives 51 and 50 * 2.55 = 127.5 gives 127. Only the alpha changes; the cached channels are
     * kept. With no overlay shown, only the field is updated.
     */
    public void applyIntensity() {
        this.intensityAlpha = (int) (this.preferences.getInt("INTENSITY", 20) * 2.55d);
        View view = this.filterOverlay;
        if (view != null) {
            view.setBackgroundColor(Color.argb(this.intensityAlpha, this.red, this.green, this.blue));
        }
    }

    /**
     * Same conversion as applyIntensity, applied to a black colour, so the default of 20 gives
     * alpha 51.
     */
    public void applyDimness() {
        this.dimAlpha = (int) (this.preferences.getInt("DIMNESS", 20) * 2.55d);
        View view = this.dimOverlay;
        if (view != null) {
            view.setBackgroundColor(Color.argb(this.dimAlpha, 0, 0, 0));
        }
    }

    /**
     * The default -1 is the ARGB int for opaque white, so each channel becomes 255. The stored
     * alpha is dropped and intensityAlpha is used instead. That field is 0 until applyIntensity or
     * showOverlays has computed it.
     */
    public void applyFilterColor() {
        int filterColor = this.preferences.getInt("FILTER_COLOR", -1);
        this.red = Color.red(filterColor);
        this.green = Color.green(filterColor);
        this.blue = Color.blue(filterColor);
        View view = this.filterOverlay;
        if (view != null) {
            view.setBackgroundColor(Color.argb(this.intensityAlpha, this.red, this.green, this.blue));
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void startForegroundNotification() {

        // Set before anything else so that callers testing running treat the notification as
        // posted.
        running = true;
        // Stays empty below Android O, where the builder branch without a channel is taken and the
        // id is never read.
        String NOTIFICATION_CHANNEL_ID = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The user-visible name of the channel.
            CharSequence name = "My Background Service";
            NOTIFICATION_CHANNEL_ID = "my_service";
            // Calling createNotificationChannel again on later posts is harmless, because the
            // system keeps an existing channel with the same id.
            NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.setShowBadge(true);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager nManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            if (nManager != null) {
                nManager.createNotificationChannel(mChannel);
            }
        }
        Intent show = new Intent(getApplicationContext(), FilterService.class);
        show.setAction("START");
        // All three PendingIntents use request code 0 and the same component but differ in action.
        // Intent matching therefore keeps them distinct, and each one delivers its own action.
        PendingIntent pendingStartIntent = PendingIntent.getService(this, 0, show, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent pause = new Intent(getApplicationContext(), FilterService.class);
        pause.setAction("PAUSE");
        PendingIntent pendingPauseIntent = PendingIntent.getService(this, 0, pause, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent settings = new Intent(getApplicationContext(), FilterService.class);
        settings.setAction("SETTINGS");
        PendingIntent pendingSettingIntent = PendingIntent.getService(this, 0, settings, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder notifyBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Action order is adjust (SETTINGS), open app (ColorPickerActivity) and stop (PAUSE).
            // Tapping the notification body sends START, which toggles the overlays.
            notifyBuilder = new Notification.Builder(getApplicationContext(), NOTIFICATION_CHANNEL_ID)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.logo))
                    .setSmallIcon(R.drawable.select_color_ic)
                    .setContentTitle(getString(R.string.notification_title))
                    .setContentText(getString(R.string.notification_subtitle))
                    .addAction(0, getString(R.string.notification_button_adjust), pendingSettingIntent)
                    .addAction(0, getString(R.string.notification_button_open_app), PendingIntent.getActivity(this, 0, new Intent(this, ColorPickerActivity.class), 0))
                    .addAction(0, getString(R.string.stop_button), pendingPauseIntent)
                    .setContentIntent(pendingStartIntent);
        } else {
            // Same notification built without a channel for releases before O.
            notifyBuilder = new Notification.Builder(getApplicationContext())
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.logo))
                    .setSmallIcon(R.drawable.select_color_ic)
                    .setContentTitle(getString(R.string.notification_title))
                    .setContentText(getString(R.string.notification_subtitle))
                    .addAction(0, getString(R.string.notification_button_adjust), pendingSettingIntent)
                    .addAction(0, getString(R.string.notification_button_open_app), PendingIntent.getActivity(this, 0, new Intent(this, ColorPickerActivity.class), 0))
                    .addAction(0, getString(R.string.stop_button), pendingPauseIntent)
                    .setContentIntent(pendingStartIntent);

        }


        // Id 1337 is shared with the stopped notice that PAUSE posts, so each notification
        // replaces the other instead of stacking.
        startForeground(1337, notifyBuilder.build());
    }

    @SuppressLint({"WrongConstant"})
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every command first makes sure the foreground notification exists; the action then
        // decides what happens to the overlays.
        if (!this.running) {
            startForegroundNotification();
            startService(new Intent(this, FilterService.class));
        }
        // An intent without an action, such as the plain startService calls in this class, only
        // ensures the foreground state.
        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equals("START")) {
                // START is a toggle: it hides the overlays if they are shown and shows them if
                // they are hidden.
                if (isOverlayShowing()) {
                    hideOverlays();
                } else {
                    showOverlays();
                }
            } else if (intent.getAction().equals("PAUSE")) {
                // Clearing running makes the receiver ignore alarms and makes the next command
                // post the foreground notification again.
                this.running = false;
                hideOverlays();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // On M and later the foreground notification is detached rather than removed,
                    // then replaced under id 1337 with a stopped notice whose tap sends START.
                    // Because running is false, that START first posts the foreground notification
                    // again and then shows the overlays, since they are hidden.
                    stopForeground(false);
                    Intent startIntent = new Intent(getApplicationContext(), FilterService.class);
                    startIntent.setAction("START");
                    PendingIntent pendingIntent = PendingIntent.getService(this, 0, startIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    Notification.Builder notifyBuilder = new Notification.Builder(getApplicationContext())
                            .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.logo))
                            .setSmallIcon(R.drawable.select_color_ic)
                            .setContentTitle(getString(R.string.notification_stopped_title))
                            .setContentText(getString(R.string.notification_stopped_subtitle))
                            .addAction(0, getString(R.string.notification_button_open_app), PendingIntent.getActivity(this, 0, new Intent(this, ColorPickerActivity.class), 0))
                            .setContentIntent(pendingIntent);
                    // On O and later a notification without a channel is not shown, so the
                    // existing "my_service" channel is reused.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) notifyBuilder.setChannelId("my_service");
                    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    notificationManager.notify(1337, notifyBuilder.build());

                } else stopForeground(true);
            } else if (intent.getAction().equals("SETTINGS")) {
                // Closes the notification shade so the settings dialog appears in front of it.
                sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View dialogView = View.inflate(this, R.layout.dialog_layout, null);
                builder.setView(dialogView);
                final AlertDialog alertDialog = builder.create();
                Window window = alertDialog.getWindow();
                if (window != null) {
                    // A dialog opened from a service needs a system window type. From O onward
                    // TYPE_APPLICATION_OVERLAY replaces TYPE_SYSTEM_ALERT, and both depend on the
                    // overlay permission.
                    window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                    }
                }
                alertDialog.show();
                TextView intensityText = dialogView.findViewById(R.id.intensityTextView);
                TextView dimnessText = dialogView.findViewById(R.id.dimmerTextView);
                LinearLayout colorPick = dialogView.findViewById(R.id.lin_color_pick);
                CircleImageView indicator = dialogView.findViewById(R.id.img_color_picker);
                // The indicator is tinted with the stored colour, which is white by default.
                indicator.setColorFilter(this.preferences.getInt("FILTER_COLOR", -1));
                colorPick.setOnClickListener(new FilterColorClickListener( this,indicator));
                dimnessText.setText(this.preferences.getInt("COLORBAR_POSITION", 0) + "%");
                intensityText.setText(this.preferences.getInt("INTENSITY", 20) + "%");
                dimnessText.setText(this.preferences.getInt("DIMNESS", 20) + "%");
                SeekBar seekBar = dialogView.findViewById(R.id.intensitySeekBar);
                SeekBar dimnessSeekBar = dialogView.findViewById(R.id.dimmerSeekBar);
                // Progress is set before the listeners are attached, so placing the bars at their
                // stored values does not pass through the listeners.
                seekBar.setProgress(this.preferences.getInt("INTENSITY", 20));
                seekBar.setOnSeekBarChangeListener(new FilterIntensitySeekListener(this, intensityText));
                dimnessSeekBar.setProgress(this.preferences.getInt("DIMNESS", 20));
                dimnessSeekBar.setOnSeekBarChangeListener(new FilterDimnessSeekListener(this,dimnessText));
            }
        }
        // If the process is killed, the service is not recreated until a new intent arrives.
        return START_NOT_STICKY;
    }


    public boolean isOverlayShowing() {
        return this.filterOverlay != null;
    }

    @SuppressLint("WrongConstant")
    public void hideOverlays() {
        // These three broadcasts tell screens showing switches to turn them off. They are sent on
        // every call, even when no overlay is shown.
        sendBroadcast(new Intent("TAG_SWITCH_OFF"));
        sendBroadcast(new Intent("TAG_DAY_SWITCH_OFF"));
        sendBroadcast(new Intent("TAG_NIGHT_SWITCH_OFF"));
        View view = this.filterOverlay;
        if (view != null) {
            // The field is cleared even when the window manager is unavailable, so
            // isOverlayShowing reports hidden afterwards either way.
            if (getSystemService(WINDOW_SERVICE) != null) {
                ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(view);
            }
            this.filterOverlay = null;
        }
        View view2 = this.dimOverlay;
        if (view2 != null) {
            if (getSystemService(WINDOW_SERVICE) != null) {
                ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(view2);
            }
            this.dimOverlay = null;
        }
    }

    @SuppressLint("WrongConstant")
    public void showOverlays() {
        sendBroadcast(new Intent("TAG_SWITCH_ON"));
        sendBroadcast(new Intent("TAG_DAY_SWITCH_ON"));
        sendBroadcast(new Intent("TAG_NIGHT_SWITCH_ON"));
        // Covers callers that reach this method directly, such as bound clients, before the
        // foreground notification exists.
        if (!this.running) {
            startService(new Intent(this, FilterService.class));
            startForegroundNotification();
        }
        WindowManager.LayoutParams layoutParams;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The window is twice the display size and uses FLAG_LAYOUT_NO_LIMITS, so it can
            // extend past the screen edges. NOT_FOCUSABLE and NOT_TOUCHABLE let all input pass
            // through to the apps below, and TRANSLUCENT lets the alpha blend.
            layoutParams = new WindowManager.LayoutParams(Resources.getSystem().getDisplayMetrics().widthPixels * 2, Resources.getSystem().getDisplayMetrics().heightPixels * 2, 0, 0, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, PixelFormat.TRANSLUCENT);
        } else {
            // Before O the older TYPE_SYSTEM_OVERLAY is used with the same size and flags.
            layoutParams = new WindowManager.LayoutParams(Resources.getSystem().getDisplayMetrics().widthPixels * 2, Resources.getSystem().getDisplayMetrics().heightPixels * 2, 0, 0, WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, PixelFormat.TRANSLUCENT);
        }
        // The null checks make a second call a no-op for a view that is already shown, so repeated
        // START alarms do not stack extra windows.
        if (this.filterOverlay == null) {
            this.filterOverlay = new View(this);
            // Same conversion as applyIntensity and applyFilterColor, done inline while the new
            // view is created.
            this.intensityAlpha = (int) (this.preferences.getInt("INTENSITY", 20) * 2.55d);
            int filterColor = this.preferences.getInt("FILTER_COLOR", -1);
            this.red = Color.red(filterColor);
            this.green = Color.green(filterColor);
            this.blue = Color.blue(filterColor);
            this.filterOverlay.setBackgroundColor(Color.argb(this.intensityAlpha, this.red, this.green, this.blue));
            WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            if (windowManager != null) {
                windowManager.addView(this.filterOverlay, layoutParams);
            }
        }
        if (this.dimOverlay == null) {
            this.dimOverlay = new View(this);
            this.dimAlpha = (int) (this.preferences.getInt("DIMNESS", 20) * 2.55d);
            this.dimOverlay.setBackgroundColor(Color.argb(this.dimAlpha, 0, 0, 0));
            WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            if (windowManager != null) {
                windowManager.addView(this.dimOverlay, layoutParams);
            }
        }
    }

    public IBinder onBind(Intent intent) {
        // Binding assigns preferences and editor again, as onCreate did.
        this.preferences = getSharedPreferences("FILTER_PREFERENCES", MODE_PRIVATE);
        this.editor = this.preferences.edit();
        this.editor.apply();
        // Binding alone also puts the service in the foreground, so a bound client finds the
        // notification posted.
        if (!this.running) {
            startService(new Intent(this, FilterService.class));
            startForegroundNotification();
        }
        return this.binder;
    }

    public void onCreate() {
        this.preferences = getSharedPreferences("FILTER_PREFERENCES", MODE_PRIVATE);
        this.editor = this.preferences.edit();
        // Registered for the whole life of the service and unregistered in onDestroy.
        this.receiver = new BroadcastReceiver() {
            @TargetApi(Build.VERSION_CODES.KITKAT)
            public void onReceive(Context context, Intent intent) {
                // Alarm broadcasts are ignored while paused or when the schedule switch is off.
                if (FilterService.this.running && FilterService.this.preferences.getBoolean("SCHEDULE_SWITCH_STATE", false)) {
                    if (Objects.equals(intent.getAction(), "TAG_START_ALARM")) {
                        FilterService.this.showOverlays();
                    }
                    if (Objects.equals(intent.getAction(), "TAG_STOP_ALARM")) {
                        FilterService.this.hideOverlays();
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("TAG_START_ALARM");
        intentFilter.addAction("TAG_STOP_ALARM");
        registerReceiver(this.receiver, intentFilter);
        super.onCreate();
    }

    public void onDestroy() {
        // The field is cleared after unregistering, so a repeated onDestroy does not unregister
        // the receiver twice.
        if (this.receiver != null) {
            unregisterReceiver(this.receiver);
            this.receiver = null;
        }
        super.onDestroy();
    }
}
