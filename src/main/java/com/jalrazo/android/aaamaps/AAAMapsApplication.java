package com.jalrazo.android.aaamaps;

/** A host activity of the map screens: hands its map context to the fragments it holds. */
public interface AAAMapsApplication {
    AAAMapsApplicationContext getAAAMapsApplicationContext();
}
