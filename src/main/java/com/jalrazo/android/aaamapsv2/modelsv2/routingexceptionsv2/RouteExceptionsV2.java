package com.jalrazo.android.aaamapsv2.modelsv2.routingexceptionsv2;

import java.util.ArrayList;
import java.util.List;

/** The route exceptions of a trip, one a leg. */
public class RouteExceptionsV2 {
    private final List<RouteExceptionItemV2> items = new ArrayList<>();

    public void add(RouteExceptionItemV2 item) { items.add(item); }
    public int size() { return items.size(); }
    public RouteExceptionItemV2 getRouteExceptionItem(int index) { return items.get(index); }
}
