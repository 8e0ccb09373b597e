package tv.taldalin.quantum.utils;

import android.util.Log;

/**
 * Writes to the Android log: log at info level, debug and error at their levels.
 */
public class LogUtils {

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
