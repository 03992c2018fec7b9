package com.jalrazo.android.aaamaps.model.poi;

import java.util.List;

/** The POIs of one search (status "OK" when it worked). */
public class PoisPackage {
    private String status;
    private List<Poi> pois;

    public String getStatus() { return status; }
    public List<Poi> getPois() { return pois; }
}
