package com.drarorio.platform;

/** A band's place on the scale; the server numbers them 1 to 5. */
public enum ScoreBandType {
    VERY_NEGATIVE, NEGATIVE, NEUTRAL, POSITIVE, VERY_POSITIVE;

    public static ScoreBandType fromValue(int value) {
        return value >= 1 && value <= 5 ? values()[value - 1] : null;
    }
}
