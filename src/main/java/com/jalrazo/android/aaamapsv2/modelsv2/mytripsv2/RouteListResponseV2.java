package com.jalrazo.android.aaamapsv2.modelsv2.mytripsv2;

import com.jalrazo.android.aaamaps.model.mytrips.RouteItem;
import java.util.List;

/** The saved trips of a member. */
public class RouteListResponseV2 {
    private String retCode;
    private List<RouteItem> myRoutes;

    public String getRetCode() { return retCode; }
    public List<RouteItem> getMyRoutes() { return myRoutes; }
}
