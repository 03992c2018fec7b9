package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Status;

import java.util.List;

/** Stand-in (maps): the places of one legacy Places lookup by id. */
public class PlaceBuffer extends ResultBuffer<Place> {
    PlaceBuffer(Status status, List<Place> places) {
        super(status, places);
    }
}
