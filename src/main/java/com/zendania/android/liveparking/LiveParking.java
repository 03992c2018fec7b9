/*
 * Names the intent extra keys under which LiveParkingActivity reads the club id and membership
 * number.
 */
package com.zendania.android.liveparking;

public interface LiveParking
{
    String CLUB_ID_KEY = "CLUB_ID";
    String MEMBERSHIP_NUMBER_KEY = "MEMBERSHIP_NUMBER";
}
