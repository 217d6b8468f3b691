/*
 * Exercises FilterService without any activity: setUp creates the service and calls onBind. Each
 * test then drives it by handing action intents to onStartCommand, as its notification buttons
 * would, or by broadcasting the alarm actions. The checks read isOverlayShowing, the overlay
 * views' colours and the shared FILTER_PREFERENCES, using the colour and idle helpers from
 * FilterTest.
 */
package crystal.app.studio.darkmode;

import static crystal.app.studio.darkmode.FilterTest.colour;
import static crystal.app.studio.darkmode.FilterTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The overlay service as its notification and the alarms drive it; the test delivers their
 * intents, the host's part.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterServiceTest {
    public SharedPreferences preferences;
    public ServiceController<FilterService> controller;
    public FilterService service;

    @Before
    public void setUp() {
        this.preferences = RuntimeEnvironment.getApplication().getSharedPreferences("FILTER_PREFERENCES", Context.MODE_PRIVATE);
        this.controller = Robolectric.buildService(FilterService.class).create();
        this.service = this.controller.get();
        // Binding is part of setup, so every test except the unbound one runs against a bound
        // service.
        this.service.onBind(new Intent());
    }

    /**
     * Delivers one intent, with flags 0 and start id 1, to the already created service, as if it
     * had been sent with startService.
     */
    private void command(String action) {
        this.controller.withIntent(new Intent(action)).startCommand(0, 1);
    }

    @Test
    public void startTogglesTheOverlaysAndPauseHidesThemAndPostsTheStoppedNotice() {
        // Creating the service posts the foreground notification, with three actions of which the
        // third is titled "Stop".
        Notification notification = shadowOf(this.service).getLastForegroundNotification();
        assertEquals(3, notification.actions.length);
        assertEquals("Stop", notification.actions[2].title.toString());
        // START toggles: the first call shows the overlays and the second hides them again.
        command("START");
        assertTrue(this.service.isOverlayShowing());
        command("START");
        assertFalse(this.service.isOverlayShowing());
        command("START");
        // PAUSE after a START hides the overlays and posts a separate notification, id 1337 on
        // channel "my_service", titled with notification_stopped_title.
        command("PAUSE");
        assertFalse(this.service.isOverlayShowing());
        NotificationManager manager = (NotificationManager) this.service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification stopped = shadowOf(manager).getNotification(1337);
        assertEquals(this.service.getString(R.string.notification_stopped_title), stopped.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("my_service", stopped.getChannelId());
    }

    @Test
    public void aStartBeforeAnyBindShowsTheOverlays() {
        // Built with the intent and started without onBind, which shows that START works before
        // any client binds.
        FilterService unbound = Robolectric.buildService(FilterService.class, new Intent("START")).create().startCommand(0, 1).get();
        assertTrue(unbound.isOverlayShowing());
    }

    @Test
    public void settingsOpensTheDialogWhoseSlidersAndColourChangeTheOverlay() {
        command("START");
        command("SETTINGS");
        // SETTINGS opens an AlertDialog carrying the intensity and dimness sliders and the palette
        // row.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((SeekBar) dialog.findViewById(R.id.intensitySeekBar)).setProgress(60);
        ((SeekBar) dialog.findViewById(R.id.dimmerSeekBar)).setProgress(10);
        // Slider values are stored as percentages and turned into alpha out of 255: dimness 10
        // gives 25 (25.5 truncated) on the black dim overlay, and intensity 60 gives 153.
        assertEquals(60, this.preferences.getInt("INTENSITY", 0));
        assertEquals(Color.argb(25, 0, 0, 0), colour(this.service.dimOverlay));
        dialog.findViewById(R.id.lin_color_pick).performClick();
        // Index 1 in the palette is 0xFFFF9800. It is stored whole in FILTER_COLOR, while the
        // filter overlay takes its RGB under the intensity alpha, 153 here.
        FilterTest.pickColour(1);
        assertEquals(0xFFFF9800, this.preferences.getInt("FILTER_COLOR", 0));
        assertEquals(Color.argb(153, 0xFF, 0x98, 0), colour(this.service.filterOverlay));
    }

    @Test
    public void alarmsShowAndHideTheOverlaysOnlyWhileRunningAndScheduled() {
        Context context = RuntimeEnvironment.getApplication();
        // With SCHEDULE_SWITCH_STATE unset, the start alarm is ignored.
        context.sendBroadcast(new Intent("TAG_START_ALARM"));
        // The broadcast is queued on the main looper; idle delivers it.
        idle();
        assertFalse(this.service.isOverlayShowing());

        // commit writes synchronously, so the receiver sees the flag on the very next broadcast.
        this.preferences.edit().putBoolean("SCHEDULE_SWITCH_STATE", true).commit();
        context.sendBroadcast(new Intent("TAG_START_ALARM"));
        idle();
        assertTrue(this.service.isOverlayShowing());
        context.sendBroadcast(new Intent("TAG_STOP_ALARM"));
        idle();
        assertFalse(this.service.isOverlayShowing());

        // After PAUSE, the start alarm no longer shows the overlays, even with the schedule on.
        command("PAUSE");
        context.sendBroadcast(new Intent("TAG_START_ALARM"));
        idle();
        assertFalse(this.service.isOverlayShowing());
    }
}
