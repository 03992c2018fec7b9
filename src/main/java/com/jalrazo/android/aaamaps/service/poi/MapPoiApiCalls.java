/*
 * Builds HTTP queries for the visible map area against a POI service, sends them asynchronously on
 * one shared OkHttp client, and hands the parsed JSON to listener callbacks. Three entry points
 * ask for POI counts within four camera corners, for clusters inside a latitude/longitude box at a
 * zoom level, and for POI cards within the corners in Mercator coordinates. All three share one
 * in-flight slot, currentCall, so starting any request cancels the one before it. A lock, armed
 * only by an expand-area card search, makes every entry point refuse calls that arrive within
 * lockTimeout seconds of that search. Each request reports a non-successful status, an empty or
 * unparsable body, or an I/O error through the listener's failure methods, and a parsed object
 * through success.
 */
package com.jalrazo.android.aaamaps.service.poi;

import android.net.Uri;
import android.util.Log;

import com.jalrazo.android.aaamaps.model.geo.MapCameraBounds;
import com.jalrazo.android.aaamaps.model.geo.MercPoint;
import com.jalrazo.android.aaamaps.model.poi.PoiCardsResponse;
import com.jalrazo.android.aaamaps.model.poi.PoiClusterResponse;
import com.jalrazo.android.aaamaps.model.poi.PoiCountResponse;
import com.jalrazo.android.aaamaps.util.MercatorConverter;
import com.jalrazo.android.aaamapsv2.utilsv2.TimeUtilsV2;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MapPoiApiCalls {
    /**
     * Shared by all three requests; timeouts set on it by the cluster and card calls stay in force
     * for later requests, count requests included.
     */
    private static OkHttpClient client = new OkHttpClient();
    /**
     * Connect and read timeout in the units of timeUnit, so 10000 means ten seconds.
     */
    private static int timeout = 10000;
    private static TimeUnit timeUnit = TimeUnit.MILLISECONDS;
    /**
     * Every request built here carries this tag, so client.cancel with it drops any still-pending
     * request from this class.
     */
    private static String POIRequestTag = "POIRequestTag";
    private static Gson gson = new Gson();
    /**
     * Most recently enqueued request from any entry point; each new request cancels it and then
     * takes its place.
     */
    private static Call currentCall;


    /**
     * Time of the last expand-area card search; null until the first one, so no lock applies
     * before it.
     */
    static Date lastCall;

    /**
     * Window after lastCall during which all three entry points refuse to send.
     */
    static int lockTimeout = 1;// seconds



    /**
     * Asks for the number of POIs of the given type codes inside the four-corner camera area;
     * results arrive later on the listener, but a locked search fails at once on the caller's
     * thread.
     */
    public static void getPOIsCountInRegion(final MarkerCountResultListener mapApiMarkerCountControllerCallback, List<String> typeCodes, MapCameraBounds mapCameraBounds,String userName, String club) throws Exception {

        if (isAreaSearchedLocked()) {
            mapApiMarkerCountControllerCallback.failure("Area Search Locked");
        } else {
            Uri.Builder uriBuilder = new Uri.Builder();
            // Joins the codes with a trailing comma, e.g. [A, B] gives "A,B,"; an empty list sends
            // an empty parameter.
            String typeCodeStr = "";
            for ( String typeCode : typeCodes ) {
                typeCodeStr = typeCodeStr + typeCode + ",";
            }

            // Corners are read in near-left, near-right, far-right, far-left order and sent as
            // latitude,longitude pairs in that order, with a comma after the last value too.
            double latitude = mapCameraBounds.getNearLeft().latitude;
            double longitude = mapCameraBounds.getNearLeft().longitude;
            double latitude1 = mapCameraBounds.getNearRight().latitude;
            double longitude1 = mapCameraBounds.getNearRight().longitude;
            double latitude2 = mapCameraBounds.getFarRight().latitude;
            double longitude2 = mapCameraBounds.getFarRight().longitude;
            double latitude3 = mapCameraBounds.getFarLeft().latitude;
            double longitude3 = mapCameraBounds.getFarLeft().longitude;
            uriBuilder.scheme("http")
                    .encodedAuthority(Uri.parse(System.getProperty("stub.server.url", "http://tdr.poi-service.example")).getEncodedAuthority())
                    .appendPath("tdrl")
                    .appendPath("ttp")
                    .appendQueryParameter("typecode", typeCodeStr)
                    .appendQueryParameter("xy", latitude + "," + longitude + "," + latitude1 + "," + longitude1 + "," + latitude2 + "," + longitude2 + "," + latitude3 + "," + longitude3 + ",")
                    .appendQueryParameter("UserName",userName)
                    .appendQueryParameter("club", club)
                    .appendQueryParameter("uniquepoilist", "y")
                    .appendQueryParameter("count", "Y");

            Request request = new Request.Builder()
                    .url(uriBuilder.build().toString())
                    .tag(POIRequestTag)
                    .build();

            // Only currentCall is cancelled here; the client keeps whatever timeouts the other
            // methods last set.
            if (currentCall != null) {
                currentCall.cancel();
            }
            currentCall = client.newCall(request);
            // enqueue runs the request on OkHttp's worker threads, so these callbacks do not run
            // on the thread that called this method.
            currentCall.enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    if (mapApiMarkerCountControllerCallback != null) {
                        mapApiMarkerCountControllerCallback.failure(request, e);
                    }
                }

                @Override
                public void onResponse(Response response) {
                    // Non-2xx statuses are reported with the response's text form, and the body is
                    // never read.
                    if (!response.isSuccessful()) {
                        if (mapApiMarkerCountControllerCallback != null) {
                            mapApiMarkerCountControllerCallback.failure("Unexpected code " + response);
                        }
                        return;
                    }
                    if (mapApiMarkerCountControllerCallback != null) {
                        try {
                            if (response.body() != null) {
                                // string() reads the whole body and may throw IOException, caught
                                // below; Gson returns null for an empty body, which is reported as
                                // "empty body".
                                PoiCountResponse poiCountResponse = gson.fromJson(response.body().string(), PoiCountResponse.class);
                                if (poiCountResponse != null) {
                                    mapApiMarkerCountControllerCallback.success(poiCountResponse);
                                } else {
                                    mapApiMarkerCountControllerCallback.failure("empty body");
                                }
                            } else {
                                mapApiMarkerCountControllerCallback.failure("empty body");
                            }
                        } catch (JsonSyntaxException e) {
                            // Malformed JSON reaches the listener as the exception's message.
                            e.printStackTrace();
                            mapApiMarkerCountControllerCallback.failure(e.getMessage());
                        } catch (IOException e) {
                            mapApiMarkerCountControllerCallback.failure(e.getMessage());
                        }
                    }
                }
            });
        }
    }


    /**
     * Requests clustered POIs inside a latitude/longitude box at zoom level zl; loadBlankPois is
     * not sent but stamped onto the parsed response.
     */
    public static void getArrayOfClusteredPOIsInRegion(final MarkerClusterResultListener markerClusterResultListener, List<String> typeCodes, Double minLat, Double maxLat, Double minLong, Double maxLong,String userName, int zl, boolean loadBlankPois) throws Exception {

        if (isAreaSearchedLocked()) {
            markerClusterResultListener.failure("Area Search Locked");
        } else {
            Uri.Builder uriBuilder = new Uri.Builder();
            String typeCodeStr = "";
            for ( String typeCode : typeCodes ) {
                typeCodeStr = typeCodeStr + typeCode + ",";
            }
            // The box bounds go through String.valueOf(Object), so a null Double is sent as the
            // text "null".
            uriBuilder.scheme("http").encodedAuthority(Uri.parse(System.getProperty("stub.server.url", "http://tdr.poi-service.example")).getEncodedAuthority()).appendPath("tdrl").appendPath("ttp").appendQueryParameter("UserName", userName).appendQueryParameter("cluster", "Y").appendQueryParameter("uniquepoilist", "Y").appendQueryParameter("typecode", typeCodeStr).appendQueryParameter("min_lat", String.valueOf(minLat)).appendQueryParameter("max_lat", String.valueOf(maxLat)).appendQueryParameter("min_long", String.valueOf(minLong)).appendQueryParameter("max_long", String.valueOf(maxLong)).appendQueryParameter("zl", String.valueOf(zl));

            Request request = new Request.Builder().url(uriBuilder.build().toString()).tag(POIRequestTag).build();
            // Drops any tagged request from this class before the timeouts change; the explicit
            // cancel below then also covers currentCall.
            client.cancel(POIRequestTag);
            // These settings change the shared client, so they persist for later requests from any
            // method.
            client.setConnectTimeout(timeout, timeUnit);
            client.setReadTimeout(timeout, timeUnit);
            if(currentCall != null ) currentCall.cancel();
            currentCall = client.newCall(request);

            currentCall.enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    if (markerClusterResultListener != null) {
                        markerClusterResultListener.failure(request, e);
                    }
                }

                @Override
                public void onResponse(Response response) {
                    if (!response.isSuccessful()) {
                        if (markerClusterResultListener != null) {
                            markerClusterResultListener.failure("Unexpected code " + response);
                        }
                        return;
                    }
                    if (markerClusterResultListener != null) {
                        try {
                            if (response.body() != null) {
                                PoiClusterResponse poiClusterResponse = gson.fromJson(response.body().string(), PoiClusterResponse.class);
                                if (poiClusterResponse != null) {
                                    // Copying the flag onto the response lets the listener act on
                                    // it without keeping the request arguments.
                                    poiClusterResponse.setLoadBlankPois(loadBlankPois);
                                    markerClusterResultListener.success(poiClusterResponse);
                                } else {
                                    markerClusterResultListener.failure("empty body");
                                }
                            } else {
                                markerClusterResultListener.failure("empty body");
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            markerClusterResultListener.failure(e.getMessage());
                        } catch (IOException e) {
                            markerClusterResultListener.failure(e.getMessage());
                        }
                    }
                }
            });

        }
    }

    /**
     * True while fewer than lockTimeout seconds, as measured by TimeUtilsV2, have passed since
     * lastCall; false when no expand-area search has happened yet.
     */
    private static boolean isAreaSearchedLocked() {
        boolean isLocked = false;
        if (lastCall != null) {
            if (TimeUtilsV2.getTimeDiffFromNowSeconds(lastCall) < lockTimeout) {
                isLocked = true;
            }
        }
        return isLocked;
    }

    /**
     * Arms the lock by stamping the current time; called only when a card search is an expand-area
     * search.
     */
    private static void setAreaSearchedLocked( ) {
        lastCall = new Date();
    }

    /**
     * Searches for POI cards inside the four camera corners, converted to Mercator coordinates,
     * plus their bounding-box center; the two display flags are not sent but copied onto the
     * parsed response.
     */
    public static void getArrayOfPOIsWithCardsInRegion(final MarkerPoiResultListener mapApiMarkerManagerCallback, List<String> typeCodes, MapCameraBounds mapCameraBounds, int maxPOICount, double googleZoomLevel, String language, boolean showResultsOnMap, boolean showBubbleOnResult, boolean nextSearchShouldBeAreaSearch, String club) throws Exception {

        if (isAreaSearchedLocked()) {
            mapApiMarkerManagerCallback.failure("Area Search Locked");
        } else {
            // The lock is armed before the request goes out, so an expand-area search blocks every
            // entry point for lockTimeout seconds even if this request later fails.
            if (nextSearchShouldBeAreaSearch) {
                setAreaSearchedLocked();
            }
            final String command;
            // The expand command is chosen exactly when the lock was armed, and the response
            // handler derives its area-search flag from this same value.
            if (nextSearchShouldBeAreaSearch) {
                command = "POIEXPANDREGIONSEARCHWS";
            } else {
                command = "POIREGIONSEARCHWS";
            }

            Uri.Builder uriBuilder = new Uri.Builder();
            uriBuilder.scheme("http")
                    .encodedAuthority(Uri.parse(System.getProperty("stub.server.url", "http://gis.poi-service.example")).getEncodedAuthority())
                    .appendPath("servlet")
                    .appendPath("MapsMobile2017.Engine")
                    .appendQueryParameter("reqType", "Finder")
                    .appendQueryParameter("command", command);

            // latLong2Merc takes longitude first, then latitude; corners a to d follow the
            // near-left, near-right, far-right, far-left order of the count request.
            MercPoint nearLeftMerc = MercatorConverter.latLong2Merc(mapCameraBounds.getNearLeft().longitude, mapCameraBounds.getNearLeft().latitude);
            uriBuilder.appendQueryParameter("aX", nearLeftMerc.getMercXStr())
                    .appendQueryParameter("aY", nearLeftMerc.getMercYStr());
            MercPoint nearRightMerc = MercatorConverter.latLong2Merc(mapCameraBounds.getNearRight().longitude, mapCameraBounds.getNearRight().latitude);
            uriBuilder.appendQueryParameter("bX", nearRightMerc.getMercXStr())
                    .appendQueryParameter("bY", nearRightMerc.getMercYStr());
            MercPoint farRightMerc = MercatorConverter.latLong2Merc(mapCameraBounds.getFarRight().longitude, mapCameraBounds.getFarRight().latitude);
            uriBuilder.appendQueryParameter("cX", farRightMerc.getMercXStr())
                    .appendQueryParameter("cY", farRightMerc.getMercYStr());
            MercPoint farLeftMerc = MercatorConverter.latLong2Merc(mapCameraBounds.getFarLeft().longitude, mapCameraBounds.getFarLeft().latitude);
            uriBuilder.appendQueryParameter("dX", farLeftMerc.getMercXStr())
                    .appendQueryParameter("dY", farLeftMerc.getMercYStr());

            // Smallest bounds holding all four corners; its center is both sent as mercCenterX/Y
            // and stored on the response.
            LatLngBounds.Builder latLngBoundsBuilder = LatLngBounds.builder();
            latLngBoundsBuilder.include(mapCameraBounds.getFarLeft())
                    .include(mapCameraBounds.getFarRight())
                    .include(mapCameraBounds.getNearLeft())
                    .include(mapCameraBounds.getNearRight());
            LatLngBounds bounds = latLngBoundsBuilder.build();

            Log.d("POICALLS","Request Center Lat: "+bounds.getCenter().latitude);
            Log.d("POICALLS","Request Center Lon: "+bounds.getCenter().longitude);
            Log.d("POICALLS","Request Zoom: "+googleZoomLevel);
            Log.d("POICALLS","Request Command :"+command);
            MercPoint mercCenterPt = MercatorConverter.latLong2Merc(bounds.getCenter().longitude, bounds.getCenter().latitude);
            uriBuilder
                    .appendQueryParameter("mercCenterX", mercCenterPt.getMercXStr())
                    .appendQueryParameter("mercCenterY", mercCenterPt.getMercYStr());

            String typeCodeStr = "";
            for ( String typeCode : typeCodes ) {
                typeCodeStr = typeCodeStr + typeCode + ",";
            }
            uriBuilder.appendQueryParameter("catCodes", typeCodeStr);

            // Fixed sort and zero symbol size; the zoom level is sent as a decimal string, e.g.
            // 14.5 becomes "14.5".
            uriBuilder
                    .appendQueryParameter("sortBy", "Price")
                    .appendQueryParameter("maxPOICount", String.valueOf(maxPOICount))
                    .appendQueryParameter("symbolWidth", "0.00000")
                    .appendQueryParameter("symbolHeight", "0.00000")
                    .appendQueryParameter("googleZoomLevel", String.valueOf(googleZoomLevel))
                    .appendQueryParameter("language", language);

            // clubCode is left out entirely when club is null, rather than sent empty.
            if (club != null) {
                uriBuilder.appendQueryParameter("clubCode", club);
            }

            uriBuilder.appendQueryParameter("vendorCodes", "ZE,ZR,ZT");

            Request request =
                    new Request.Builder()
                            .url(uriBuilder.build().toString())
                            .tag(POIRequestTag)
                            .build();

            // Timeouts are set before the tag cancel here, the reverse of the cluster method;
            // either order leaves the client with the same settings.
            client.setConnectTimeout(timeout, timeUnit);
            client.setReadTimeout(timeout, timeUnit);
            client.cancel(POIRequestTag);
            if (currentCall != null) {
                currentCall.cancel();
            }
            currentCall = client.newCall(request);
            currentCall.enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    if (mapApiMarkerManagerCallback != null) {
                        mapApiMarkerManagerCallback.failure(request, e);
                    }
                }

                @Override
                public void onResponse(Response response) {
                    if (!response.isSuccessful()) {
                        if (mapApiMarkerManagerCallback != null) {
                            mapApiMarkerManagerCallback.failure("Unexpected code " + response);
                        }
                        Log.d("ERROR","poi request failed 2");
                        return;
                    }
                    if (mapApiMarkerManagerCallback != null) {
                        try {
                            if (response.body() != null) {
                                // The body text is read once into res because string() consumes
                                // the stream.
                                String res = response.body().string();
                                PoiCardsResponse poiCardsResponse = gson.fromJson(res, PoiCardsResponse.class);
                                if (poiCardsResponse != null) {
                                    // bounds is captured from the enclosing call, so the stored
                                    // center is that of the area this request searched.
                                    poiCardsResponse.setCenterLatLng(bounds.getCenter());
                                    poiCardsResponse.setShowBubbleOnResult(showBubbleOnResult);
                                    poiCardsResponse.setShowResultsOnMap(showResultsOnMap);
                                    poiCardsResponse.setAreaSearch("POIEXPANDREGIONSEARCHWS".equals(command));
                                    mapApiMarkerManagerCallback.success(poiCardsResponse);
                                } else {
                                    mapApiMarkerManagerCallback.failure("empty body");
                                }
                            } else {
                                mapApiMarkerManagerCallback.failure("empty body");
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            mapApiMarkerManagerCallback.failure(e.getMessage());
                        } catch (IOException e) {
                            mapApiMarkerManagerCallback.failure(e.getMessage());
                        }
                    }
                }
            });
        }
    }

    // Interfaces
    public interface MarkerClusterResultListener {
        /**
         * Gets cluster results: parsed bodies through success(PoiClusterResponse), status, parse
         * and lock errors as a message, and transport errors with their request and IOException.
         */
        void success(String result);
        void success(PoiClusterResponse body);
        void failure(String errorMessage);
        void failure(Request request, IOException e);
    }

    public interface MarkerPoiResultListener {
        /**
         * Gets card results: parsed bodies through success(PoiCardsResponse), with failures split
         * between message text and the request plus its IOException.
         */
        void success(String result);
        void success(PoiCardsResponse body);
        void failure(String errorMessage);
        void failure(Request request, IOException e);
    }

    public interface MarkerCountResultListener {
        /**
         * Gets count results; only the locked case is delivered on the caller's thread, all others
         * on OkHttp's callback thread.
         */
        void success(PoiCountResponse poiCountResponse);
        void failure(String errorMessage);
        void failure(Request request, IOException e);
    }
}
