package com.drarorio.sdk.enums;

public enum FloJourneyEventType {
    ACCELERATION, BRAKING, CALL_ENDED, CALL_STARTED, CORNERING_LEFT, CORNERING_RIGHT
}
