package com.jalrazo.android.aaamaps.util;

public enum DistanceUnits {
        MILES,
        KILOMETERS,
        /**
         * getDistanceBetweenPoint returns plain metres for METERS or any unrecognised unit.
         */
        METERS
}
