/*
 * Stores a single current itinerary as JSON bytes under one fixed key in a FileManager that each
 * public method fetches again from the application context. The methods are synchronized on the
 * instance, so a read, write or delete never overlaps another. setItinerary cleans the itinerary
 * before serializing it, so getItinerary only ever reads back the cleaned form. When no cache is
 * available, the read, write and clear methods throw IOException, while hasItineraryFile returns
 * false.
 */
package com.jalrazo.android.aaamapsv2.repositoryv2.itineraryv2;

import android.content.Context;

import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.util.FileManager;
import com.jalrazo.android.aaamapsv2.modelsv2.routingv2.ItineraryV2;
import com.google.gson.Gson;

import java.io.IOException;

public class CurrentItineraryRepoV2 {

    private FileManager itineraryFileCache;
    private AAAMapsApplicationContext aaaMapsApplicationContext;

    /**
     * Only storage key used, so each save overwrites the previous itinerary.
     */
    private static String Key_Current_Itinerary = "CurrentItineraryRepo";

    public CurrentItineraryRepoV2(AAAMapsApplicationContext aaaMapsApplicationContext){
        this.aaaMapsApplicationContext = aaaMapsApplicationContext;
    }

    public synchronized ItineraryV2 getItinerary() throws IOException {

        itineraryFileCache = getItineraryFileCache();
        if (itineraryFileCache == null) {
            throw new IOException("itineraryFileCache is null");
        }
        ItineraryV2 itineraryV2 = null;
        byte[] currentItinerary = itineraryFileCache.getData(Key_Current_Itinerary);
        if(currentItinerary != null){
            Gson gson = new Gson();
            // Decodes with the platform default charset, matching the getBytes() call used when
            // saving.
            itineraryV2 = gson.fromJson(new String(currentItinerary), ItineraryV2.class);
        }

        // Null when nothing is stored under the key.
        return itineraryV2;
    }

    public synchronized boolean hasItineraryFile() {
        itineraryFileCache = getItineraryFileCache();

        if (itineraryFileCache == null) {
            return false;
        }

        long size = itineraryFileCache.getSize(Key_Current_Itinerary);
        // A zero-length entry counts as no itinerary.
        return size > 0;
    }
    public synchronized void setItinerary(Context context, ItineraryV2 itineraryV2) throws IOException {
        itineraryFileCache = getItineraryFileCache();
        if (itineraryFileCache == null) {
            throw new IOException("itineraryFileCache is null");
        }
        // A null itinerary or context is ignored silently, leaving any stored itinerary as it was.
        if(itineraryV2 != null && context != null) {
            //it is very important to clean the itineary because we store only cleaned data
            itineraryV2.removeDuplicates();
            itineraryV2.removeEmptyLocations();
            Gson gson = new Gson();
            String jsonItineraryString = gson.toJson(itineraryV2);
            itineraryFileCache.putFile(jsonItineraryString.getBytes(),Key_Current_Itinerary);
        }
    }

    public synchronized void clearItinerary() throws IOException {
        itineraryFileCache = getItineraryFileCache();
        if (itineraryFileCache == null) {
            throw new IOException("itineraryFileCache is null");
        }
        itineraryFileCache.deleteFile(Key_Current_Itinerary);
    }
    private FileManager getItineraryFileCache() {
        // Reset first so a null application context yields null rather than a cache left over from
        // an earlier call.
        itineraryFileCache = null;
        if(aaaMapsApplicationContext != null) {
            itineraryFileCache = aaaMapsApplicationContext.getItineraryFileCache();
        }
        return itineraryFileCache;
    }

}
