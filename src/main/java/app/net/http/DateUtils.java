package app.net.http;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the server's timestamps (yyyy-MM-dd'T'HH:mm:ss) and writes them for list rows as
 * dd-MM-yyyy hh:mm AM/PM.
 */
public class DateUtils {

    public static Date parseDate(String timestamp) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).parse(timestamp);
    }

    public static Date parse(String timestamp) throws ParseException {
        return parseDate(timestamp);
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat("dd-MM-yyyy hh:mm aa", Locale.ENGLISH).format(date);
    }

    public static String format(Date date) {
        return formatDate(date);
    }
}
