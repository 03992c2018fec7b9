package com.jalrazo.android.aaamaps.model.geo;

/** The maps module's name for {@link rso2.aaa.com.rso2app.models.geo.MercPoint}. */
public class MercPoint extends rso2.aaa.com.rso2app.models.geo.MercPoint {

    public MercPoint() {
    }

    public MercPoint(double mercX, double mercY) {
        super(mercX, mercY);
    }
}
