package com.jalrazo.android.aaamapsv2.modelsv2.mytripsv2;

/** The My Trips server's reply to saving, updating or deleting a trip. */
public class MyRouteAddDeleteResponseV2 {
    private String retCode;
    private String myRouteId;
    private String name;
    private String changeId;
    private String lastChange;

    public String getRetCode() { return retCode; }
    public String getMyRouteId() { return myRouteId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getChangeId() { return changeId; }
    public String getLastChange() { return lastChange; }
}
