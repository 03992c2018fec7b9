/*
 * Keeps the drive-trip route in memory and persists it as JSON in the route file cache under one
 * fixed key, reading and writing the file off the main thread with AsyncTask and reporting back
 * through callbacks. loadRouteFile hands back the in-memory route when one is set, and otherwise
 * reads and parses the file in the background and stores the result in onPostExecute. saveRoute
 * sets the in-memory route at once and then writes it out, while clearRoute drops both copies. The
 * class also holds a pending destination, the segment list and the selected segment id, and these
 * accessors are not synchronized.
 */
package com.jalrazo.android.aaamapsv2.repositoryv2.drivetriproutev2;

import android.content.Context;
import android.os.AsyncTask;

import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.util.FileManager;
import com.jalrazo.android.aaamapsv2.modelsv2.drivetripsv2.SegmentV2;
import com.jalrazo.android.aaamapsv2.modelsv2.routingv2.RouteV2;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

/**
 * This repo has references to the Route being handled by the DriveTrip feature & it handles the file persistence of the route.
 */
public class DriveTripRouteRepoV2 {

    private RouteV2 route;
    /**
     * File cache key shared by the load, save, size check and delete, so all of them act on the
     * same single stored route.
     */
    private static String Key_Current_Drive_Trip_Route = "CurrentDriveTripRoute";
    private FileManager routeFileCache;

    private LatLng pendingRouteToLocation;

    private List<SegmentV2> segments = new LinkedList<>();
    private String selectedSegmentId;

    public DriveTripRouteRepoV2(AAAMapsApplicationContext appContext) {
        this.routeFileCache = appContext.getRouteFileCache();
    }

    public interface LoadDriveTripRouteCallback {
        void onRouteLoaded(RouteV2 route);

        void onRouteLoadedError();
    }

    /**
     * True only when a cache exists and the stored file has a size above zero; an empty file
     * counts as no route.
     */
    synchronized public boolean hasRouteFile() {
        return (this.routeFileCache != null && routeFileCache.getSize(Key_Current_Drive_Trip_Route) > 0);
    }

    synchronized private boolean hasRouteCache() {
        return this.route != null;
    }

    synchronized private RouteV2 getRouteCache() {
        return this.route;
    }

    /**
     * With no file cache nothing happens and the callback is never invoked. A cached route is
     * returned at once on the calling thread, while a file load answers later from onPostExecute.
     */
    synchronized public void loadRouteFile(Context ctx, LoadDriveTripRouteCallback loadRouteCallback) {
        if (this.routeFileCache != null) {
            if (!hasRouteCache()) {
                FileLoadAsync fileLoadAsync = new FileLoadAsync(ctx, loadRouteCallback);
                fileLoadAsync.execute();
            } else {
                if (loadRouteCallback != null) {
                    loadRouteCallback.onRouteLoaded(getRouteCache());
                }
            }
        }
    }

    public interface SaveItineraryRouteCallback {
        void onRouteSaved();

        void onRouteSavedError();
    }

    /**
     * Silently does nothing if the cache, route or context is null. The in-memory route is
     * replaced before the write finishes, so a load right after this returns the new route even if
     * the write later fails.
     */
    synchronized public void saveRoute(Context ctx, RouteV2 routeV2, SaveItineraryRouteCallback saveItineraryRouteCallback) throws IOException {
        if (routeFileCache != null && routeV2 != null && ctx != null) {
            this.route = routeV2;
            FileSaveAsync fileSaveAsync = new FileSaveAsync(ctx, saveItineraryRouteCallback);
            fileSaveAsync.execute(routeV2);
        }
    }

    /**
     * The in-memory route is cleared first, so a later load reads the file, or reports an error if
     * the file is gone.
     */
    synchronized public void clearRoute() throws IOException {
        route = null;
        if (routeFileCache != null) {
            routeFileCache.deleteFile(Key_Current_Drive_Trip_Route);
        }
    }

    private class FileLoadAsync extends AsyncTask<String, String, RouteV2> {
        Context context;
        LoadDriveTripRouteCallback loadDriveTripRouteCallback;

        public FileLoadAsync(Context ctx, LoadDriveTripRouteCallback loadDriveTripRouteCallback) {
            this.context = ctx;
            this.loadDriveTripRouteCallback = loadDriveTripRouteCallback;
        }

        /**
         * Returns null, which leads to onRouteLoadedError, when the context is null, no data is
         * stored, or the JSON cannot be parsed.
         */
        @Override
        protected RouteV2 doInBackground(String... strings) {
            RouteV2 retRoute = null;

            if (context != null) {
                try {
                    byte[] routeData = routeFileCache.getData(Key_Current_Drive_Trip_Route);
                    if (routeData != null) {
                        Gson gson = new Gson();
                        retRoute = gson.fromJson(new String(routeData), RouteV2.class);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            return retRoute;
        }

        /**
         * Runs on the main thread. The in-memory route is set or reset only when a callback was
         * supplied; with a null callback the parsed route is dropped.
         */
        @Override
        protected void onPostExecute(RouteV2 routeFromFile) {
            super.onPostExecute(routeFromFile);

            if (this.loadDriveTripRouteCallback != null) {
                if (routeFromFile != null) {
                    route = routeFromFile;
                    this.loadDriveTripRouteCallback.onRouteLoaded(route);
                } else {
                    route = null;
                    this.loadDriveTripRouteCallback.onRouteLoadedError();
                }
            }
        }
    }

    private class FileSaveAsync extends AsyncTask<RouteV2, String, Boolean> {
        Context context;
        SaveItineraryRouteCallback saveItineraryRouteCallback;

        public FileSaveAsync(Context ctx, SaveItineraryRouteCallback saveItineraryRouteCallback) {
            this.context = ctx;
            this.saveItineraryRouteCallback = saveItineraryRouteCallback;
        }

        /**
         * Only the first route passed to execute is written; saveRoute always passes exactly one.
         */
        @Override
        protected Boolean doInBackground(RouteV2... routeSegments) {
            Gson gson = new Gson();
            String json = gson.toJson(routeSegments[0]);
            return routeFileCache.putFile(json.getBytes(), Key_Current_Drive_Trip_Route);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            if (this.saveItineraryRouteCallback != null) {
                if (aBoolean) {
                    this.saveItineraryRouteCallback.onRouteSaved();
                } else {
                    this.saveItineraryRouteCallback.onRouteSavedError();
                }
            }
        }
    }

    public LatLng getPendingRouteToLocation() {
        return pendingRouteToLocation;
    }

    public void setPendingRouteToLocation(LatLng pendingRouteToLocation) {
        this.pendingRouteToLocation = pendingRouteToLocation;
    }

    public List<SegmentV2> getSegments() {
        return segments;
    }

    public void setSegments(List<SegmentV2> segments) {
        this.segments = segments;
    }

    public String getSelectedSegmentId() {
        return selectedSegmentId;
    }

    public void setSelectedSegmentId(String selectedSegmentId) {
        this.selectedSegmentId = selectedSegmentId;
    }
}
