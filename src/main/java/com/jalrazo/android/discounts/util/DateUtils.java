/*
 * Static helpers that turn server date strings and Date objects into display or wire text, plus a
 * month enum tied to Calendar constants. The string-to-display methods try one or two
 * SimpleDateFormat patterns in turn, log each failure through Ln, and return an empty string when
 * no pattern matches. Every call creates fresh formatters, so no formatter instance is kept
 * between calls. The membership parser instead returns null when both of its patterns fail.
 */
package com.jalrazo.android.discounts.util;

import java.text.DateFormat;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    /*
     * Public Members
     */
    public static final double ONE_MONTH_IN_MINUTES = 43829.10;
    public static final String MMM_D_YYYY_DATE_PATTERN = "MMM d, yyyy";

    /*
     * Date Patterns
     */
    public static final String SIMPLE_DATE_FORMAT_NO_SECONDS = "yyyy-MM-dd HH:mm";
    public static final String SIMPLE_DATE_FORMAT_NO_TIME = "yyyy-MM-dd";
    public static final String SIMPLE_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String SIMPLE_DATE_FORMAT_TIME = "HH:mm a";
    public static final String SIMPLE_DATE_FORMAT_NO_TIME_ALLTOGETHER = "yyyyMMdd";

    //==============================================================================
    // Calendar Month Enum
    //==============================================================================
    public enum CalendarMonth {
        /**
         * Each constant pairs an English month name with its zero-based Calendar value, so JANUARY
         * has value 0 and DECEMBER has 11.
         */
        JANUARY("January", Calendar.JANUARY),
        FEBRUARY("February", Calendar.FEBRUARY),
        MARCH("March", Calendar.MARCH),
        APRIL("April", Calendar.APRIL),
        MAY("May", Calendar.MAY),
        JUNE("June", Calendar.JUNE),
        JULY("July", Calendar.JULY),
        AUGUST("August", Calendar.AUGUST),
        SEPTEMBER("September", Calendar.SEPTEMBER),
        OCTOBER("October", Calendar.OCTOBER),
        NOVEMBER("November", Calendar.NOVEMBER),
        DECEMBER("December", Calendar.DECEMBER);

        private String description;
        private int value;

        private CalendarMonth(String month, int value) {

            description = month;
            this.value = value;
        }

        /**
         * Matching ignores case, so "march" finds MARCH; a name with no match returns null, and so
         * does a null argument, since equalsIgnoreCase(null) is false.
         */
        public static CalendarMonth byDescription(String type) {

            for (CalendarMonth m : CalendarMonth.values()) {
                if (m.description.equalsIgnoreCase(type)) {
                    return m;
                }
            }

            return null;
        }

        /**
         * Expects a Calendar month index from 0 to 11; any other value gives null.
         */
        public static CalendarMonth byValue(int value) {

            for (CalendarMonth m : CalendarMonth.values()) {
                if (m.value == value) {
                    return m;
                }
            }

            return null;
        }

        public String description() {
            return description;
        }

        public int value() {
            return value;
        }
    }

    /*
     * Public Methods
     */
    public static String getTSPFormattedDate(Date date) {

        // The zone is forced to UTC and the trailing Z is a quoted literal, so the text has
        // milliseconds and ends in Z whatever the device's zone is.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        sdf.setTimeZone(timeZone);
        return sdf.format(date);
    }

    public static String restDateTimeStamp(Date dt, boolean separateSecs) {

        // The unquoted Z writes the local offset in RFC 822 form, such as +0530, while '.00' is a
        // literal in place of real fractions of a second.
        Format formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.00'Z", Locale.US);
        String formattedDate = formatter.format(dt);

        if (separateSecs) {
            StringBuffer intermediateDate = new StringBuffer(formattedDate);
            // Inserting a colon before the last two characters turns an offset like +0530 into
            // +05:30.
            intermediateDate.insert(formattedDate.length() - 2, ":");
            formattedDate = intermediateDate.toString();
        }

        return formattedDate;
    }

    public static String getTimeAsString(String dateToParse) {

        Date date = null;

        try {

            // Parsing starts at the beginning of the string and ignores trailing text. A string
            // without seconds fails here and falls through to the shorter pattern below; the
            // caught exception leaves date null.
            SimpleDateFormat dtWithSeconds = new SimpleDateFormat(DateUtils.SIMPLE_DATE_FORMAT);
            date = dtWithSeconds.parse(dateToParse);

        } catch (Exception e){
            Ln.e("Could not parse " + dateToParse + " using the expression: " + DateUtils.SIMPLE_DATE_FORMAT + " , will try again with: " + DateUtils.SIMPLE_DATE_FORMAT_NO_SECONDS);
        }

        if(date == null){

            SimpleDateFormat dtWithNoSeconds = new SimpleDateFormat(DateUtils.SIMPLE_DATE_FORMAT_NO_SECONDS);

            try {
                date = dtWithNoSeconds.parse(dateToParse);
            } catch (ParseException e) {
                Ln.e("Could not parse " + dateToParse + " using the expression: " + DateUtils.SIMPLE_DATE_FORMAT_NO_SECONDS);
            }
        }

        String dateForUser = "";

        if (date != null  ){

            // A parsed time of 14:05 gives "2:05 PM" in an English default locale; the hour has no
            // leading zero.
            SimpleDateFormat sdf = new SimpleDateFormat("h:mm a");
            dateForUser = sdf.format(date);

        } // otherwise an empty string is returned

        return dateForUser;
    }

    public static String getDateAsString(String dateToParse) {

        Date date = null;

        try {

            // Only the date part is read; because parsing ignores trailing text, a string that
            // continues with a time after the date also succeeds.
            SimpleDateFormat dtWithSeconds = new SimpleDateFormat(DateUtils.SIMPLE_DATE_FORMAT_NO_TIME);
            date = dtWithSeconds.parse(dateToParse);

        } catch (Exception e){
            Ln.e("Could not parse " + dateToParse + " using the expression: " + DateUtils.SIMPLE_DATE_FORMAT_NO_TIME);
        }

        String dateForUser = "";

        if (date != null  ){

            SimpleDateFormat sdf = new SimpleDateFormat(DateUtils.MMM_D_YYYY_DATE_PATTERN);
            dateForUser = sdf.format(date);

        } // otherwise an empty string is returned

        return dateForUser;
    }

    public static String getDateAsString(Date dateToParse) {

        String dateForUser = "";

        // A null Date gives an empty string, the same result the string overload returns on
        // failure.
        if (dateToParse != null  ){

            SimpleDateFormat sdf = new SimpleDateFormat(DateUtils.MMM_D_YYYY_DATE_PATTERN);
            dateForUser = sdf.format(dateToParse);

        } // otherwise an empty string is returned

        return dateForUser;
    }

    public static String getDateAndTimeAsString(String dateToParse) {

        Date date = null;

        try {

            // This is the same two-pattern fallback as getTimeAsString; only the output pattern
            // below differs.
            SimpleDateFormat dtWithSeconds = new SimpleDateFormat(DateUtils.SIMPLE_DATE_FORMAT);
            date = dtWithSeconds.parse(dateToParse);

        } catch (Exception e){
            Ln.e("Could not parse " + dateToParse + " using the expression: " + DateUtils.SIMPLE_DATE_FORMAT + " , will try again with: " + DateUtils.SIMPLE_DATE_FORMAT_NO_SECONDS);
        }

        if(date == null){

            SimpleDateFormat dtWithNoSeconds = new SimpleDateFormat(DateUtils.SIMPLE_DATE_FORMAT_NO_SECONDS);

            try {
                date = dtWithNoSeconds.parse(dateToParse);
            } catch (ParseException e) {
                Ln.e("Could not parse " + dateToParse + " using the expression: " + DateUtils.SIMPLE_DATE_FORMAT_NO_SECONDS);
            }
        }

        String dateForUser = "";

        if (date != null  ){

            // The output drops the year, so a 14:05 time on the fourth of March gives "Mar 4 2:05
            // PM".
            SimpleDateFormat sdf = new SimpleDateFormat("MMM d h:mm a");
            dateForUser = sdf.format(date);

        } // otherwise an empty string is returned

        return dateForUser;
    }

    public static Date getMembershipDate(String stringDate){
        // The first attempt uses an ISO-style pattern with no zone or fraction, read in the
        // device's default time zone.
        DateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date date = null;

        try {
            date = dateFormat1.parse(stringDate);
        } catch (ParseException e){
            Log.e("DateUtlis", "could not parse membership date", e);
        }

        // This runs only when the first pattern failed; if it fails too, the null result goes back
        // to the caller.
        if(date == null){
            //Washington format
            DateFormat dateFormat2 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss a");

            try {
                date = dateFormat2.parse(stringDate);
            } catch (ParseException e) {
                Log.e("DateUtils", "could not parse membership date", e);
            }
        }

        return date;
    }
}
