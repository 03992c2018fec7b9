package com.jalrazo.android.aaamapsv2.modelsv2.poifetch;

import com.jalrazo.android.aaamaps.model.poi.Poi;
import java.util.List;

/** The POIs fetched by id. */
public class PoiFetchV2 {
    private List<Poi> pois;

    public List<Poi> getPois() { return pois; }
}
