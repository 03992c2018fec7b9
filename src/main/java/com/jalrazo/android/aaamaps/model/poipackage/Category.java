package com.jalrazo.android.aaamaps.model.poipackage;

import com.jalrazo.android.aaamaps.model.poi.Poi;
import java.util.List;

/** The POIs of one category in a package reply. */
public class Category {
    private String code;
    private List<Poi> pois;

    public String getCode() { return code; }
    public List<Poi> getPois() { return pois; }
}
