/*
 * One static slot holds the start screen; exitApp finishes it once and clears the slot, so a
 * repeated call, or a call before the slot is set, does nothing.
 */
package crystal.app.studio.darkmode;

import android.app.Activity;

/**
 * Holds the start screen, which stays open under the home screen, so that leaving the home screen
 * leaves the app.
 */
public class ExitHelper {
    public static Activity startScreen;

    public static void exitApp() {
        if (startScreen != null) {
            startScreen.finish();
            startScreen = null;
        }
    }
}
