/*
 * Tests the home screen, MainActivity. Its buttons open the other screens, it asks for overlay
 * permission when it lacks it, sharing depends on an active network, and the countdown to the
 * scheduled start shows and ticks only under set conditions. Tests that depend on the clock pin
 * the JVM's default time zone with morning(), and restoreZone puts the original zone back after
 * each test.
 */
package crystal.app.studio.darkmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Captured when the test instance is created, before any test changes the default zone.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(this.zone);
    }

    @Test
    public void eachButtonOpensItsScreen() {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Buttons and screens pair by index; getNextStartedActivity removes the intent it returns,
        // so each click is checked against its own start.
        int[] buttons = {R.id.lin_color_picker, R.id.lin_set_time, R.id.lin_day_mode, R.id.lin_night_mode};
        Class<?>[] screens = {ColorPickerActivity.class, SetTimerActivity.class, DayModeActivity.class, NightModeActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void withoutOverlayPermissionItAsksForIt() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Opening the home screen without permission shows the permission_request toast and opens
        // the system overlay page with request code 201.
        assertEquals(main.getString(R.string.permission_request), ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(201, request.requestCode);
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", request.intent.getAction());

        ShadowSettings.setCanDrawOverlays(true);
        // Once permission is granted, a fresh home screen requests nothing.
        assertNull(shadowOf(Robolectric.setupActivity(MainActivity.class)).getNextStartedActivityForResult());
    }

    @Test
    public void shareNeedsANetwork() {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // With Robolectric's default active network, share starts a chooser.
        shadowOf(main).clickMenuItem(R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());

        Context context = RuntimeEnvironment.getApplication();
        // With no active network, share shows the toast and starts nothing.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(main).clickMenuItem(R.id.share);
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void countdownShowsOnlyWhileTheScheduleIsOnAndTheStartIsAhead() {
        morning();
        // With the clock before noon, 23:59 is still ahead, so the countdown shows. 00:00 has
        // already passed today and hides it, and so does a switched-off schedule even with 23:59
        // ahead.
        assertEquals(View.VISIBLE, timerVisibility(true, "23:59"));
        assertEquals(View.GONE, timerVisibility(true, "00:00"));
        assertEquals(View.GONE, timerVisibility(false, "23:59"));
    }

    @Test
    public void theCountdownStopsWhileTheScreenIsAwayAndGoesOnWhenItReturns() {
        morning();
        timerVisibility(true, "23:59");
        // setup followed by pause leaves the screen paused with its countdown already started.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().pause();
        TextView text = controller.get().findViewById(R.id.txt_time);
        // Clearing the text shows whether anything writes to it while paused; two seconds later it
        // is still empty.
        text.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("", text.getText().toString());
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After resume, the countdown writes again within two seconds, in text ending with " hr".
        assertTrue(text.getText().toString().endsWith(" hr"));
    }

    /** A zone where it is still before noon, so that 23:59 is ahead today. */
    private void morning() {
        // Etc/GMT+12 is twelve hours behind UTC, since the sign in Etc zone names is inverted. At
        // 15:00 UTC that zone reads 03:00, so from noon onward UTC maps to a time between 00:00
        // and 11:59 there.
        boolean morningInUtc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) < 12;
        TimeZone.setDefault(TimeZone.getTimeZone(morningInUtc ? "UTC" : "Etc/GMT+12"));
    }

    private int timerVisibility(boolean scheduled, String startTime) {
        // Stores the schedule flag and start time with commit, then opens a fresh home screen,
        // which reads them at creation, and returns the visibility of lin_timer.
        RuntimeEnvironment.getApplication().getSharedPreferences("FILTER_PREFERENCES", Context.MODE_PRIVATE).edit()
                .putBoolean("SCHEDULE_SWITCH_STATE", scheduled).putString("START_TIME", startTime).commit();
        Activity main = Robolectric.setupActivity(MainActivity.class);
        return main.findViewById(R.id.lin_timer).getVisibility();
    }
}
