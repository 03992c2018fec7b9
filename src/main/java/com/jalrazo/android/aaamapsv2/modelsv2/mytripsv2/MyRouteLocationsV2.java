package com.jalrazo.android.aaamapsv2.modelsv2.mytripsv2;

import com.jalrazo.android.aaamaps.model.mytrips.Location;
import java.util.List;

/** The body sent to save a trip: its stops and route options. */
public class MyRouteLocationsV2 {
    private List<Location> locations;
    private RouteOptionsV2 routeOptions;

    public List<Location> getLocations() { return locations; }
    public void setLocations(List<Location> locations) { this.locations = locations; }
    public RouteOptionsV2 getRouteOptions() { return routeOptions; } public void setRouteOptions(RouteOptionsV2 routeOptions) { this.routeOptions = routeOptions; }
}
