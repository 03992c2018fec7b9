package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

/** Stand-in (see {@link Places}): a place found by id. */
public interface Place {
    CharSequence getName();

    CharSequence getAddress();

    LatLng getLatLng();
}
