/*
 * Formats a message's send time relative to a given moment for the message screens: a clock time
 * for the same day, a localized "yesterday" string, a weekday name within the last week, and a
 * short month/day/year date beyond that. The two formatters and the string are built once per
 * instance from the context's locale and resources.
 */
package com.jalrazo.ccmframework.ui.messages;

import android.content.Context;

import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.api.Message;

import java.text.SimpleDateFormat;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.Years;

public class Utils {

    private SimpleDateFormat formatHoursMin, formatMonthDayYear;
    private String yesterday;

    public Utils(Context context) {
        formatHoursMin = new SimpleDateFormat("h:mm aa", context.getResources().getConfiguration().locale);
        formatMonthDayYear = new SimpleDateFormat("MM/dd/yy", context.getResources().getConfiguration().locale);
        yesterday = context.getResources().getString(R.string.ccm_messages_yesterday);
    }

    public String getFormatted(Message message, DateTime now) {
        DateTime sent = message.getSent();
        Years.yearsBetween(sent, now).getYears();
        // daysBetween on local dates counts calendar days, so a message sent at 23:00 and viewed at 08:00
        // next day gives 1 and shows yesterday. abs treats future dates alike.
        int days = Math.abs(Days.daysBetween(sent.withZone(now.getZone()).toLocalDate(), now.toLocalDate()).getDays());

        String result;
        // The branches take days in this order: 8 or more gives the short date; 0 gives the
        // lowercased time, e.g. "3:05 pm"; 1 gives the yesterday string; 2 to 7 give the weekday
        // name, so a message from exactly 7 days ago still shows a weekday.
        if (days > 7) {
            result = formatMonthDayYear.format(sent.getMillis());
        } else if (days == 0) {
            result = formatHoursMin.format(sent.getMillis()).toLowerCase();
        } else if (days == 1) {
            result = yesterday;
        } else {
            new LocalDate();
            result = sent.dayOfWeek().getAsText();
        }

        return result;
    }
}
