/*
 * Tests the three filter screens against a real FilterService. setUp stores known settings (green
 * at 50% intensity and 40% dimness) and registers the service, so each activity's bindService
 * receives its binder. Tests then tap the screens' controls and read the overlay views' background
 * colours and the stored preferences. The static helpers idle the main looper, read a view's
 * colour and pick a palette colour, and FilterServiceTest reuses them.
 */
package crystal.app.studio.darkmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.thebluealliance.spectrum.internal.ColorItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The filter, day and night screens with the overlay service bound to them.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterTest {
    public SharedPreferences preferences;
    public FilterService service;

    /**
     * The host's part: creates the service and hands its binder to whoever binds it.
     */
    public static FilterService bindFilterService() {
        Application application = RuntimeEnvironment.getApplication();
        // create() runs only onCreate; the binder is taken by calling onBind once, on the next
        // line.
        FilterService service = Robolectric.buildService(FilterService.class).create().get();
        // Robolectric hands this binder to any bindService for the FilterService component, so the
        // activities and the test share one service instance.
        shadowOf(application).setComponentNameAndServiceForBindService(new ComponentName(application, FilterService.class), service.onBind(new Intent()));
        return service;
    }

    public static void idle() {
        // Runs everything already due on the main looper, such as service connections and
        // broadcasts, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static int colour(View view) {
        // Works only for views whose background is a plain ColorDrawable; any other background
        // throws ClassCastException.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /**
     * Clicks the palette's colour at index in the latest dialog, as a user would.
     */
    public static void pickColour(int index) {
        // The idles before and after the click let queued work run, such as the dialog appearing
        // and the click's follow-up.
        idle();
        View palette = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.palette);
        // The counter sits in an array so that all recursive calls share the same value and count
        // it down.
        clickColorItem(palette, new int[]{index});
        idle();
    }

    private static void clickColorItem(View view, int[] left) {
        // Depth-first, each ColorItem compares the counter and then decrements it, so only the one
        // met while it reads 0 is clicked. For index 1, the first item moves 1 to 0, the second
        // matches and is clicked, and later items see -1, -2 and so on.
        if (view instanceof ColorItem && left[0]-- == 0) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickColorItem(((ViewGroup) view).getChildAt(i), left);
            }
        }
    }

    @Before
    public void setUp() {
        this.preferences = RuntimeEnvironment.getApplication().getSharedPreferences("FILTER_PREFERENCES", Context.MODE_PRIVATE);
        // commit is synchronous, so the values are in place before any screen reads them.
        this.preferences.edit().putInt("FILTER_COLOR", 0xFF00FF00).putInt("INTENSITY", 50).putInt("DIMNESS", 40).commit();
        this.service = bindFilterService();
    }

    private <T extends FilterSwitchActivity> T open(Class<T> screen) {
        T activity = Robolectric.setupActivity(screen);
        // Setting up the activity calls bindService; idling delivers onServiceConnected, so
        // filterService is set when the test continues.
        idle();
        return activity;
    }

    @Test
    public void switchWithPermissionShowsTheOverlaysColouredFromTheSettings() {
        ShadowSettings.setCanDrawOverlays(true);
        ColorPickerActivity picker = open(ColorPickerActivity.class);
        assertEquals("50%", picker.intensityTextView.getText().toString());
        picker.filterSwitch.performClick();
        // 50% of 255 truncates to 127 on the stored green, and 40% dimness gives 102 on the black
        // dim overlay.
        assertEquals(Color.argb(127, 0, 255, 0), colour(this.service.filterOverlay));
        assertEquals(Color.argb(102, 0, 0, 0), colour(this.service.dimOverlay));
        // A parent means each overlay view has been added to a window, not just coloured.
        assertNotNull(this.service.filterOverlay.getParent());
        assertNotNull(this.service.dimOverlay.getParent());
    }

    @Test
    public void switchWithoutPermissionOpensThePermissionPageAndStaysOff() {
        // Overlay drawing is not granted in this test, so the switch tap takes the permission
        // branch.
        ColorPickerActivity picker = open(ColorPickerActivity.class);
        picker.filterSwitch.performClick();
        ShadowActivity.IntentForResult request = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(201, request.requestCode);
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", request.intent.getAction());
        // The switch has been reset off, and the overlays were never shown.
        assertFalse(picker.filterSwitch.isChecked());
        assertFalse(this.service.isOverlayShowing());
    }

    @Test
    public void slidersStoreTheirValueAndRecolourTheOverlays() {
        ShadowSettings.setCanDrawOverlays(true);
        ColorPickerActivity picker = open(ColorPickerActivity.class);
        picker.filterSwitch.performClick();
        ((SeekBar) picker.findViewById(R.id.intensitySeekBar)).setProgress(60);
        ((SeekBar) picker.findViewById(R.id.dimmerSeekBar)).setProgress(10);
        assertEquals(60, this.preferences.getInt("INTENSITY", 0));
        assertEquals(10, this.preferences.getInt("DIMNESS", 0));
        assertEquals("60%", picker.intensityTextView.getText().toString());
        assertEquals("10%", picker.dimmerTextView.getText().toString());
        // The alphas are recomputed on each slider change while the colour stays green: 60% gives
        // 153 and 10% gives 25.
        assertEquals(Color.argb(153, 0, 255, 0), colour(this.service.filterOverlay));
        assertEquals(Color.argb(25, 0, 0, 0), colour(this.service.dimOverlay));
    }

    @Test
    public void paletteWantsTheFilterOnThenStoresAndAppliesThePickedColour() {
        ShadowSettings.setCanDrawOverlays(true);
        ColorPickerActivity picker = open(ColorPickerActivity.class);
        picker.findViewById(R.id.lin_color_pick).performClick();
        // With the filter off, tapping the palette gives this toast.
        assertEquals("Please on switch to select color.", ShadowToast.getTextOfLatestToast());

        picker.filterSwitch.performClick();
        picker.findViewById(R.id.lin_color_pick).performClick();
        pickColour(1);
        assertEquals(0xFFFF9800, this.preferences.getInt("FILTER_COLOR", 0));
        // The swatch on the screen is tinted with the picked colour in SRC_ATOP mode.
        assertEquals(new PorterDuffColorFilter(0xFFFF9800, PorterDuff.Mode.SRC_ATOP), picker.colorPicker.getColorFilter());
        // Intensity is still 50, so the new orange keeps alpha 127.
        assertEquals(Color.argb(127, 0xFF, 0x98, 0), colour(this.service.filterOverlay));
    }

    @Test
    public void dayModeBindsItsNativeAd() {
        DayModeActivity day = open(DayModeActivity.class);
        // The native ad's view ends up inside native_ad_container, and its call-to-action view
        // starts out invisible.
        assertSame(day.findViewById(R.id.native_ad_container), day.dayModeContainer.getParent());
        assertEquals(View.INVISIBLE, day.dayModeContainer.findViewById(R.id.native_ad_call_to_action).getVisibility());
    }

    @Test
    public void eachScreensSwitchTurnsTheFilterOnAndOffAndFollowsTheService() {
        ShadowSettings.setCanDrawOverlays(true);
        // The three screens share the one service from setUp; each is checked both for driving the
        // service with taps and for following it back.
        for (Class<? extends FilterSwitchActivity> screen : Arrays.asList(ColorPickerActivity.class, DayModeActivity.class, NightModeActivity.class)) {
            FilterSwitchActivity activity = open(screen);
            activity.filterSwitch.performClick();
            assertTrue(this.service.isOverlayShowing());
            activity.filterSwitch.performClick();
            assertFalse(this.service.isOverlayShowing());

            // Calling the service directly, not through the switch, tests the receiver path: the
            // service's broadcast, delivered by idle, has to move the switch.
            this.service.showOverlays();
            idle();
            assertTrue(screen.getSimpleName(), activity.filterSwitch.isChecked());
            this.service.hideOverlays();
            idle();
            assertFalse(screen.getSimpleName(), activity.filterSwitch.isChecked());
        }
    }
}
