package com.zendania.erstest.ers.map;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;

import java.util.concurrent.TimeUnit;

/**
 * Address lookup for the suggestions provider: asks the places service, through a client of its
 * own, for predictions of the typed text and hands each one (primary and secondary text) to the
 * handler. Runs on the caller's thread, as provider queries do.
 */
public final class PlaceSearch {
    private static final long TIMEOUT_SECONDS = 10;

    private PlaceSearch() {
    }

    public static void search(Context context, SearchResultHandler handler, String query) {
        GoogleApiClient client = new GoogleApiClient.Builder(context).addApi(Places.GEO_DATA_API).build();
        client.connect();
        AutocompletePredictionBuffer buffer = Places.GeoDataApi
                .getAutocompletePredictions(client, query, null, null)
                .await(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        if (buffer.getStatus().isSuccess()) {
            for (AutocompletePrediction prediction : buffer) {
                handler.onResult(prediction.getPlaceId(), prediction.getPrimaryText(null),
                        prediction.getSecondaryText(null));
            }
        }
        buffer.release();
        client.disconnect();
    }
}
