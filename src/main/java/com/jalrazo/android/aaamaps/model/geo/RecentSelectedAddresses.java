package com.jalrazo.android.aaamaps.model.geo;

import java.util.ArrayList;
import java.util.List;

/** The addresses chosen last in search, newest first. */
public class RecentSelectedAddresses {
    private List<GeocodedLocation> geocodedLocations = new ArrayList<>();

    public List<GeocodedLocation> getGeocodedLocations() { return geocodedLocations; }
}
