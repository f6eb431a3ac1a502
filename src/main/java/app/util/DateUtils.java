/*
 * Formats an epoch-millisecond time with a SimpleDateFormat pattern in the device's default time
 * zone and locale.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {


    public static String formatTime(long milliseconds,String format) {
        // Zero counts as unset and gives an empty string instead of the epoch start.
        if (milliseconds==0){
            return "";
        }
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(milliseconds);
        Date date = cal.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat(format);        
        return sdf.format(date);
    }
    
}
