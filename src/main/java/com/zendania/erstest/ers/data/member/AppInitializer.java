package com.zendania.erstest.ers.data.member;

import android.app.Activity;
import android.os.Bundle;

/**
 * The member the roadside module works for: membership number and club id, taken from the extras
 * of the intent that opened the screen ("membershipNumber", "clubId").
 */
public final class AppInitializer {
    public static final String EXTRA_MEMBERSHIP_NUMBER = "membershipNumber";
    public static final String EXTRA_CLUB_ID = "clubId";

    private static final AppInitializer INSTANCE = new AppInitializer();

    private String membershipNumber;
    private String clubId;

    private AppInitializer() {
    }

    public static AppInitializer getInstance() {
        return INSTANCE;
    }

    /** Initialises the module for the screen's member. */
    public static void initialize(Activity activity) {
        Bundle extras = activity.getIntent().getExtras();
        INSTANCE.membershipNumber = extras == null ? null : extras.getString(EXTRA_MEMBERSHIP_NUMBER);
        INSTANCE.clubId = extras == null ? null : extras.getString(EXTRA_CLUB_ID);
    }

    public String getMembershipNumber() {
        return membershipNumber;
    }

    public String getClubId() {
        return clubId;
    }
}
