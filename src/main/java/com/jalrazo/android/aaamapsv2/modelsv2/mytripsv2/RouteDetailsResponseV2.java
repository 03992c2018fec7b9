package com.jalrazo.android.aaamapsv2.modelsv2.mytripsv2;

import com.jalrazo.android.aaamaps.model.mytrips.RouteDetailsResponse;

/** The stops (and options) of one saved trip: the first generation's reply plus the route options. */
public class RouteDetailsResponseV2 extends RouteDetailsResponse {
    private RouteOptionsV2 routeOptions;

    public RouteOptionsV2 getRouteOptions() { return routeOptions; }
}
