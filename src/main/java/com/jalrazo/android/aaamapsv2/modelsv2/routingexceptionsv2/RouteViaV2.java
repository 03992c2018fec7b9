package com.jalrazo.android.aaamapsv2.modelsv2.routingexceptionsv2;

/** An alternative crossing (e.g. a ferry) the router offers for a leg. */
public class RouteViaV2 {
    private String via;
    private double newX;
    private double newY;

    public String getVia() { return via; }
    public double getNewX() { return newX; }
    public double getNewY() { return newY; }
}
