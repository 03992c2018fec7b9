package com.jalrazo.android.discounts.model.clubcodes;

import android.content.Context;

import com.jalrazo.android.discounts.BaseApplication;
import com.jalrazo.android.discounts.util.Log;

/**
 * Determines club association (ACG, ACE, ACA) from a member's club code.
 * Once a check matches, its flag stays set.
 */
public class ClubCodes {
    String TAG = ClubCodes.class.getSimpleName();
    /**
     * Read when the object is constructed, so BaseApplication must already have an instance before
     * any ClubCodes is created.
     */
    Context context = BaseApplication.getInstance().getApplicationContext();

    /**
     * Each flag starts false and is only ever set to true. Once a check matches, later null or
     * non-matching codes on the same object still return true.
     */
    Boolean isClubACG = false;
    Boolean isClubACE = false;
    Boolean isClubACA = false;

    public ClubCodes() {
    }

    /**
     * Codes match only as exact three-character strings, so leading zeros matter: "14" does not
     * match "014". A null code leaves the flag unchanged.
     */
    public Boolean clubACGCheck(String clubCode) {

        // See if this club code belongs to the club.
        // If so set flag
        if (clubCode != null) {
            // ACG = 014, 020, 047, 049, 069, 113, 270;
            if (clubCode.equals("014") || clubCode.equals("020") || clubCode.equals("047") || clubCode.equals("049") || clubCode.equals("069") || clubCode.equals("113") || clubCode.equals("270")) {
                isClubACG = true;
                Log.d(TAG, "Gimbal: Member is associated with ACG Club: " + clubCode + " isClubACG: " + isClubACG);
            }
        }

        return isClubACG;
    }

    /**
     * Same rules as the ACG check, with its own list of codes and its own sticky flag.
     */
    public Boolean clubACECheck(String clubCode) {

        // See if this club code belongs to the club.
        // If so set flag
        if (clubCode != null) {
            // ACE = 004, 252, 601, 018, 036, 258, 001, 065, 215, 240, 097;
            if (clubCode.equals("004") || clubCode.equals("252") || clubCode.equals("601") || clubCode.equals("018") || clubCode.equals("036") || clubCode.equals("258") || clubCode.equals("001") || clubCode.equals("065") || clubCode.equals("215") || clubCode.equals("240") || clubCode.equals("097")) {
                isClubACE = true;
                Log.d(TAG, "Gimbal: Member is associated with ACE Club: " + clubCode + " isClubACE: " + isClubACE);
            }
        }

        return isClubACE;
    }

    /**
     * Same rules as the ACG check, with its own list of codes and its own sticky flag.
     */
    public Boolean clubACACheck(String clubCode) {

        // See if this club code belongs to the club.
        // If so set flag
        if (clubCode != null) {
            // ACA = 007, 164, 176, 212, 241;
            if (clubCode.equals("007") || clubCode.equals("164") || clubCode.equals("176") || clubCode.equals("212") || clubCode.equals("241")) {
                isClubACA = true;
                Log.d(TAG, "Gimbal: Member is associated with ACA Club: " + clubCode + " isClubACGA: " + isClubACA);
            }
        }

        return isClubACA;
    }
}
