package com.jalrazo.android.aaamaps.model.registration;

/** The trip-planner registration server's reply. */
public class Registration {
    private int retCode;

    public int getRetCode() { return retCode; }
}
