package com.jalrazo.android.aaamaps.model.registration;

/** The trip-planner registration server's reply. */
public class Registration {
    private String retCode;

    public String getRetCode() { return retCode; }
}
