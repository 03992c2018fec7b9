package com.jalrazo.android.aaamaps.model.drivetrips;

public class DriveTripsDetailsResponse {
}
