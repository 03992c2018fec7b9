package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * Stand-in for the camera move of Play services maps, which hands the move to the map
 * renderer on the device: here the move is a step that the stand-in {@link GoogleMap} applies to
 * its own camera (see {@link CameraUpdateFactory}).
 */
public final class CameraUpdate {

    interface Move {
        CameraPosition from(GoogleMap map);
    }

    final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }
}
