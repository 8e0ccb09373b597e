package tv.taldalin.quantum.utils;

import android.app.Activity;

import tv.taldalin.quantum.config.MyAapplication;

/**
 * Closes screens for a guest who is sent to the login.
 */
public class ScreenManager {

    private static ScreenManager instance;

    public static synchronized ScreenManager getScreenManager() {
        if (instance == null) {
            instance = new ScreenManager();
        }
        return instance;
    }

    /** Finishes every screen the application keeps except the given one, which opens the login. */
    public void rejectUser(Activity activity) {
        for (Activity other : MyAapplication.getInstance().getActivities()) {
            if (other != activity) {
                other.finish();
            }
        }
    }
}
