/*
 * Forwards app context values, free-text messages and caught exceptions to Crashlytics, and writes
 * a matching logcat line for each forward. Each method acts on its own with no shared state or
 * call order. Most setters send nothing when the string is null or empty, so a value set earlier
 * under that key stays in place. logToFabric, setClubCode and logException pass their argument
 * through unchecked.
 */
package com.jalrazo.android.common.util;

import android.text.TextUtils;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

public class CrashlyticsUtils {

    private static final String TAG = CrashlyticsUtils.class.getSimpleName();
    private static final String KEY_CLUB  = "Club-ID";
    private static final String KEY_ZIPCODE = "ZipCode";

    public void logToFabric(String message) {
        Crashlytics.log(message);
        Log.i(TAG, "Message logged to crashlytics");
    }

    public void setClubCode(String clubCode) {
        Crashlytics.setString(KEY_CLUB, clubCode);
        Log.i(TAG, "Club code logged to crashlytics");
    }

    public void setZipCode(String zipcode) {
        if(!TextUtils.isEmpty(zipcode)) {
            Crashlytics.setString(KEY_ZIPCODE, zipcode);
            Log.i(TAG, "Zip code logged to crashlytics");
        }
    }

    public void logWithKey(String key, String message) {
        // Both key and value must be non-empty; if either is null or empty, nothing is sent to
        // Crashlytics and nothing is logged.
        if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(message)) {
            Crashlytics.setString(key, message);
            Log.i(TAG, "Message logged to crashlytics with a key");
        }
    }

    public void setUserIdentifier(String usreIdentifier){
        if(!TextUtils.isEmpty(usreIdentifier)) {
            Crashlytics.setUserIdentifier(usreIdentifier);
            Log.i(TAG, "User Identifier added");
        }
    }

    public void setUserName(String userName){
        if(!TextUtils.isEmpty(userName)) {
            Crashlytics.setUserName(userName);
            Log.i(TAG, "User name added");
        }
    }

    public void setUserEmail(String email){
        if(!TextUtils.isEmpty(email)) {
            Crashlytics.setUserEmail(email);
            Log.i(TAG, "Email added");
        }
    }

    public void logException(Exception e) {
        Crashlytics.logException(e);
        // Logged at error level; the exception's localized message can be null, which the
        // concatenation prints as "null".
        Log.e(TAG, "Crash reported to Fabric - " + e.getLocalizedMessage());
    }
}
