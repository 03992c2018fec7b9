package com.jalrazo.android.aaamapsv2.modelsv2.routingv2;

/** A stop as the router returns it. */
public class LocObjV2 {
    private String singleLineAddress;
    private double rLat;
    private double rLong;

    public String getSingleLineAddress() { return singleLineAddress; }
    public double getRLat() { return rLat; }
    public double getRLong() { return rLong; }
}
