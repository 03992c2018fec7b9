/*
 * Stores one boolean per onboarding key in a private SharedPreferences file named after this
 * class's simple name. Callers read or set a single flag by key. The reset and any-shown checks
 * cover only six hard-coded keys, so a flag stored under any other key is neither cleared nor
 * counted. Every method is static, opens the preferences on each call and writes with apply, so
 * the writes are committed asynchronously.
 */
package com.jalrazo.android.aaamapsv2.repositoryv2.onboardingv2;

import android.content.Context;
import android.content.SharedPreferences;

public class OnBoardingStateRepoV2 {

    /**
     * A key that was never written reads as false.
     */
    public static boolean wasOnBoardShown(Context context, String ONBOARD_KEY) {

        SharedPreferences settings = context.getSharedPreferences(
                OnBoardingStateRepoV2.class.getSimpleName(), Context.MODE_PRIVATE);

        boolean onBoardShown = settings.getBoolean(ONBOARD_KEY, false);
        return onBoardShown;
    }

    public static void setWasOnBoardShown(Context context, String ONBOARD_KEY, boolean onBoardShown) {
        SharedPreferences settings = context.getSharedPreferences(
                OnBoardingStateRepoV2.class.getSimpleName(), Context.MODE_PRIVATE);
        settings.edit().putBoolean(ONBOARD_KEY, onBoardShown).apply();
    }

    /**
     * Writes false to the six fixed keys, each in its own applied edit, rather than removing them.
     * The keys stay present but read as not shown.
     */
    public static void clearOnBoardShown(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                OnBoardingStateRepoV2.class.getSimpleName(), Context.MODE_PRIVATE);
        settings.edit().putBoolean("ONBOARD_MAIN_MENU", false).apply();
        settings.edit().putBoolean("ONBOARD_MAP", false).apply();
        settings.edit().putBoolean("ONBOARD_MAP_POI_CARD", false).apply();
        settings.edit().putBoolean("ONBOARD_MAP_POI_LIST", false).apply();
        settings.edit().putBoolean("ONBOARD_DIRECTIONS_ITINERARY", false).apply();
        settings.edit().putBoolean("ONBOARD_MAP_DIRECTIONS_PAGER", false).apply();
    }

    /**
     * Returns true if at least one of the six fixed keys holds true. Every key is checked, but the
     * result is the same as stopping at the first true value.
     */
    public static boolean wereAnyOnBoardShown(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                OnBoardingStateRepoV2.class.getSimpleName(), Context.MODE_PRIVATE);
        boolean wereAnyOnBoardViewed = false;
        if (settings.getBoolean("ONBOARD_MAIN_MENU", false)) {
            wereAnyOnBoardViewed = true;
        }
        if (settings.getBoolean("ONBOARD_MAP", false)) {
            wereAnyOnBoardViewed = true;
        }
        if (settings.getBoolean("ONBOARD_MAP_POI_CARD", false)) {
            wereAnyOnBoardViewed = true;
        }
        if (settings.getBoolean("ONBOARD_MAP_POI_LIST", false)) {
            wereAnyOnBoardViewed = true;
        }
        if (settings.getBoolean("ONBOARD_DIRECTIONS_ITINERARY", false)) {
            wereAnyOnBoardViewed = true;
        }
        if (settings.getBoolean("ONBOARD_MAP_DIRECTIONS_PAGER", false)) {
            wereAnyOnBoardViewed = true;
        }
        return wereAnyOnBoardViewed;
        }
}
