package com.jalrazo.android.aaamaps.model.mytrips;

/** One saved trip in the list. */
public class RouteItem {
    private String myRouteId;
    private String name;
    private String changeId;
    private String lastChange;

    public String getMyRouteId() { return myRouteId; }
    public void setMyRouteId(String myRouteId) { this.myRouteId = myRouteId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getChangeId() { return changeId; }
    public void setChangeId(String changeId) { this.changeId = changeId; }
    public String getLastChange() { return lastChange; }
    public void setLastChange(String lastChange) { this.lastChange = lastChange; }
}
