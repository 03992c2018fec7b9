/*
 * Converts between dates and month-day-year strings, and counts the days left until an ISO end
 * date. On bad input each method logs and returns a fallback: -1, an empty string or null.
 */
package com.quararo.acgdeals.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.time.FastDateFormat;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public class DateUtil {
    private static final String TAG = "DateUtil";
    private static final int DIFF_SECONDS = (24 * 60 * 60) - 1;

    private static FastDateFormat AMERICAN_FORMAT = FastDateFormat.getInstance("MM-dd-yyyy");

    public static int days(String endDate) {

        int days = -1;

        try {
            DateTimeFormatter fmt = ISODateTimeFormat.dateTimeParser();

            int finalDiffSeconds = DIFF_SECONDS;

            // The end is moved to 23:59:59 of the day after the given date before the day count.
            // For example, with an end of midnight on the 10th and today the 8th, the end becomes
            // the 11th at 23:59:59 and daysBetween gives 3. A parse failure returns -1.
            DateTime enddate = fmt.parseDateTime(endDate).plusDays(1).plusSeconds(finalDiffSeconds);
            DateTime currentdate = new DateTime(DateTimeZone.getDefault());

            LocalDate startDay = currentdate.toLocalDate();
            LocalDate endDay = enddate.toLocalDate();

            days = Days.daysBetween(startDay, endDay).getDays();
        } catch (Exception ex) {
            LogUtil.error(TAG, ex);
        }

        return days;
    }


    public static String toAmericanString(Date date) {
        String output = "";

        try {
            output = AMERICAN_FORMAT.format(date);
        } catch (Exception e) {
            LogUtil.error(TAG, e);
        }

        return output;
    }

    public static Date toAmericanDate(String americanDate) {
        Date date = null;
        // Null or empty input returns null without logging.
        if ((americanDate != null) && (!americanDate.isEmpty())) {
            try {
                // SimpleDateFormat is not thread-safe, so a new one per call shares no parsing
                // state between threads.
                SimpleDateFormat parser = new SimpleDateFormat(AMERICAN_FORMAT.getPattern(), Locale.getDefault());
                date = parser.parse(americanDate);
            } catch (Exception e) {
                LogUtil.error(TAG, e);
            }
        }

        return date;
    }
}
