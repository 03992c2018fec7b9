package com.jalrazo.android.aaamaps.model.geo;

/**
 * Holds four corner coordinates: the maps module's name for the same bounds as
 * {@link rso2.aaa.com.rso2app.models.geo.MapCameraBounds}.
 */
public class MapCameraBounds extends rso2.aaa.com.rso2app.models.geo.MapCameraBounds {

    public MapCameraBounds() {}

    public MapCameraBounds(MapCameraBounds cameraBounds) {
        super(cameraBounds);
    }
}
