/*
 * Stores values per member in one private preferences file by putting the current user's member
 * number and an underscore in front of each key. Each getInstance call builds a new object that
 * reads the member number at that moment.
 */
package com.jalrazo.ccmframework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.jalrazo.ccmframework.api.FrameworkApi;

public class SharedPreferenceUtils extends Activity {
    public static final String PREFS_NAME = "SharedPreferences";
    private final SharedPreferences mPreferences;
    private String mMemberNumber;

    private SharedPreferenceUtils(Context mContext){
        mPreferences = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Read once here, so if the current user changes later, this instance keeps using the old
        // number.
        mMemberNumber = FrameworkApi.getInstance().getAppConfig().getCurrentUser().getMemberNumber();
    }

    public static SharedPreferenceUtils getInstance(Context mContext){
        return new SharedPreferenceUtils(mContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void setLongValueToKey(String key, Long value) {
        SharedPreferences.Editor mEditor = mPreferences.edit();
        // Example: member 123 and key "visits" give the stored key "123_visits"; apply writes to
        // disk in the background.
        mEditor.putLong(mMemberNumber+"_"+key, value);
        mEditor.apply();
    }

    public Long getLongValueFromKey(String key) {
        // Returns -1 when nothing is stored under the prefixed key.
        return mPreferences.getLong(mMemberNumber+"_"+key, -1);
    }

    public void setIntegerValueToKey(String key, int value) {
        SharedPreferences.Editor mEditor = mPreferences.edit();
        mEditor.putInt(mMemberNumber+"_"+key, value);
        mEditor.apply();
    }

    public int getIntegerValueFromKey(String key) {
        // A missing key reads as 0, which looks the same as a stored 0.
        return mPreferences.getInt(mMemberNumber+"_"+key, 0);
    }

    public void setStringValueToKey(String key, String value) {
        SharedPreferences.Editor mEditor = mPreferences.edit();
        mEditor.putString(mMemberNumber+"_"+key, value);
        mEditor.apply();
    }

    public String getStringValueFromKey(String key) {
        return mPreferences.getString(mMemberNumber+"_"+key, "");
    }

    public void removeKey(String key) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.remove(mMemberNumber+"_"+key);
        editor.apply();
    }

    public void removeAllKeys() {
        SharedPreferences.Editor editor = mPreferences.edit();
        // Clears the whole file, including every member's keys, not just the current prefix.
        editor.clear();
        editor.apply();
    }
}
