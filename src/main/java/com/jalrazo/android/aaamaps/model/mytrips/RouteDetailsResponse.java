package com.jalrazo.android.aaamaps.model.mytrips;

public class RouteDetailsResponse {
}
