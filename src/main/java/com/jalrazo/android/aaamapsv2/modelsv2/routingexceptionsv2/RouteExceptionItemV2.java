package com.jalrazo.android.aaamapsv2.modelsv2.routingexceptionsv2;

import java.util.List;

/** A leg with route exceptions, its alternatives and the one chosen. */
public class RouteExceptionItemV2 {
    private String type;
    private List<RouteViaV2> vias;
    private int selectedRouteViaIndex;

    public String getType() { return type; }
    public List<RouteViaV2> getVias() { return vias; }
    public int getSelectedRouteViaIndex() { return selectedRouteViaIndex; }
    public void setSelectedRouteViaIndex(int selectedRouteViaIndex) { this.selectedRouteViaIndex = selectedRouteViaIndex; }
}
