/*
 * Deep-copies an ItineraryV2 by serializing it to JSON and parsing it back with Gson. Returns null
 * for null input or when Gson throws.
 */
package com.jalrazo.android.aaamapsv2.utilsv2;

import com.jalrazo.android.aaamapsv2.modelsv2.routingv2.ItineraryV2;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

public class GsonUtilsV2 {

    public static ItineraryV2 gsonItineraryCopy(ItineraryV2 itineraryIn) {
        ItineraryV2 itineraryOut = null;
        if (itineraryIn != null) {

            try {
                Gson gson = new Gson();

                // Only fields that Gson serializes survive the round trip, so transient fields are
                // not copied.
                String itineraryStr = gson.toJson(itineraryIn);

                 itineraryOut = gson.fromJson(itineraryStr, ItineraryV2.class);

            } catch (JsonIOException | JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return itineraryOut;
    }
}
