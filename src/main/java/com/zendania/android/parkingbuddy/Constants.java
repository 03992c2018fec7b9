/*
 * Shared string keys, labels and numbers for the parking timer app. Fragment tags and intent ids
 * name components, and MESSAGE_TAG and TITLE_TAG are the extra keys PBAlertReceiver reads to fill
 * in its notification. The numeric values are factors for converting between milliseconds,
 * seconds, minutes, hours and days.
 */
package com.zendania.android.parkingbuddy;

public class Constants {

    /**
     * Tags to identify the fragments
     */
    public static final String MAP_FRAGMENT_TAG     = "MapFragment";
    public static final String TIMER_FRAGMENT_TAG   = "TimerFragment";
    public static final String PHOTO_FRAGMENT_TAG   = "PhotoFragment";

    public static final String CAMERA_ACTION = "Camera Action";
    public static final String CAMERA_VIEW_PICTURE = "View Picture";

    public static final String ALERT_DIALOG_TITLE = "Select Option Below";
    public static final String ALERT_DIALOG_TAKE_PICTURE = "Take Picture";
    public static final String ALERT_DIALOG_CHOOSE_PICTURE = "Choose Picture";
    public static final CharSequence ALERT_DIALOG_CHANGE_PICTURE = "Change Picture";
    public static final String ALERT_DIALOG_CANCEL = "Cancel";

    public static final String PHOTO_DIALOG_TAG = "Photo Dialog";
    public static final String TIMER_TAG = "Timer Tag";

    /**
     * Intent ids for the timer elapsed and warning intents.
     */
    public static final String TIMER_ELAPSED_INTENT_ID = "com.zendania.android.parkingbuddy.elapsed";

    public static final String TIMER_WARNING_INTENT_ID = "com.zendania.android.parkingbuddy.warning";

    /*
     * Generic message and title tags
     */
    public static final String MESSAGE_TAG = "message";
    public static final String TITLE_TAG = "title";


    /*
     *  Time conversion values
     */
    public static final int ZERO_TIME = 0;
    public static final int ZERO_LENGTH = 0;
    /**
     * For example, 90 minutes is 90 × 60000 = 5400000 ms.
     */
    public static final int MILLISECONDS_IN_A_MINUTE = 60000;
    /**
     * Equals MINUTES_IN_AN_HOUR × MILLISECONDS_IN_A_MINUTE, 60 × 60000; an int holds it easily,
     * but products of it can pass the int limit after about 596 hours.
     */
    public static final int MILLISECONDS_IN_AN_HOUR = 3600000;
    public static final int MILLISECONDS_IN_A_SECOND = 1000;

    /**
     * For example, 150 minutes splits into 150 / 60 = 2 hours and 150 % 60 = 30 minutes.
     */
    public static final int MINUTES_IN_AN_HOUR = 60;
    public static final int HOURS_IN_A_DAY = 24;

    public static final int SECONDS_IN_A_MINUTE = 60;

    /*
     * Preemptive timer warning value: 10 minutes in this case.
     */
    public static final int PREEMPTIVE_WARNING_MINUTES = 10;

    /*
     * Multiplier factor for PM when converting military hour to actual clock hour.
     */

    public static final int PM_MULTIPLIER_FACTOR = 12;


    /**
     * These two labels have package access, so only classes in com.zendania.android.parkingbuddy
     * can use them.
     */
    static final String ADD_MORE_TIME = "Add More Time";
    static final String CLEAR_ALL_DATA = "Clear all data from expired timer";


    public static final long LAT_LON_DEFAULT_LONG = 0;
    public static final double LAT_LON_DEFAULT_DOUBLE = 0;
}
