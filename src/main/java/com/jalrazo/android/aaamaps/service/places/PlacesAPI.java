package com.jalrazo.android.aaamaps.service.places;

public class PlacesAPI {
}
