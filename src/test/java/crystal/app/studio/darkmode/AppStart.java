/*
 * Walks the app's own chain of screens under Robolectric. It starts the launcher activity from the
 * package manager's launch intent and prints each screen's class name with its visible texts. It
 * then lets the main looper run for five simulated seconds and follows whatever activity that
 * screen started next, until none is left. collectTexts gathers the texts depth-first over the
 * view tree.
 */
package crystal.app.studio.darkmode;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app in its host, Robolectric: the manifest's launcher activity as Android would, then
 * each screen that the app opens by itself, printing each screen's class and visible texts. Not
 * part of the test run: `mvn -q test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        while (intent != null) {
            // setup() takes the activity through create, start, resume and visible, as the system
            // would on launch.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            StringBuilder texts = new StringBuilder();
            collectTexts(activity.getWindow().getDecorView(), texts);
            System.out.println(screen.getSimpleName() + ":" + texts);
            // Five seconds covers the splash screen's 3000 ms delay, so its posted start of the
            // next screen has run before the check below.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            // Returns null once the screen has opened nothing further, which ends the loop; each
            // screen is left running, not finished.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    public static void collectTexts(View view, StringBuilder texts) {
        // isShown skips texts under hidden parents, and empty texts are dropped; each kept text is
        // appended as " [text]".
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
