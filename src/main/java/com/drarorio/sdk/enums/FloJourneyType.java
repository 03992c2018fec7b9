package com.drarorio.sdk.enums;

/** How the user tagged a journey. */
public enum FloJourneyType {
    NOT_YET_TAGGED, CAR, BUS, PASSENGER, TRAIN, BOAT, PLANE, BIKE, WALKING, PERSONAL, OTHER
}
