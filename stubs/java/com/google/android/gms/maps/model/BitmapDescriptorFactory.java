package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

import com.google.android.gms.dynamic.ObjectWrapper;

/**
 * Stand-in for the marker icons of Play services maps (the served factory asks the map
 * renderer of Play services for each): the served {@link BitmapDescriptor} holding the bitmap or
 * the drawable's resource id.
 */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(ObjectWrapper.wrap(image));
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(ObjectWrapper.wrap(resourceId));
    }
}
