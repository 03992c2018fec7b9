package com.jalrazo.android.aaamaps.model.routing;

/** A stop as the router returns it. */
public class LocObj {
    private String singleLineAddress;
    private double rLat;
    private double rLong;

    public String getSingleLineAddress() { return singleLineAddress; }
    public double getRLat() { return rLat; }
    public double getRLong() { return rLong; }
}
