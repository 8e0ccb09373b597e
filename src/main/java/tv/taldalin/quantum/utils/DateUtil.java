package tv.taldalin.quantum.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time texts. Times are in milliseconds unless the name says seconds.
 */
public class DateUtil {

    /** Hours and minutes of a time, e.g. "20:30". */
    public static String formatTime(long time) {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(time));
    }

    /** The weekday of a time, e.g. "星期三"; its last character names the day. */
    public static String formatWeekday(long time) {
        return new SimpleDateFormat("EEEE", Locale.CHINA).format(new Date(time));
    }

    /** Calendar's day of the week: 1 is Sunday, the last day of a Chinese week, 7 Saturday. */
    public static int getDayOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /** A length in milliseconds as HH:mm:ss, e.g. 3725000 gives "01:02:05". */
    public static String formatDuration(long duration) {
        return formatSeconds(duration / 1000);
    }

    /** A length in seconds as HH:mm:ss, e.g. 75 gives "00:01:15". */
    public static String formatSeconds(long seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** The current time in milliseconds, as text. */
    public static String getCurrentTime() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * A time given as milliseconds text, in the pattern given, or "yyyy-MM-dd HH:mm" when the pattern is
     * null.
     */
    public static String formatDate(String time, String pattern) {
        if (pattern == null) {
            pattern = "yyyy-MM-dd HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(time)));
    }
}
