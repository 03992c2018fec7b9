package com.zendania.erstest.ers.map;

import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;

import java.util.concurrent.TimeUnit;

/**
 * Address lookup for the suggestions provider: asks the places service for predictions of the
 * typed text and hands each one (primary and secondary text) to the handler. Runs on the caller's
 * thread, as provider queries do.
 */
public final class PlaceSearch {
    private static final long TIMEOUT_SECONDS = 10;

    private PlaceSearch() {
    }

    public static void search(SearchResultHandler handler, String query) {
        AutocompletePredictionBuffer buffer = Places.GeoDataApi
                .getAutocompletePredictions(null, query, null, null)
                .await(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        if (buffer.getStatus().isSuccess()) {
            for (AutocompletePrediction prediction : buffer) {
                handler.onResult(prediction.getPlaceId(), prediction.getPrimaryText(null),
                        prediction.getSecondaryText(null));
            }
        }
        buffer.release();
    }
}
