package app.ui;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Converts between epoch milliseconds and text, in the device's time zone.
 */
public class DateUtil {

    private DateUtil() {
    }

    /**
     * 毫秒 -> 文本, e.g. formatTime(t, "yyyy-MM-dd HH:mm").
     */
    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 文本 -> 毫秒. Text that does not match the pattern (or null) gives 0.
     */
    public static long parseTime(String text, String pattern) {
        if (text == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
