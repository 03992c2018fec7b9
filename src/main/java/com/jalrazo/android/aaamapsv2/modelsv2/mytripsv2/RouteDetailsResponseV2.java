package com.jalrazo.android.aaamapsv2.modelsv2.mytripsv2;

import com.jalrazo.android.aaamaps.model.mytrips.Location;
import java.util.List;

/** The stops (and options) of one saved trip. */
public class RouteDetailsResponseV2 {
    private String retCode;
    private String myRouteId;
    private List<Location> locations;
    private RouteOptionsV2 routeOptions;

    public String getRetCode() { return retCode; }
    public String getMyRouteId() { return myRouteId; }
    public List<Location> getLocations() { return locations; }
    public RouteOptionsV2 getRouteOptions() { return routeOptions; }
}
