/*
 * Persists the single current itinerary as JSON bytes in a file cache obtained from the
 * application context. Every public method is synchronized and first refreshes the shared
 * itineraryFileCache field through getItineraryFileCache, so each call uses whatever cache the
 * context holds at that moment. Reading, saving and clearing throw IOException when no cache is
 * available, while hasItineraryFile just reports false.
 */
package com.jalrazo.android.aaamaps.repository.itinerary;

import android.content.Context;

import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.model.itinerary.Itinerary;
import com.jalrazo.android.aaamaps.util.FileManager;
import com.google.gson.Gson;

import java.io.IOException;

public class CurrentItineraryRepo {
    private AAAMapsApplicationContext aaaMapsApplicationContext;
    private FileManager itineraryFileCache;
    /**
     * Name of the cache entry that holds the itinerary; get, has, set and clear all use it.
     */
    private static String Key_Current_Itinerary = "CurrentItineraryRepo";


    public CurrentItineraryRepo(AAAMapsApplicationContext aaaMapsApplicationContext) {
        this.aaaMapsApplicationContext = aaaMapsApplicationContext;
    }


    public synchronized Itinerary getItinerary() throws IOException {
        itineraryFileCache = getItineraryFileCache();
        if (itineraryFileCache == null) {
            throw new IOException("itineraryFileCache is null");
        }
        Itinerary itinerary = null;
        // Null data means nothing has been saved, and the method then returns null rather than
        // throwing.
        byte[] currentItinerary = itineraryFileCache.getData(Key_Current_Itinerary);
        if(currentItinerary != null) {
            Gson gson = new Gson();
            // Decodes with the platform default charset, the same one getBytes uses in
            // setItinerary.
            itinerary = gson.fromJson(new String(currentItinerary), Itinerary.class);
        }
        return itinerary;
    } // end GetItinerary


    public synchronized boolean hasItineraryFile() {
        itineraryFileCache = getItineraryFileCache();
        return (itineraryFileCache != null && itineraryFileCache.getSize(Key_Current_Itinerary) > 0);
    } // end HasItineraryFile


    public synchronized void setItinerary(Context context, Itinerary screenItinerary) throws IOException {
        itineraryFileCache = getItineraryFileCache();
        if (itineraryFileCache == null) {
            throw new IOException("itineraryFileCache is null");
        }

        // A null itinerary or context makes this a no-op and leaves any saved itinerary in place;
        // context is not used otherwise.
        if(screenItinerary != null && context != null) {
            //remove duplicate and empty locations from itinerary
            screenItinerary.removeDuplicates();
            screenItinerary.removeEmptyLocations();
            Gson gson = new Gson();
            String jsonItineraryString = gson.toJson(screenItinerary);

            // Convert the screen itinerary to byte array.
            byte[] currentItinerary = jsonItineraryString.getBytes();

            // Save the current itinerary as byte array to the file.
            itineraryFileCache.putFile(currentItinerary, Key_Current_Itinerary);
        } // end IF
    } // end SetItinerary


    public synchronized void clearItinerary() throws IOException {
        itineraryFileCache = getItineraryFileCache();
        if (itineraryFileCache == null) {
            throw new IOException("itineraryFileCache is null");
        }
        itineraryFileCache.deleteFile(Key_Current_Itinerary);
    } // end ClearItinerary


    private FileManager getItineraryFileCache() {
        // Reset first so that a null application context yields null instead of a cache left over
        // from an earlier call.
        itineraryFileCache = null;
        if(aaaMapsApplicationContext != null) {
            itineraryFileCache = aaaMapsApplicationContext.getItineraryFileCache();
        }
        return itineraryFileCache;
    } // end GetItineraryFileCache



} // end class CurrentItineraryRepo
