package com.jalrazo.android.aaamapsv2.enumsv2;

/** The screen the home menu opens. */
public enum LaunchActionV2 {
    MAPS,
    SEARCH,
    PROFILE,
    SETTINGS,
    DRIVE_TRIPS,
    TRAVEL_GUIDES,
    HOTELS,
    RESTAURANTS
}
