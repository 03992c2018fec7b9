/*
 * Keeps the user's current itinerary route in memory and mirrors it to device storage as Gson JSON
 * under one fixed key. saveRoute updates the in-memory copy at once and writes the file on an
 * AsyncTask. loadRouteFile answers from memory when a route is held and otherwise parses the file
 * in the background. Results arrive on callbacks, either from onPostExecute or directly on the
 * calling thread when memory already holds the route or no file manager exists. clearRoute empties
 * memory and deletes the file, while the pending destination is held only in memory.
 */
package com.jalrazo.android.aaamaps.repository.currentroute;

import android.content.Context;
import android.os.AsyncTask;

import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.model.routing.Route;
import com.jalrazo.android.aaamaps.util.FileManager;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

public class CurrentItineraryRouteRepo {

    /**
     * Storage key used by every FileManager size check, read, write and delete here, so all of
     * them address the same single file.
     */
    private static String Key_Current_Itinerary_Route = "CurrentItineraryRouteRepo";
    /**
     * Reassigned from getRouteFileCache on each public call and inside the background tasks,
     * rather than kept from construction.
     */
    private FileManager routeFileCache;
    /**
     * In-memory copy; when non-null, loadRouteFile answers from it without touching the file.
     */
    private Route route;

    private AAAMapsApplicationContext aaaMapsApplicationContext;

    /**
     * Held only in memory, and neither saved nor cleared along with the route.
     */
    private LatLng pendingRouteToLocation;

    public CurrentItineraryRouteRepo(AAAMapsApplicationContext aaaMapsApplicationContext){
        this.aaaMapsApplicationContext = aaaMapsApplicationContext;
    }

    public interface LoadItineraryRouteCallback{
        void onRouteLoaded(Route route);
        void onRouteLoadedError();
    }

    public interface SaveItineraryRouteCallback{
        void onRouteSaved();
        void onRouteSavedError();
    }

    /**
     * Check to see if there is an route file saved on the device.
     */
    public synchronized boolean hasRouteFile() {
        routeFileCache = getRouteFileCache();
        // A null file manager or a file of size 0 both count as no file, so this is true only when
        // stored bytes exist.
        return routeFileCache != null && routeFileCache.getSize(Key_Current_Itinerary_Route) > 0;
    }

    /**
     * Check if there is a route saved or loaded in memory
     */
    private synchronized boolean hasRouteCache() {
        return route != null;
    }

    /**
     * Returns the route saved or loaded from the file
     */
    private synchronized Route getRouteCache() {
        return route;
    }

    /**
     * Load a saved route file from the device
     * @param loadItineraryRouteCallback callback interface
     */
    public synchronized void loadRouteFile(Context context, LoadItineraryRouteCallback loadItineraryRouteCallback) {
        routeFileCache = getRouteFileCache();
        if(routeFileCache != null) {
            // A route already in memory is returned synchronously on the caller's thread;
            // otherwise the file is read on the AsyncTask and the callback comes later from
            // onPostExecute.
            if (!hasRouteCache()) {
                FileLoadAsync fileLoadAsync = new FileLoadAsync(context, loadItineraryRouteCallback);
                fileLoadAsync.execute();
            } else {
                if (loadItineraryRouteCallback != null) {
                    loadItineraryRouteCallback.onRouteLoaded(getRouteCache());
                }
            }
        }else{
            // Without a file manager the error callback fires straight away.
            if(loadItineraryRouteCallback != null){
                loadItineraryRouteCallback.onRouteLoadedError();
            }
        }
    }

    /**
     * Saves the current route in repo
     * @param currentRoute the current route
     * @param saveItineraryRouteCallback Save route callback interface
     */
    public synchronized void saveRoute(Context context, Route currentRoute, SaveItineraryRouteCallback saveItineraryRouteCallback) throws IOException {
        routeFileCache = getRouteFileCache();
        if(routeFileCache != null) {
        // A null route or context does nothing, and no callback fires at all.
        if (currentRoute != null && context != null) {
            // Memory is updated before the write finishes, so a loadRouteFile call made meanwhile
            // returns this route even if the write later fails.
            this.route = currentRoute;
            FileSaveAsync fileSaveAsync = new FileSaveAsync(context, saveItineraryRouteCallback);
            fileSaveAsync.execute(currentRoute);
        }
    }else{
        if(saveItineraryRouteCallback != null){
            saveItineraryRouteCallback.onRouteSavedError();
        }
    }

    }

    /**
     * Clears the route saved in repo
     */
    public synchronized void clearRoute() throws IOException {
        // Memory is emptied first so that later loads go to the file, which is then deleted.
        route = null;
        routeFileCache = getRouteFileCache();
        if(routeFileCache != null) {
            routeFileCache.deleteFile(Key_Current_Itinerary_Route);
        }
    }

    public LatLng getPendingRouteToLocation() {
        return pendingRouteToLocation;
    }

    public void setPendingRouteToLocation(LatLng pendingRouteToLocation) {
        this.pendingRouteToLocation = pendingRouteToLocation;
    }

    /**
     * Reads the route file in background
     */
    private class FileLoadAsync extends AsyncTask<String, String, Route> {

        Context context;
        CurrentItineraryRouteRepo.LoadItineraryRouteCallback loadItineraryRouteCallback;

        public FileLoadAsync(Context context,  CurrentItineraryRouteRepo.LoadItineraryRouteCallback loadItineraryRouteCallback) {
            this.context = context;
            this.loadItineraryRouteCallback = loadItineraryRouteCallback;
        }

        protected Route doInBackground(String... file) {
            Route route = null;
            // Assigns the outer field, not a local, so the repo's shared file manager reference is
            // also refreshed from this worker thread.
            routeFileCache = getRouteFileCache();

            // The context is only checked for null and is not otherwise used in the read.
            if(context != null && routeFileCache != null) {
                try {
                    byte[] currentRouteByte = routeFileCache.getData(Key_Current_Itinerary_Route);
                    // A missing file gives null data and so a null route, which onPostExecute
                    // reports as a load error.
                    if (currentRouteByte != null) {
                        Gson gson = new Gson();
                        route = gson.fromJson(new String(currentRouteByte), Route.class);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
            return route;
        }

        /**
         * Return results to onRouteLoaded
         */
        protected void onPostExecute(Route loadRoute) {
            super.onPostExecute(loadRoute);
            // A route put in memory while the read ran is kept and passed back instead.
            if (hasRouteCache()) loadRoute = getRouteCache();
            // With no callback, a null result leaves the in-memory route unchanged; with a
            // callback, a null result clears it before the error is reported.
            if (loadItineraryRouteCallback != null) {
                if (loadRoute != null) {
                    route = loadRoute;
                    loadItineraryRouteCallback.onRouteLoaded(route);
                }else {
                    route = null;
                    loadItineraryRouteCallback.onRouteLoadedError();
                }
            }else {
                if (loadRoute != null) {
                    route = loadRoute;
                }
            }
        }
    }

    /**
     * Saves the route file in background
     */
    private class FileSaveAsync extends AsyncTask<Route, String, Boolean> {

        Context context;
        SaveItineraryRouteCallback saveItineraryRouteCallback;

        public FileSaveAsync(Context context, SaveItineraryRouteCallback saveItineraryRouteCallback) {
            this.context = context;
            this.saveItineraryRouteCallback =  saveItineraryRouteCallback;
        }

        protected Boolean doInBackground(Route... route) {
            Gson gson = new Gson();
            // saveRoute always passes exactly one route, so only the first element is serialized.
            String routeJson = gson.toJson(route[0]);
            // Starts false so that a null file manager yields a failed save, and the unboxing in
            // onPostExecute never meets null.
            Boolean putRouteInFile = false;
            routeFileCache = getRouteFileCache();
            if(routeFileCache != null) {
                putRouteInFile = routeFileCache.putFile(routeJson.getBytes(), Key_Current_Itinerary_Route);
            }
            return putRouteInFile;
        }

        /**
         * Send results of route to caller
         */
        protected void onPostExecute(Boolean wasRouteSaved) {
            super.onPostExecute(wasRouteSaved);
            if(saveItineraryRouteCallback != null) {
                if(wasRouteSaved) {
                    saveItineraryRouteCallback.onRouteSaved();
                } else {
                    saveItineraryRouteCallback.onRouteSavedError();
                }
            }
        }
    }

    /**
     * Fetches the file manager again on every call so that it follows the application context.
     * With a null context it returns null.
     */
    private FileManager getRouteFileCache() {
        FileManager fileCache = null;
        if(aaaMapsApplicationContext != null) {
            fileCache = aaaMapsApplicationContext.getRouteFileCache();
        }

        return fileCache;
    }
}
