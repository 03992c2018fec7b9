package com.jalrazo.android.aaamaps.model.poi;

/** A POI image: the maps module's name for {@link rso2.aaa.com.rso2app.models.poi.Image}. */
public class Image extends rso2.aaa.com.rso2app.models.poi.Image {
}
