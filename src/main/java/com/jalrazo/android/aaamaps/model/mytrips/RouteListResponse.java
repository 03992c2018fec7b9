package com.jalrazo.android.aaamaps.model.mytrips;

import java.util.List;

/** The saved trips of a member. */
public class RouteListResponse {
    private String retCode;
    private List<RouteItem> myRoutes;

    public String getRetCode() { return retCode; }
    public List<RouteItem> getMyRoutes() { return myRoutes; }
}
