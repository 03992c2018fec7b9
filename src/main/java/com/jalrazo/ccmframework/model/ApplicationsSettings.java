/*
 * Gson model of location-change thresholds and a CCM flag, read through getters only; each field
 * is bound to the JSON key in its matching constant.
 */
package com.jalrazo.ccmframework.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApplicationsSettings {

    /**
     * Each key must match the JSON property name exactly; renaming one changes which property
     * fills the field.
     */
    public static final String SIGNIFICANT_DISTANCE_CHANGE = "SignificantDistanceChangeInMeters",
            SIGNIFICANT_TIME_CHANGE_IN_MS =  "SignificantTimeChangeInMilliseconds",
            SIGNIFICANT_DELAY = "SignificantLocationChangeDelay",
            USE_CCM_FOR_ANDROID = "UseCCMforAndroid";

    /**
     * A missing key leaves its int field at 0, or isUsingCCM at false.
     */
    @SerializedName(SIGNIFICANT_DISTANCE_CHANGE)
    @Expose
    int            mDistanceChange;
    @SerializedName(SIGNIFICANT_TIME_CHANGE_IN_MS)
    @Expose
    int            mTimeChange;
    @SerializedName(SIGNIFICANT_DELAY)
    @Expose
    int            mSignificantDelay;
    @Expose
    @SerializedName(USE_CCM_FOR_ANDROID)
    boolean isUsingCCM;

    public int getDistanceChange() {
        return mDistanceChange;
    }

    public boolean getIsUsingCcm() {
        return isUsingCCM;
    }

    public int getSignificantDelay() {
        return mSignificantDelay;
    }

    public int getTimeChange() {
        return mTimeChange;
    }
}
