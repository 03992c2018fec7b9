/*
 * Shows a parking duration as hours and minutes and the meter's expiry clock time, and stores both
 * through DBUtils. setTimerText saves a four-character "HHMM" duration and splits it across two
 * text views. getTimeInMinutes and updateExpireTime read the duration back, preferring the stored
 * copy over the in-memory field. showExpireTime computes now plus that duration, shows it in
 * 12-hour form and saves a packed string that setExpiredTime later parses back into the same
 * views. setProgress independently shows a remaining time in milliseconds as rounded-up hours and
 * minutes.
 */
package com.zendania.android.parkingbuddy.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendania.android.parkingbuddy.R;
import com.zendania.android.parkingbuddy.util.DBUtils;

import java.util.Calendar;
import java.util.Locale;

public class TimerWidget extends LinearLayout {
    private TextView hrText;
    private TextView minText;
    private TextView exHrText;
    private TextView exMinText;
    private TextView amPm;
    private RelativeLayout expireView;
    private static final String hrStart = "00";
    private static final String minStart = "00";
    private static final int oneDigitMargin = 10;
    /**
     * Last value given to setTimerText, used only when DBUtils returns no stored time.
     */
    private String currSetTime;
    private TextView timerLabel;

    public TimerWidget(Context context) {
        super(context);
        initView(context);
    }

    public TimerWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public TimerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void initProgress(){
        hrText.setText(hrStart);
        minText.setText(minStart);
    }

    private void initView(Context context) {

        LayoutInflater.from(context).inflate(R.layout.pb_timer_widget, this);

        hrText = (TextView) findViewById(R.id.pb_hrText_TextView);
        minText = (TextView) findViewById(R.id.minText_TextView);
        exHrText = (TextView) findViewById(R.id.expire_hr_TextView);
        exMinText = (TextView) findViewById(R.id.expire_min_TextView);
        amPm = (TextView) findViewById(R.id.am_pm_TextView);
        expireView = (RelativeLayout) findViewById(R.id.meter_expires_RelativeLayout);
        timerLabel = (TextView) findViewById(R.id.pb_time_text_TextView);
    }

    public void showTimerCounter(String hrText){
        setTimerText(hrText);
    }

    /**
     * Expects at least two characters. The first two are hours and the rest are minutes, so "0130"
     * shows "01" and "30".
     */
    public void setTimerText(String hrText) {
        currSetTime = hrText;
        DBUtils.saveCurrentTime(getContext().getApplicationContext(), currSetTime);
        this.hrText.setText(hrText.substring(0, 2));
        this.minText.setText(hrText.substring(2));

    }

    /**
     * Converts the "HHMM" duration to minutes, for example "0130" to 1 × 60 + 30 = 90. It returns
     * 0 when neither a stored nor an in-memory value exists.
     */
    public int getTimeInMinutes() {
        int curSetTimeMins = 0;
        if(DBUtils.getCurrentTime(getContext().getApplicationContext()) != null) {
            curSetTimeMins = (Integer.parseInt(DBUtils.getCurrentTime(getContext().getApplicationContext()).substring(0, 2)) * 60) + Integer.parseInt(DBUtils.getCurrentTime(getContext().getApplicationContext()).substring(2));
        } else if (currSetTime != null) {
            curSetTimeMins = (Integer.parseInt(currSetTime.substring(0, 2)) * 60) + Integer.parseInt(currSetTime.substring(2));
        }
        return curSetTimeMins;
    }

    private String getCurrentSetTime(){
        return DBUtils.getCurrentTime(getContext().getApplicationContext()) != null
                ? DBUtils.getCurrentTime(getContext().getApplicationContext()) : currSetTime;
    }

    /**
     * With isAtRestore true, the expiry is not recomputed, so the views keep whatever text they
     * already hold.
     */
    public void showExpireTime(boolean isAtRestore) {
        if(!isAtRestore)
            updateExpireTime();
        expireView.setVisibility(View.VISIBLE);
        timerLabel.setVisibility(View.VISIBLE);
    }

    public void hideExpireTime(){
        expireView.setVisibility(View.GONE);
        timerLabel.setVisibility(View.GONE);

    }

    public void setProgress(long millis) {
        // The division is on long values, so hours is already a whole number. Only the minutes
        // keep a fraction, for ceil to round up.
        float hours = millis / (60 * 60 * 1000);
        // For example, 5,430,000 ms gives 1 hour and 1,830,000 ms left, which is 30.5 minutes and
        // shows as "01" and "31".
        float mins = (millis % (60 * 60 * 1000)) / (60 * 1000f);

        // The second test stops values that round up to 10, such as 9.2, from being padded into
        // "010".
        if (hours < 10.0f && (int) Math.ceil(hours) != 10) {
            hrText.setText(String.valueOf(0) + String.valueOf((int) Math.ceil(hours)));
        } else {
            hrText.setText(String.valueOf((int)Math.ceil(hours)));
        }

        if (mins < 10.0f && (int) Math.ceil(mins) != 10) {
            minText.setText(String.valueOf(0) + String.valueOf((int) Math.ceil(mins)));
        } else {
            minText.setText(String.valueOf((int)Math.ceil(mins)));
        }

        // A fraction just under a whole hour, such as 59.5, rounds up to 60. It is shown as 59 so
        // the minutes field never reads 60.
        if (minText.getText().toString().equals(String.valueOf(60))) {
            minText.setText("59");
        }

    }

    /**
     * Expiry is now plus the set duration. Calendar.HOUR is 12-hour (0-11); hour 0 shows as "12"
     * but is stored as "00".
     */
    private void updateExpireTime() {
        Calendar c = Calendar.getInstance();
        // The duration is added to the current time, so a day change or an AM/PM change is handled
        // by Calendar.
        int curSetTimeMins = (Integer.parseInt(getCurrentSetTime().substring(0, 2)) * 60) + Integer.parseInt(getCurrentSetTime().substring(2));

        c.add(Calendar.MINUTE, curSetTimeMins);

        if (c.get(Calendar.AM_PM) == Calendar.PM) {
            amPm.setText(getResources().getString(R.string.pb_pm));
        } else {
            amPm.setText(getResources().getString(R.string.pb_am));
        }

        // Calendar.HOUR runs from 0 to 11, so midnight and noon would show as "00". They are shown
        // as "12" instead.
        exHrText.setText(String.format(Locale.getDefault(), "%02d", c.get(Calendar.HOUR) == 0 ? 12 : c.get(Calendar.HOUR)));
        exMinText.setText(String.format(Locale.getDefault(), "%02d", c.get(Calendar.MINUTE)));
        String expiredTme = null;
        // The suffix is "am" when the two-digit AM_PM value matches the pb_time_initial resource,
        // and "pm" otherwise.
        if(String.format(Locale.getDefault(), "%02d", c.get(Calendar.AM_PM)).equals(getResources().getString(R.string.pb_time_initial)))
            expiredTme = String.format(Locale.getDefault(), "%02d", c.get(Calendar.HOUR)) + String.format(Locale.getDefault(), "%02d", c.get(Calendar.MINUTE)) + "am";
        else
            expiredTme = String.format(Locale.getDefault(), "%02d", c.get(Calendar.HOUR)) + String.format(Locale.getDefault(), "%02d", c.get(Calendar.MINUTE)) + "pm";

        String secondString = String.valueOf((c.get(Calendar.SECOND)));
        if (secondString.length() <= 1)
            secondString = String.valueOf(0) + secondString;
        String dateString = String.valueOf(c.get(Calendar.DATE));
        // The saved layout is hour (00–11), minute, suffix, two-digit second, then the unpadded
        // day of month. Hour 0, minute 20, second 7 on day 3 gives "0020", the suffix, "07" and
        // "3".
        expiredTme = expiredTme + secondString + dateString;
        DBUtils.saveExpiredTime(getContext().getApplicationContext(), expiredTme);
    }

    public void setExpiredTime(String expiredTme) {
        // Reads the layout saved by updateExpireTime: characters 0–2 are the hour, 2–4 the minute
        // and 4–6 the am/pm text. A stored "00" is shown as "12" to match the live display.
        exHrText.setText(expiredTme.substring(0, 2).equals("00") ? "12" : expiredTme.substring(0, 2));
        exMinText.setText(expiredTme.substring(2, 4));
        amPm.setText(expiredTme.substring(4, 6));
    }
}
