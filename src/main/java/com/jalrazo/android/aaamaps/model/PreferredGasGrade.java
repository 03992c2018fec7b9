package com.jalrazo.android.aaamaps.model;

/** The fuel grade whose price a gas station card and list show. */
public enum PreferredGasGrade {
    NONE,
    REGULAR,
    MID_GRADE,
    PREMIUM,
    DIESEL,
    BIO_DIESEL,
    E85
}
