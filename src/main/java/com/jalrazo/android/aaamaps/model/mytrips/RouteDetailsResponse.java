package com.jalrazo.android.aaamaps.model.mytrips;

import java.util.List;

/** The stops (and options) of one saved trip. */
public class RouteDetailsResponse {
    private String retCode;
    private String myRouteId;
    private List<Location> locations;
    

    public String getRetCode() { return retCode; }
    public String getMyRouteId() { return myRouteId; }
    public List<Location> getLocations() { return locations; }
    
}
