package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stand-in for the maps initializer of Play services, which loads the map renderer from
 * Play services on a device: the stand-in map needs no renderer, so it is always ready.
 */
public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static synchronized int initialize(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
