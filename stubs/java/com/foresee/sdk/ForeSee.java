package com.foresee.sdk;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ForeSee survey SDK (not served): keeps the custom values the app passes and
 * answers each eligibility check with no survey (no survey service is rebuilt).
 */
public final class ForeSee {

    private static final Map<String, String> CPP_VALUES = new HashMap<>();

    private ForeSee() {
    }

    public static synchronized void addCPPValue(String key, String value) {
        CPP_VALUES.put(key, value);
    }

    public static synchronized String getCPPValue(String key) {
        return CPP_VALUES.get(key);
    }

    public static void checkIfEligibleForSurvey() {
        Log.d("ForeSee", "survey check " + CPP_VALUES + ": no survey");
    }
}
