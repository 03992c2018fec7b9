package com.jalrazo.android.aaamaps.model.category;

/** A POI category by its code. */
public class Category {
    public String code;
    public String name;
}
