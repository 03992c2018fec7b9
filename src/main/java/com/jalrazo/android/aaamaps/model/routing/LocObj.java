package com.jalrazo.android.aaamaps.model.routing;

/** A stop as the router returns it. */
public class LocObj {
    private String singleLineAddress;
    private String rLat;
    private String rLong;

    public String getSingleLineAddress() { return singleLineAddress; }
    public String getRLat() { return rLat; }
    public String getRLong() { return rLong; }
}
