/*
 * Converts between stored times and display strings and measures gaps to the current time. The
 * diff methods read the clock on each call and return -1 for a null date. The minutes method
 * counts a future date as positive, while the seconds and milliseconds methods count a past date
 * as positive. getMinutesDiffInt chains the private parsers: "h:mm AM/PM" becomes today's date at
 * that hour and minute, then goes through the minutes diff. Display conversions consult the
 * device's 12/24-hour setting through is24HourTime.
 */
package rso2.aaa.com.rso2app.utils;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class TimeUtils {

    /**
     * toMinutes truncates toward zero, so a date 90 seconds ahead gives 1 and one 90 seconds
     * behind gives -1.
     */
    public static int getTimeDiffFromNowMinutes( Date lastTime){
        int timeDiffMinutes = -1;
        if( lastTime != null ){
            final Date nowTime = new Date();
            long differenceInMillis = lastTime.getTime() - nowTime.getTime();
            timeDiffMinutes = (int)TimeUnit.MILLISECONDS.toMinutes(differenceInMillis);
        }
        return timeDiffMinutes;
    }

    public static int getTimeDiffFromNowSeconds( Date lastTime ){
        int timeDiffSeconds = -1;
        if( lastTime != null ) {
            final Date nowTime = new Date();
            // Subtracts in the opposite order from the minutes method, so a date 30 seconds ago
            // gives 30.
            long differenceInMillis = nowTime.getTime() - lastTime.getTime();
            timeDiffSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(differenceInMillis);
        }
        return timeDiffSeconds;
    }

    /**
     *
     * @param lastTime
     * @return int in milliseconds of time difference
     */
    public static int getTimeDiffFromNowMilliseconds( Date lastTime ){
        int timeDiffMilliseconds = -1;
        if( lastTime != null ) {
            final Date nowTime = new Date();
            long differenceInMillis = nowTime.getTime() - lastTime.getTime();
            // The cast keeps only the low 32 bits, so gaps beyond Integer.MAX_VALUE ms (about 24.8
            // days) wrap around.
            timeDiffMilliseconds = (int) differenceInMillis;
        }
        return timeDiffMilliseconds;
    }

    /**
     * Parses a UTC timestamp in the pattern yyyy-MM-dd'T'HH:mm:ss'Z' and formats it in the
     * device's default time zone, as "h:mm a" or, when the 24-hour setting is on, as "HH:mm". For
     * example, 14:05 UTC on a UTC-5 device gives "9:05 AM" or "09:05". Any failure, including a
     * null or malformed input, surfaces as a bare NullPointerException.
     */
    public static String getTimeString(Context context, String etaTime) throws Exception {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            String finalTimeStr;
            if( !is24HourTime(context) ) {
                Date value = formatter.parse(etaTime);
                SimpleDateFormat dateFormatter = new SimpleDateFormat("h:mm a", Locale.getDefault());
                finalTimeStr = dateFormatter.format(value);
            }else{
                Date value = formatter.parse(etaTime);
                SimpleDateFormat dateFormatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
                finalTimeStr = dateFormatter.format(value);
            }
            return finalTimeStr;

        } catch (Exception e) {
            throw new NullPointerException();
        }
    }

    /**
     * Example: at 10:00:30, "2:15 PM" becomes 14:15:30 today and returns 255. A time that has
     * already passed today gives a negative value, because the date is never moved to tomorrow.
     */
    public static int getMinutesDiffInt( final String timeStr ){
        Date futureDate = getDateFromTimeString(timeStr);
        int minutesDiff = TimeUtils.getTimeDiffFromNowMinutes(futureDate);
        return minutesDiff;
    }

    /**
     * Only the hour and minute are replaced, so the seconds and milliseconds stay those of the
     * current moment, which keeps the gap close to whole minutes.
     */
    private static Date getDateFromTimeString( final String timeString ){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY, getHour(timeString));
        calendar.set(Calendar.MINUTE, getMinutes(timeString));
        return calendar.getTime();
    }

    /**
     * "2:15 PM" splits into "2" and "15 PM". The PM marker adds 12 except for hour 12, giving 14,
     * while AM hours are kept as written, so "12:05 AM" gives 12. Input without a space-separated
     * marker fails the index access and is rethrown as a NullPointerException.
     */
    private static int getHour( final String timeString) {
        try {
            String hourArray1[] = timeString.split(":");
            int hours;
            if ("PM".equals(hourArray1[1].split(" ")[1]) && !"12".equals(hourArray1[0])) {
                hours = Integer.valueOf(hourArray1[0]) + 12;
            } else
                hours = Integer.valueOf(hourArray1[0]);
            return hours;
        } catch (Exception e) {
            throw new NullPointerException();
        }
    }

    /**
     * Takes the number before the first space in the text after the first colon, so "2:15 PM"
     * gives 15.
     */
    private static int getMinutes(String timeString) {
        try {
            String minutes[] = timeString.split(":");
            return Integer.valueOf(minutes[1].split(" ")[0]);
        } catch (Exception e) {
            throw new NullPointerException();
        }
    }

    /**
     * Settings.System.getInt without a default throws when TIME_12_24 is not found. An unset
     * value, a null context, or any value other than 24 therefore gives false.
     */
    public static boolean is24HourTime( final Context context ) {
        int time_format = 12;
        boolean is24Hour = false;
        try {
            time_format = Settings.System.getInt(context.getContentResolver(), Settings.System.TIME_12_24);
            if (time_format == 24) {
                is24Hour = true;
            }
            Log.i("TIME24LOG", "Time format: " + time_format);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return is24Hour;
    }

    /**
     * Converts "2:15 PM" to "14:15" and "12:15 PM" to "12:15". An am suffix is simply removed, so
     * "12:15 AM" stays "12:15". When the 24-hour setting is on, the result is lowercased even if
     * it has no suffix; when the setting is off, the input is returned untouched.
     */
    public static String get24HourTimeStr( final Context context, String timeIn){
        String finalTimeStr = timeIn;
        if( is24HourTime(context) ) {
            String timeInStr = null;
            try {
                timeInStr = String.valueOf(timeIn);
                timeIn = timeIn.toLowerCase();
                finalTimeStr = timeIn.toLowerCase();
                if (timeIn.contains(" am") || timeIn.contains(" pm")) {
                    String hour_min_split[] = null;
                    if (timeIn.contains(" am")) {
                        finalTimeStr = timeIn.replaceAll(" am", "");

                    } else if (timeIn.contains(" pm")) {
                        finalTimeStr = timeIn.replace(" pm", "");
                        hour_min_split = finalTimeStr.split(":");
                        // Only a single-colon hour:minute form gets the 12 added. Anything else
                        // keeps the text with the pm marker removed.
                        if (hour_min_split.length == 2) {
                            int hour = Integer.valueOf(hour_min_split[0]);
                            if (hour != 12) {
                                hour = Integer.valueOf(hour_min_split[0]) + 12;
                            }
                            String min = hour_min_split[1];

                            finalTimeStr = String.valueOf(hour) + ":" + min;
                        }
                    }
                }
            } catch( Exception ex ){
                ex.printStackTrace();
                // Fall back to the unmodified input
                finalTimeStr = timeInStr;
            }
        }else{
            // is already 12 hour
        }
        return finalTimeStr;
    }
}
