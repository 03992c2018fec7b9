/*
 * Keeps the current itinerary route in memory and mirrors it to a file cache as JSON under one
 * fixed key. Saving sets the in-memory route at once and writes the file on an AsyncTask. Loading
 * returns the in-memory route directly when one exists; otherwise it reads and parses the file in
 * the background and reports from onPostExecute on the main thread. The file cache is fetched from
 * the application context on every use and may be null, in which case save and load report errors
 * to their callbacks.
 */
package com.jalrazo.android.aaamapsv2.repositoryv2.currentroutev2;

import android.content.Context;
import android.os.AsyncTask;

import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.util.FileManager;
import com.jalrazo.android.aaamapsv2.modelsv2.routingv2.RouteV2;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

public class CurrentItineraryRouteRepoV2 {

    private static String Key_Current_Itinerary_Route = "CurrentItineraryRouteRepo";
    private FileManager routeFileCache;
    /**
     * In-memory copy of the route. Saving sets it before the write finishes, and a load that finds
     * it skips the file.
     */
    private RouteV2 route;
    private LatLng pendingRouteToLocation;
    private AAAMapsApplicationContext aaaMapsApplicationContext;

    public CurrentItineraryRouteRepoV2(AAAMapsApplicationContext aaaMapsApplicationContext) {
        this.aaaMapsApplicationContext = aaaMapsApplicationContext;
    }

    /**
     * True only when the file cache exists and holds a non-empty entry for the route key; this
     * checks the file, not the in-memory route.
     */
    public synchronized boolean hasRouteFile() {
        routeFileCache = getRouteFileCache();
        return routeFileCache != null && routeFileCache.getSize(Key_Current_Itinerary_Route) > 0;
    }

    private synchronized boolean hasRouteCache() {
        return route != null;
    }

    private synchronized RouteV2 getRouteCache() {
        return route;
    }


    /**
     * With a cached route, the callback runs right away on the caller's thread. Otherwise the file
     * is read on a background task and the callback runs later from onPostExecute.
     */
    public synchronized void loadRouteFile(Context context, LoadItineraryRouteCallback callback) {
        routeFileCache = getRouteFileCache();
        if (routeFileCache != null) {

            if (!hasRouteCache()) {
                FileLoadAsync fileLoadAsync = new FileLoadAsync(context, callback);
                fileLoadAsync.execute();
            } else {
                if (callback != null) {
                    callback.onRouteLoaded(getRouteCache());
                }
            }
        } else {
            if (callback != null) {
                callback.onRouteLoadedError();
            }
        }
    }

    /**
     * When the file cache exists but the route or context is null, nothing is stored and no
     * callback is made.
     */
    public synchronized void saveRoute(Context context, RouteV2 route, SaveItineraryRouteCallback callback) throws IOException {
        routeFileCache = getRouteFileCache();
        if (routeFileCache != null) {
            if (route != null && context != null) {
                // Set before the write starts, so a load that runs during the write is answered
                // from memory with this route.
                this.route = route;
                FileSaveAsync fileSaveAsync = new FileSaveAsync(context, callback);
                fileSaveAsync.execute(route);
            }
        } else if (callback != null) {
            callback.onRouteSavedError();
        }
    }

    /**
     * Memory is cleared before the file, so the in-memory route is gone even if deleting the file
     * throws.
     */
    public synchronized void clearRoute() throws IOException {
        route = null;
        routeFileCache = getRouteFileCache();
        if (routeFileCache != null) {
            routeFileCache.deleteFile(Key_Current_Itinerary_Route);
        }
    }

    public LatLng getPendingRouteToLocation() {
        return pendingRouteToLocation;
    }

    /**
     * Only a non-null destination clears the current route. A failed delete is logged and the
     * destination is still stored, while null just resets the pending value.
     */
    public void setPendingRouteToLocation(LatLng pendingRouteToLocation) {
        if (pendingRouteToLocation != null) {
            try {
                clearRoute();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        this.pendingRouteToLocation = pendingRouteToLocation;
    }

    /**
     * Returns null when there is no application context, and also stores the result in
     * routeFileCache as a side effect.
     */
    private FileManager getRouteFileCache() {
        FileManager fileCache = null;
        if (aaaMapsApplicationContext != null) {
            fileCache = aaaMapsApplicationContext.getRouteFileCache();
        }
        routeFileCache = fileCache;
        return fileCache;
    }

    private class FileSaveAsync extends AsyncTask<RouteV2, String, Boolean> {
        Context context;
        SaveItineraryRouteCallback saveItineraryRouteCallback;

        public FileSaveAsync(Context context, SaveItineraryRouteCallback saveItineraryRouteCallback) {
            this.context = context;
            this.saveItineraryRouteCallback = saveItineraryRouteCallback;
        }

        @Override
        protected Boolean doInBackground(RouteV2... params) {
            Gson gson = new Gson();
            // Gson turns the route into JSON, which getBytes encodes with the platform default
            // charset; this matches the new String decode on load.
            String jsonRouteString = gson.toJson(params[0]);

            routeFileCache = getRouteFileCache();
            boolean savedRoute = false;
            if (routeFileCache != null) {
                // putFile's result becomes the task result, so a false result or a missing cache
                // leads to onRouteSavedError.
                savedRoute = routeFileCache.putFile(jsonRouteString.getBytes(), Key_Current_Itinerary_Route);
            }

            return savedRoute;
        }

        @Override
        protected void onPostExecute(Boolean savedRoute) {
            super.onPostExecute(savedRoute);

            if (saveItineraryRouteCallback != null) {
                if (savedRoute) {
                    saveItineraryRouteCallback.onRouteSaved();
                } else {
                    saveItineraryRouteCallback.onRouteSavedError();
                }
            }
        }
    }

    private class FileLoadAsync extends AsyncTask<String, String, RouteV2> {
        Context context;
        LoadItineraryRouteCallback loadItineraryRouteCallback;

        public FileLoadAsync(Context context, LoadItineraryRouteCallback loadItineraryRouteCallback) {
            this.context = context;
            this.loadItineraryRouteCallback = loadItineraryRouteCallback;
        }

        @Override
        protected RouteV2 doInBackground(String... params) {


            RouteV2 route = null;
            routeFileCache = getRouteFileCache();

            if (context != null && routeFileCache != null) {

                try {
                    // A missing entry gives null data and malformed JSON is logged, so both cases
                    // end with a null route and, when a callback is given, onRouteLoadedError.
                    byte[] routeData = routeFileCache.getData(Key_Current_Itinerary_Route);
                    if (routeData != null) {
                        Gson gson = new Gson();
                        route = gson.fromJson(new String(routeData), RouteV2.class);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }


            return route;

        }

        @Override
        protected void onPostExecute(RouteV2 route) {
            super.onPostExecute(route);
            // A route put in memory while the read ran is kept and passed back instead.
            if (hasRouteCache()) route = getRouteCache();
            if (loadItineraryRouteCallback != null) {
                if (route != null) {
                    CurrentItineraryRouteRepoV2.this.route = route;
                    loadItineraryRouteCallback.onRouteLoaded(CurrentItineraryRouteRepoV2.this.route);
                } else {
                    CurrentItineraryRouteRepoV2.this.route = null;
                    loadItineraryRouteCallback.onRouteLoadedError();
                }
            } else {
                // With no callback, a loaded route is still kept in memory for later loadRouteFile
                // calls.
                if (route != null) {
                    CurrentItineraryRouteRepoV2.this.route = route;
                }
            }
        }
    }

    /**
     * Implemented by callers of loadRouteFile; exactly one method is called per load, either with
     * the route or for an error.
     */
    public interface LoadItineraryRouteCallback {
        void onRouteLoaded(RouteV2 route);

        void onRouteLoadedError();
    }

    public interface SaveItineraryRouteCallback {
        void onRouteSaved();

        void onRouteSavedError();
    }
}
