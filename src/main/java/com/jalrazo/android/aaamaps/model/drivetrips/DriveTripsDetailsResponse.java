package com.jalrazo.android.aaamaps.model.drivetrips;

import com.jalrazo.android.aaamaps.model.mytrips.Location;
import java.util.List;

/** The stops of one drive trip (GETMYROUTEDETAILS). */
public class DriveTripsDetailsResponse {
    private String retCode;
    private List<Location> locations;

    public String getRetCode() { return retCode; }
    public List<Location> getLocations() { return locations; }
}
