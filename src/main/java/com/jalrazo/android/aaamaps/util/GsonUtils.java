/*
 * Makes a deep copy of an Itinerary by serializing it to JSON with Gson and parsing it back. Gson
 * skips static and transient fields, so in the copy they keep their default values. A null input,
 * or a Gson failure, which is logged, yields null.
 */
package com.jalrazo.android.aaamaps.util;

import com.jalrazo.android.aaamaps.model.itinerary.Itinerary;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

public class GsonUtils {
    public static Itinerary gsonItineraryCopy(Itinerary itineraryIn){
        Itinerary itineraryOut = null;

        if(itineraryIn != null) {
            try {
                Gson gson = new Gson();
                String itineraryStr = gson.toJson(itineraryIn);
                itineraryOut = gson.fromJson(itineraryStr, Itinerary.class);
            } catch (JsonIOException e) {
                e.printStackTrace();
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        return itineraryOut;
    }

}
