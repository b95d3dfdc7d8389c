package ykf.cc.agent.lib.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing in the device's time zone.
 */
public class DateUtils {

    /**
     * Server time formats tried in order by StringTimeToLong.
     */
    private static final String[] SERVER_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss"
    };

    /**
     * Formats epoch milliseconds with the pattern. A null time gives "".
     */
    public static String getFormatByTimeStamp(String pattern, Long timeMillis) {
        if (timeMillis == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * The current time formatted with the pattern.
     */
    public static String getCurrentDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /**
     * Parses a server time string ("yyyy-MM-dd'T'HH:mm:ss", else "yyyy-MM-dd HH:mm:ss") to epoch
     * milliseconds. An empty or unparseable string gives null.
     */
    public static Long StringTimeToLong(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        for (String pattern : SERVER_PATTERNS) {
            try {
                Date date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
                if (date != null) {
                    return date.getTime();
                }
            } catch (ParseException ignored) {
                // Try the next pattern.
            }
        }
        return null;
    }
}
