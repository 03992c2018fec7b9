package com.jalrazo.android.aaamaps.model.poipackage;

import java.util.List;

/** A reply that groups POIs by category. */
public class PoiPackage {
    private List<Category> categories;

    public List<Category> getCategories() { return categories; }
}
