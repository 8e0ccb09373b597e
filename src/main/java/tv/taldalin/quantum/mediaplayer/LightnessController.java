/*
 * Reads the system brightness setting through the activity's content resolver, falling back to 255
 * when the setting is absent.
 */
package tv.taldalin.quantum.mediaplayer;

import android.app.Activity;
import android.provider.Settings;

/**
 * The screen brightness.
 */
public class LightnessController {

    /** The system brightness, 0 to 255. */
    public static int getLightness(Activity activity) {
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }
}
