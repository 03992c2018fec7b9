package com.jalrazo.android.aaamaps.model.mytrips;

import java.util.List;

/** The body sent to save a trip: its stops. */
public class MyRouteLocations {
    private List<Location> locations;
    

    public List<Location> getLocations() { return locations; }
    public void setLocations(List<Location> locations) { this.locations = locations; }
    
}
