/*
 * Robolectric tests of the launch path from the splash to the start screen to MainActivity, of how
 * the start screen binds its native ad, and of the rate dialog shown on back. NativeAd here
 * reports loading as soon as loadAd is called, so the ad is bound before setupActivity returns.
 */
package crystal.app.studio.darkmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensTheStartScreenAfterItsDelay() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // peekNextStartedActivity leaves the started intent in place; getNextStartedActivity below
        // consumes it.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // Advances the main looper's clock by three seconds, running delayed tasks due by then, so
        // the splash's delay must be at most three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Crystal_StartActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startScreenBindsItsNativeAd() {
        Crystal_StartActivity start = Robolectric.setupActivity(Crystal_StartActivity.class);
        // The ad view already sits inside native_ad_container here, because NativeAd.loadAd calls
        // its listener synchronously.
        assertSame(start.findViewById(R.id.native_ad_container), start.nativeAdContainer.getParent());
        // NativeAd.hasCallToAction returns false here, so the call-to-action button stays
        // invisible.
        assertEquals(View.INVISIBLE, start.nativeAdContainer.findViewById(R.id.native_ad_call_to_action).getVisibility());
    }

    @Test
    public void backShowsTheRateDialogWhoseRateOpensTheStoreAndExitLeaves() {
        Crystal_StartActivity start = Robolectric.setupActivity(Crystal_StartActivity.class);
        start.onBackPressed();
        assertTrue(start.rateDialog.isShowing());
        start.rateDialog.findViewById(R.id.btn_rate).performClick();
        Intent store = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=crystal.app.studio.darkmode", store.getDataString());
        start.rateDialog.findViewById(R.id.btn_exit).performClick();
        assertFalse(start.rateDialog.isShowing());
        assertTrue(start.isFinishing());
    }

    @Test
    public void startOpensHomeAndBackOnHomeLeavesBoth() {
        Crystal_StartActivity start = Robolectric.setupActivity(Crystal_StartActivity.class);
        start.findViewById(R.id.btn_start).performClick();
        Intent home = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Built with the intent the start screen sent, so MainActivity receives the same extras.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(start.isFinishing());
    }
}
