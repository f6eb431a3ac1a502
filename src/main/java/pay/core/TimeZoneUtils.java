/*
 * Formats the default zone's standard UTC offset in whole hours, excluding daylight saving.
 */
package pay.core;

import java.util.Calendar;
import java.util.Locale;

public class TimeZoneUtils {

    public static String getTimeZoneOffset() {

        final Calendar mCalendar = Calendar.getInstance(Locale.getDefault());
        //时区偏移量
        int offset = mCalendar.get(Calendar.ZONE_OFFSET);
        //单位是毫秒，所以这里要除以60*60*1000
        int totalHour = offset / (60 * 60 * 1000);

        return totalHour > 0 ? "+" + totalHour : String.valueOf(totalHour);
    }
}
