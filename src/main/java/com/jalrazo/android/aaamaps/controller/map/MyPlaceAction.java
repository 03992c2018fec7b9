package com.jalrazo.android.aaamaps.controller.map;

/** What happened to a place in My Places (carried in MY_PLACES_CHANGED broadcasts). */
public enum MyPlaceAction {
    ADDED,
    DELETED
}
