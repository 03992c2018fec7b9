package com.zendania.android.parkingbuddy.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Util class to support all saving and retrieving shared preference functions
 * for the android application
 */
public class DBUtils {

    /**
     * Every key lives in this one preferences file. Renaming the file or any key string below
     * orphans values already saved on a device.
     */
    private static final String PREFERENCES
            = "ParkingBuddyPreferences";
    private static final String PROPERTY_ACTIVITY_RELAUNCHED_KEY
            = "ActivityRelaunched";
    private static final String PROPERTY_MAP_RELAUNCHED_KEY
            = "MapRelaunched";
    private static final String PROPERTY_LOCATION_LAT_KEY
            = "ParkingBuddyLocationLat";
    private static final String PROPERTY_LOCATION_LON_KEY
            = "ParkingBuddyLocationLon";
    private static final String PROPERTY_CURRENT_TIME_KEY
            = "ParkingBuddyCurrentTime";
    /**
     * The stored key is the string "ParkingBuddyFlag", not the constant name, so changing the
     * string loses saved launch state.
     */
    private static final String PROPERTY_LAUNCHED_FRAGMENT_KEY
            = "ParkingBuddyFlag";
    private static final String PROPERTY_EXPIRED_TIME_KEY
            = "ParkingBuddyExpiredTime";
    /**
     * This key holds an int and PROPERTY_TIMER_SET_TIME_KEY holds a long. Each key must be read
     * with the type it was written with, or SharedPreferences throws ClassCastException.
     */
    private static final String PROPERTY_SET_TIME_KEY
            = "ParkingBuddySetTimeKey";
    private static final String PROPERTY_TIMER_FINISHED_KEY
            = "ParkingBuddyTimerTimerFinished";
    private static final String PROPERTY_IMAGE_URI_KEY
            = "ParkingBuddyGalleryImage";
    private static final String PROPERTY_TIMER_SET_TIME_KEY
            = "ParkingBuddyTimerSetTime";
    private static final String PROPERTY_TIMER_DURATION_KEY
            = "ParkingBuddyTimerDuration";


    /**
     * Method to save time the timer is set to
     * @param context - context provided to obtain shared preferences
     * @param timerSetTime time the timer is set to
     */
    public static void saveTimerSetTime(final Context context,
                                        final long timerSetTime) {
        final SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putLong(PROPERTY_TIMER_SET_TIME_KEY,
                timerSetTime);
        // apply() updates the in-memory copy at once and writes to disk in the background. A read
        // straight after sees the new value, but a process kill before the write may lose it.
        editor.apply();
    }

    /**
     * Method to save carLocation Latitude and Longitude as raw long bits in
     * shared preferences
     * @param context - context to obtain shared preferences from
     * @param latitude - latitude of carLocation
     * @param longitude - longitude of carLocation
     */
    public static void saveCarLocation(final Context context,
                                       final double latitude,
                                       final double longitude) {
        final SharedPreferences.Editor editor = getPreferences(context).edit();
        // SharedPreferences has no double type. Storing the raw bit pattern in a long keeps the
        // exact value, which putFloat would round.
        editor.putLong(PROPERTY_LOCATION_LAT_KEY,
                Double.doubleToRawLongBits(latitude));
        editor.putLong(PROPERTY_LOCATION_LON_KEY,
                Double.doubleToRawLongBits(longitude));
        // Both coordinates are applied by one editor, so a reader never sees a new latitude paired
        // with an old longitude.
        editor.apply();
    }

    /**
     * Method to save if a fragment has been launched or not
     * @param context - context to obtain shared preferences from
     * @param launched - launched boolean
     */
    public static void saveLaunchedFragment(final Context context,
                                            final boolean launched) {
        final SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean(PROPERTY_LAUNCHED_FRAGMENT_KEY,
                launched);
        editor.apply();
    }

    /**
     * Method to save current time in string
     * @param context - context to obtain shared preferences from
     * @param currentTime - current time string
     */
    public static void saveCurrentTime(final Context context,
                                       final String currentTime) {
        final SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(PROPERTY_CURRENT_TIME_KEY,
                currentTime);
        editor.apply();
    }

    /**
     * Saves time the timer is set to
     * @param context - Context to obtain shared preferences from
     * @param setTime- time the timer is set to
     */
    public static void saveSetTime(final Context context,
                                   final int setTime) {
        final SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putInt(PROPERTY_SET_TIME_KEY,
                setTime);
        editor.apply();
    }

    /**
     * Method to save activity re-launched boolean
     * @param context - Context to obtain shared preferences from
     * @param relaunched - activity re-launched boolean
     */
    public static void saveActivityRelaunched(final Context context,
                                              final boolean relaunched) {
        final SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean(PROPERTY_ACTIVITY_RELAUNCHED_KEY,
                relaunched);
        editor.apply();
    }

    /**
     * Method to save map re-launched boolean
     * @param context - Context to obtain shared preferences from
     * @param relaunched - map re-launched boolean
     */
    public static void saveMapRelaunched(final Context context,
                                              final boolean relaunched) {
        final SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean(PROPERTY_MAP_RELAUNCHED_KEY,
                relaunched);
        editor.apply();
    }
    /**
     * Method to save uri string of the gallery image
     * @param context - Context to obtain shared preferences from
     * @param uri  - uri string of image
     */
    public static void saveImageUri(final Context context,
                                    final String uri) {
        final SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(PROPERTY_IMAGE_URI_KEY,
                uri);
        editor.apply();
    }

    /**
     * Method for saving expired time in string in shared preferences
     * @param context - Context to obtain shared preferences from
     * @param expired - string of expired time
     */
    public static void saveExpiredTime(final Context context,
                                       final String expired) {
        final SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(PROPERTY_EXPIRED_TIME_KEY,
                expired);
        editor.apply();
    }

    /**
     * Method for saving the timer duration into the shared preferences
     * @param context - Context to obtain shared preferences from
     * @param duration - timer duration
     */
    public static void saveTimerDuration(final Context context,
                                         final int duration) {
        final SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putInt(PROPERTY_TIMER_DURATION_KEY,
                duration);
        editor.apply();
    }

    /**
     * Method for saving timer finished boolean into the shared preferences
     * @param context - Context to obtain shared preferences from
     * @param finished - finished boolean
     */
    public static void saveTimerFinished(final Context context,
                                         final boolean finished) {
        final SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean(PROPERTY_TIMER_FINISHED_KEY,
                finished);
        editor.apply();
    }

    /**
     * Method to return the time the timer is set to
     * @param context - context to obtain shared preferences from
     * @return time timer set to, 0 if not saved
     */
    public static long getTimerSetTime(final Context context) {
        // Returns 0 when nothing is saved, which cannot be told apart from a saved 0.
        return getPreferences(context).getLong(PROPERTY_TIMER_SET_TIME_KEY, 0);
    }

    /**
     * Method to return the uri string of the gallery image
     * @param context - context to obtain shared preferences from
     * @return uri string of the gallery image
     */
    public static String getImageUri(final Context context) {
        // Returns null when no image uri has been saved or after clearSaver.
        return getPreferences(context).getString(PROPERTY_IMAGE_URI_KEY, null);
    }

    /**
     * Method to return timer duration from shared preferences
     * @param context - context to obtain shared preferences from
     * @return - return timer duration
     */
    public static int getTimerDuration(final Context context) {
        // Returns 0 when unset; the same key must only ever be written with putInt.
        return getPreferences(context).getInt(PROPERTY_TIMER_DURATION_KEY, 0);
    }

    /**
     * Method to return current time string from shared preferences
     * @param context - context to obtain shared preferences from
     * @return - return current time in string
     */
    public static String getCurrentTime(final Context context) {
        // Returns null when unset, so callers must handle a missing string.
        return getPreferences(context).getString(PROPERTY_CURRENT_TIME_KEY, null);
    }

    /**
     * Method to return time the timer is set to from shared preferences
     * @param context - context to obtain shared preferences from
     * @return - time the timer was set to
     */
    public static int getSetTime(final Context context) {
        // Returns 0 when unset; read as int to match saveSetTime, unlike getTimerSetTime.
        return getPreferences(context).getInt(PROPERTY_SET_TIME_KEY, 0);
    }

    /**
     * Method to return if a fragment has been launched
     * @param context - context to obtain shared preferences from
     * @return - if a fragment has been launched
     */
    public static boolean getLaunchedFragment(final Context context) {
        // Returns false until saveLaunchedFragment is called and again after clearSaver.
        return getPreferences(context).getBoolean(PROPERTY_LAUNCHED_FRAGMENT_KEY, false);
    }

    /**
     * Method to return if activity has been re-launched
     * @param context - context to obtain shared preferences from
     * @return - if activity has been re-launched or not
     */
    public static boolean getActivityRelaunched(final Context context) {
        return getPreferences(context).getBoolean(PROPERTY_ACTIVITY_RELAUNCHED_KEY, false);
    }

    /**
     * Method to return if map has been re-launched
     * @param context - context to obtain shared preferences from
     * @return - if map has been re-launched or not
     */
    public static boolean getMapRelaunched(final Context context) {
        return getPreferences(context).getBoolean(PROPERTY_MAP_RELAUNCHED_KEY, false);
    }

    /**
     * Method to return expired time in string from shared preferences
     * @param context - context to obtain shared preferences from
     * @return - timer expired time string
     */
    public static String getExpiredTime(final Context context) {
        return getPreferences(context).getString(PROPERTY_EXPIRED_TIME_KEY, null);
    }

    /**
     * Method to get car location latitude from shared preferences
     * @param context - context to obtain shared preferences from
     * @return - car location latitude
     */
    public static double getCarLocationLat(final Context context) {
        // A missing key gives long bits 0, which decode to 0.0. An unsaved location therefore
        // reads as (0.0, 0.0), the same as a stored zero coordinate.
        return Double.longBitsToDouble(getPreferences(context).getLong(PROPERTY_LOCATION_LAT_KEY, 0));
    }

    /**
     * Method to get car location longitude from shared preferences
     * @param context - context to obtain shared preferences from
     * @return - car location longitude
     */
    public static double getCarLocationLon(final Context context) {
        return Double.longBitsToDouble(getPreferences(context).getLong(PROPERTY_LOCATION_LON_KEY, 0));
    }

    /**
     * Method to get timer finished boolean from shared preferences
     * @param context - context to obtain shared preferences from
     * @return - timer finished boolean
     */
    public static boolean getTimerFinished(final Context context) {
        return getPreferences(context).getBoolean(PROPERTY_TIMER_FINISHED_KEY, false);
    }

    /**
     * Method to return a shared preference object from the context
     * provided
     * @param context - context to obtain shared preference from
     * @return - shared preference object for the application in context
     */
    private static SharedPreferences getPreferences(final Context context) {
        // MODE_PRIVATE restricts the file to this app. All getters and setters go through here, so
        // they always share the same file.
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Method to clear the entire shared preference of an app in context
     * provided
     * @param context - context to obtain shared preferences from
     */
    public static void clearSaver(final Context context) {
        final SharedPreferences.Editor editor = getPreferences(context).edit();
        // Removes every key in the file, car location and timer state included. Afterwards every
        // getter returns its default: 0, 0.0, false or null.
        editor.clear();
        editor.apply();
    }

}
