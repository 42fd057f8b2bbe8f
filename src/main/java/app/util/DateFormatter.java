/*
 * Turns epoch milliseconds into a "yyyy-MM-dd" string in the device's default time zone.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {

    public static String formatDate(long dateLong) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(dateLong));
    }

}
