/*
 * Parcelable model of one day's opening hours, keeping the day and the raw start and end time
 * strings as received. getFormattedHours trims each raw time to a leading HH:mm with formatTime,
 * converts it to 12-hour text with to12HoursFormat and joins the two with a dash. The Parcel
 * constructor reads the three strings in the order writeToParcel writes them.
 */
package com.zendania.android.liveparking.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class OpeningHour implements Parcelable {

    /**
     * Checks shape only: two digits, a colon, two digits, so 99:99 also matches.
     */
    private static final String TIME_FORMAT = "\\d\\d:\\d\\d";

    public static final Parcelable.Creator<OpeningHour> CREATOR = new Parcelable.Creator<OpeningHour>() {
        @Override
        public OpeningHour createFromParcel(Parcel source) {
            return new OpeningHour(source);
        }

        @Override
        public OpeningHour[] newArray(int size) {
            return new OpeningHour[size];
        }
    };

    private String day;
    private String startTime;
    private String endTime;

    public OpeningHour(String day, String startTime, String endTime) {
        this.day = day;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    protected OpeningHour(Parcel in) {
        this.day = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
    }

    public String getDay() {
        return day;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getFormattedHours() {
        String formattedStartTime = to12HoursFormat(formatTime(startTime));
        String formattedEndTime = to12HoursFormat(formatTime(endTime));

        // The start is prefixed only when non-empty, e.g. start 08:00:00 and end 18:00 give 08:00
        // AM - 06:00 PM, while a null start gives just 06:00 PM.
        if (!StringUtils.isEmpty(formattedStartTime)) {
            formattedEndTime = formattedStartTime + " - " + formattedEndTime;
        }

        return formattedEndTime;
    }

    /**
     * Parses the input as 24-hour HH:mm in the US locale and reformats it as hh:mm a, so 14:30
     * becomes 02:30 PM. On a ParseException, such as for the empty string formatTime returns, the
     * stack trace is printed and the input is returned unchanged.
     */
    public String to12HoursFormat(String time) {
        String text = time;
        final SimpleDateFormat _24HourSDF = new SimpleDateFormat("HH:mm", Locale.US);
        try {
            final Date _24HourDt = _24HourSDF.parse(time);
            final SimpleDateFormat _12HourSDF = new SimpleDateFormat("hh:mm a", Locale.US);
            text = _12HourSDF.format(_24HourDt);
        } catch (final ParseException e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * Returns an exact HH:mm unchanged, the first five characters when HH:mm is followed by more
     * text, and an empty string otherwise. For example, 09:15:00 gives 09:15 and 9:15 gives an
     * empty string.
     */
    public String formatTime(String time) {
        String result = "";

        if (StringUtils.isEmpty(time)){
            result = "";
        } else {
            final Pattern pattern = Pattern.compile(TIME_FORMAT);
            final Matcher matcher = pattern.matcher(time);
            if (matcher.matches()) {
                result = time;
            } else {
                final Pattern pattern1 = Pattern.compile(TIME_FORMAT + ".+");
                final Matcher matcher1 = pattern1.matcher(time);
                if (matcher1.matches()) {
                    result = time.substring(0, 5);
                }
            }
        }
      return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.day);
        parcel.writeString(this.startTime);
        parcel.writeString(this.endTime);
    }
}
