/*
 * Holds the current drive-trip route in memory and persists it as Gson JSON under one fixed key.
 * It goes through a FileManager taken once from the application context at construction. saveRoute
 * sets the in-memory route and writes the file on an AsyncTask, while loadRouteFile returns the
 * in-memory route directly or parses the file in the background, with results delivered from
 * onPostExecute. The segment list, selected segment id and pending destination live only in
 * memory: they are never written to the file or reset by clearRoute.
 */
package com.jalrazo.android.aaamaps.repository.drivetriproute;

import android.content.Context;
import android.os.AsyncTask;

import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.model.drivetrips.Segment;
import com.jalrazo.android.aaamaps.model.routing.Route;
import com.jalrazo.android.aaamaps.util.FileManager;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public class DriveTripRouteRepo {

    private static String Key_Current_Drive_Trip_Route = "CurrentDriveTripRoute";
    /**
     * Fixed for the repo's lifetime. When it is null, load and save do nothing and call no
     * callback, and hasRouteFile returns false.
     */
    private FileManager routeFileCache;
    private Route route;
    /**
     * Starts as an empty list, so getSegments returns null only after setSegments is given null.
     */
    private List<Segment> segments = new LinkedList<>();
    private String selectedSegmentId;

    private LatLng pendingRouteToLocation;

    public interface LoadDriveTripRouteCallback{
        void onRouteLoaded(Route route);
        void onRouteLoadedError();
    }

    public interface SaveItineraryRouteCallback{
        void onRouteSaved();
        void onRouteSavedError();
    }

    public DriveTripRouteRepo(AAAMapsApplicationContext aaaMapsApplicationContext){
        // Dereferences the application context directly, so a null argument throws
        // NullPointerException here.
        this.routeFileCache = aaaMapsApplicationContext.getRouteFileCache();
    }

    /**
     * Check to see if there is an route file saved on the device.
     */
    public synchronized boolean hasRouteFile() {
        // A zero-size file counts as no file.
        return routeFileCache != null && routeFileCache.getSize(Key_Current_Drive_Trip_Route) > 0;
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
     * @param loadDriveTripRouteCallback callback interface
     */
    public synchronized void loadRouteFile(Context context, LoadDriveTripRouteCallback loadDriveTripRouteCallback) {
        if(routeFileCache != null) {
            // A route in memory is answered synchronously on the caller's thread; otherwise the
            // file is read on the AsyncTask.
            if (!hasRouteCache()) {
                FileLoadAsync fileLoadAsync = new FileLoadAsync(context, loadDriveTripRouteCallback);
                fileLoadAsync.execute();
            } else {
                if (loadDriveTripRouteCallback != null) {
                    loadDriveTripRouteCallback.onRouteLoaded(getRouteCache());
                }
            }
        }
    }


    /**
     * Saves the current route in repo
     * @param currentRoute the current route
     * @param saveItineraryRouteCallback Save route callback interface
     */
    public synchronized void saveRoute(Context context, Route currentRoute, SaveItineraryRouteCallback saveItineraryRouteCallback) throws IOException {
        if(routeFileCache != null) {
            // A null route or context is ignored silently, with no callback.
            if (currentRoute != null && context != null) {
                // Set before the write runs, so a load made meanwhile returns this route whatever
                // the write's outcome.
                this.route = currentRoute;
                FileSaveAsync fileSaveAsync = new FileSaveAsync(context, saveItineraryRouteCallback);
                fileSaveAsync.execute(currentRoute);
            }
        }
    }

    /**
     * Clears the route saved in repo
     */
    public synchronized void clearRoute() throws IOException {
        // Memory is cleared even when there is no file manager to delete the file.
        route = null;
        if(routeFileCache != null) {
            routeFileCache.deleteFile(Key_Current_Drive_Trip_Route);
        }
    }

    public LatLng getPendingRouteToLocation() {
        return pendingRouteToLocation;
    }

    public void setPendingRouteToLocation(LatLng pendingRouteToLocation) {
        this.pendingRouteToLocation = pendingRouteToLocation;
    }

    public List<Segment> getSegments() {
        // Returns the stored list itself, so changes a caller makes to it change the repo's
        // segments.
        return segments;
    }

    public void setSegments(List<Segment> segments) {
        this.segments = segments;
    }

    public String getSelectedSegmentId() {
        return selectedSegmentId;
    }

    public void setSelectedSegmentId(String selectedSegmentId) {
        this.selectedSegmentId = selectedSegmentId;
    }

    /**
     * Reads the route file in background
     */
    private class FileLoadAsync extends AsyncTask<String, String, Route> {

        Context context;
        LoadDriveTripRouteCallback loadDriveTripRouteCallback;

        public FileLoadAsync(Context context,  LoadDriveTripRouteCallback loadDriveTripRouteCallback) {
            this.context = context;
            this.loadDriveTripRouteCallback = loadDriveTripRouteCallback;
        }

        protected Route doInBackground(String... file) {
            Route route = null;

            if(context != null) {
                try {
                    // The file manager is not null-checked here because the task is only started
                    // after loadRouteFile found it non-null, and the field is set only in the
                    // constructor.
                    byte[] currentRouteByte = routeFileCache.getData(Key_Current_Drive_Trip_Route);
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
            // With a callback, the read result replaces the in-memory route, even when that result
            // is null. With no callback nothing is stored, so the loaded route is dropped.
            if (loadDriveTripRouteCallback != null) {
                if (loadRoute != null) {
                    route = loadRoute;
                    loadDriveTripRouteCallback.onRouteLoaded(route);
                }else {
                    route = null;
                    loadDriveTripRouteCallback.onRouteLoadedError();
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
            // saveRoute passes exactly one route, which is the element serialized here.
            String routeJson = gson.toJson(route[0]);

            // Called without a null check because the task is only started after saveRoute found
            // the file manager non-null.
            Boolean putRouteInFile = routeFileCache.putFile(routeJson.getBytes(), Key_Current_Drive_Trip_Route);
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
}
