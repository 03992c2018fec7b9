package com.jalrazo.android.aaamaps.model.geo;

public class GeocodedLocation {
}
