package com.jalrazo.android.aaamapsv2.modelsv2.routingv2;

/** A stop as the router returns it. */
public class LocObjV2 {
    private String singleLineAddress;
    private String rLat;
    private String rLong;

    public String getSingleLineAddress() { return singleLineAddress; }
    public String getRLat() { return rLat; }
    public String getRLong() { return rLong; }
}
