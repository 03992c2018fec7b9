/*
 * Builds a POI search request for the visible map area, runs it asynchronously with OkHttp and
 * returns the parsed PoiCardsResponse through a listener. The viewport is sent as four corner
 * points plus a centre, each converted to Mercator coordinates, together with category codes,
 * counts, zoom, language and an optional club. All calls share one static client and one
 * currentCall. Each new request cancels the one before it, so only the latest search is left to
 * report back. Area searches also set a timestamp that blocks every kind of search until
 * lockTimeout has passed.
 */
package rso2.aaa.com.rso2app.service.poi;

import android.net.Uri;
import android.util.Log;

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

import rso2.aaa.com.rso2app.models.geo.MapCameraBounds;
import rso2.aaa.com.rso2app.models.geo.MercPoint;
import rso2.aaa.com.rso2app.models.poi.PoiCardsResponse;
import rso2.aaa.com.rso2app.utils.MercatorConverter;
import rso2.aaa.com.rso2app.utils.TimeUtils;

public class MapPoiApiCalls {

    /**
     * One client for all searches. Timeouts are set on it again before each request.
     */
    private static OkHttpClient client = new OkHttpClient();
    /**
     * 10000 milliseconds, so 10 seconds for the connect timeout and the read timeout alike.
     */
    private static int timeout = 10000;
    private static TimeUnit timeUnit = TimeUnit.MILLISECONDS;
    private static String POIRequestTag = "POIRequestTag";
    private static Gson gson = new Gson();
    /**
     * Holds the last enqueued call so the next search can cancel it. Null until the first search.
     */
    private static Call currentCall;
    /**
     * One setting read at start: the system property stub.server.url (the local stub server on
     * this machine) replaces the POI server.
     */
    private static Uri poiServer = Uri.parse(System.getProperty("stub.server.url", "https://gis.poi-search.example"));

    /**
     * Network errors arrive through failure(Request, IOException). HTTP errors, parse errors,
     * empty bodies and the lock use failure(String).
     */
    public interface MarkerPoiResultListener {
        public void success(PoiCardsResponse poiCardsResponse);
        public void success(String response);
        public void failure(String errorMsg);
        public void failure(Request request, IOException ioe);
    }

    /**
     * Searches for Marker POIs of type 'typeCodes'
     * @param typeCodes - List of POI Category Types to search for
     * @param mapCameraBounds - screen bounds of the map viewport we are searching
     * @param maxPOICount - the maximum number of POIs we want back
     * @param googleZoomLevel - the current Zoom level of the device's map
     * @param language - the device's current language
     * @param club - the current logged in user's club code
     * @throws Exception
     */
    public static void getArrayOfPOIsWithCardsInRegion(final MarkerPoiResultListener mapApiMarkerManagerCallback, List<String> typeCodes,
                    MapCameraBounds mapCameraBounds, int maxPOICount,
                    double googleZoomLevel, String language,
                boolean nextSearchShouldBeAreaSearch, String club) throws Exception {

        // The lock blocks all searches, not just area searches. For example, after an area search
        // at t=0, any call made while TimeUtils reports a gap below lockTimeout fails at once.
        // That failure is delivered on the caller's thread, before any network work starts.
        if (isAreaSearchedLocked()){
            mapApiMarkerManagerCallback.failure("Area Search Locked");
            return;
        }else{
            if (nextSearchShouldBeAreaSearch){
                // Only area searches start the lock, and they start it before the request is even
                // built.
                setAreaSearchedLocked();
            }
        }

        String command;
        // The command chosen here is checked again in the callback to set the response's
        // area-search flag.
        if (nextSearchShouldBeAreaSearch){
            command = "POIEXPANDREGIONSEARCHWS";
        }else{
            command = "POIREGIONSEARCHWS";
        }

        Uri.Builder uriBuilder  =  new Uri.Builder();
        // Only the scheme and authority of poiServer are kept. Any path in the configured URL is
        // replaced by servlet/AAAMobile2017.Engine.
        uriBuilder.scheme(poiServer.getScheme())
                .encodedAuthority(poiServer.getEncodedAuthority())
                .appendPath("servlet");
        uriBuilder.appendPath("AAAMobile2017.Engine")
                .appendQueryParameter("reqType", "Finder")
                .appendQueryParameter("command", command)
                .appendQueryParameter("minPOICount", "10");

        // The corners go in order a=near-left, b=near-right, c=far-right, d=far-left, tracing the
        // viewport's outline. latLong2Merc takes longitude first.
        MercPoint nearLeftMerc = MercatorConverter.latLong2Merc(mapCameraBounds.getNearLeft().longitude, mapCameraBounds.getNearLeft().latitude);
        uriBuilder.appendQueryParameter("aX", nearLeftMerc.getMercXStr())
                .appendQueryParameter("aY", nearLeftMerc.getMercYStr());

        MercPoint nearRightMerc = MercatorConverter.latLong2Merc(mapCameraBounds.getNearRight().longitude, mapCameraBounds.getNearRight().latitude);
        uriBuilder.appendQueryParameter("bX", nearRightMerc.getMercXStr())
                .appendQueryParameter("bY", nearRightMerc.getMercYStr());

        MercPoint farRightMerc = MercatorConverter.latLong2Merc(mapCameraBounds.getFarRight().longitude, mapCameraBounds.getFarRight().latitude);
        uriBuilder.appendQueryParameter("cX" , farRightMerc.getMercXStr())
                .appendQueryParameter("cY", farRightMerc.getMercYStr());

        MercPoint farLeftMerc = MercatorConverter.latLong2Merc(mapCameraBounds.getFarLeft().longitude, mapCameraBounds.getFarLeft().latitude);
        uriBuilder.appendQueryParameter("dX", farLeftMerc.getMercXStr())
                .appendQueryParameter("dY", farLeftMerc.getMercYStr());

        // The box that encloses all four corners gives the centre used for mercCenter and later
        // stamped onto the response.
        LatLngBounds.Builder latLngBoundsBuilder = LatLngBounds.builder();
        latLngBoundsBuilder
                .include(mapCameraBounds.getFarLeft())
                .include(mapCameraBounds.getFarRight())
                .include(mapCameraBounds.getNearLeft())
                .include(mapCameraBounds.getNearRight());
        final LatLngBounds bounds = latLngBoundsBuilder.build();

        Log.d("POICALLS","Request Center Lat: " + bounds.getCenter().latitude);
        Log.d("POICALLS","Request Center Lon: " + bounds.getCenter().longitude);
        Log.d("POICALLS","Request Zoom: " + googleZoomLevel);
        Log.d("POICALLS","Request Command :" + command);

        MercPoint mercCenterPt = MercatorConverter.latLong2Merc(bounds.getCenter().longitude, bounds.getCenter().latitude);
        uriBuilder.appendQueryParameter("mercCenterX", mercCenterPt.getMercXStr())
                .appendQueryParameter("mercCenterY", mercCenterPt.getMercYStr());

        // Every code gets a trailing comma, so ["A","B"] becomes "A,B," and an empty list sends an
        // empty catCodes value.
        String typeCodeStr="";
        for(String typeCode :typeCodes){
            typeCodeStr  += typeCode + ",";
        }

        uriBuilder.appendQueryParameter("catCodes", typeCodeStr);
        uriBuilder.appendQueryParameter("sortBy","Price")
                .appendQueryParameter("maxPOICount", String.valueOf(maxPOICount))
                .appendQueryParameter("symbolWidth", "0.00000")
                .appendQueryParameter("symbolHeight", "0.00000")
                .appendQueryParameter("googleZoomLevel", String.valueOf(googleZoomLevel))
                .appendQueryParameter("language", language);
        // clubCode is omitted entirely when no club is given.
        if (club != null){
            uriBuilder.appendQueryParameter("clubCode", club);
        }
        uriBuilder.appendQueryParameter("vendorCodes", "ZE,ZR,ZT");

        // The tag lets client.cancel find this request when the next search starts.
        Request request = new Request.Builder()
                .url(uriBuilder.build().toString())
                .tag(POIRequestTag)
                .build();

        // Canceling the Previous Request
        client.setConnectTimeout(timeout, timeUnit);
        // These setters change the shared client, so they affect every later call.
        client.setReadTimeout(timeout, timeUnit);
        // A call is cancelled both by tag and through the saved currentCall, so at most one search
        // stays active.
        client.cancel(POIRequestTag);
        if (currentCall != null){
            currentCall.cancel();
        }
        currentCall = client.newCall(request);

        // A final copy of command so the callback can tell an area search apart.
        final String searchCommand = command;
        // OkHttp runs these callbacks on its own worker thread, so the listener must move any UI
        // work to the main thread itself.
        currentCall.enqueue(new Callback() {

            @Override
            public void onFailure( Request request, IOException e) {
                if(mapApiMarkerManagerCallback != null){
                    mapApiMarkerManagerCallback.failure(request, e);
                }
            }

            @Override
            public void onResponse( Response response) {

                // A non-2xx status is reported with the response's text and nothing is parsed.
                if (!response.isSuccessful()){
                    if(mapApiMarkerManagerCallback != null){
                        mapApiMarkerManagerCallback.failure("Unexpected code " + response);
                    }
                    Log.d("ERROR", "poi request failed 2");
                    return;
                }

                if(mapApiMarkerManagerCallback != null){
                    try {
                        if(response.body()!=null){
                            // The body can be read only once, so it is read here into a string
                            // before parsing.
                            String res =response.body().string();
                            // Gson returns null for empty text, which sends it to the "empty body"
                            // branch.
                            PoiCardsResponse poiCardsResponse = gson.fromJson(res, PoiCardsResponse.class);

                            if( poiCardsResponse!=null){
                                // Each response is stamped with the request's centre, has its
                                // display flags switched off, and is marked as an area search only
                                // for POIEXPANDREGIONSEARCHWS.
                                poiCardsResponse.setCenterLatLng(bounds.getCenter());
                                poiCardsResponse.setShowBubbleOnResult(false);
                                poiCardsResponse.setShowResultsOnMap(false);
                                poiCardsResponse.setAreaSearch("POIEXPANDREGIONSEARCHWS".equals(searchCommand));
                                mapApiMarkerManagerCallback.success(poiCardsResponse);
                            }else{
                                mapApiMarkerManagerCallback.failure("empty body");
                            }
                        }else{
                            mapApiMarkerManagerCallback.failure("empty body");
                        }

                    }catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        mapApiMarkerManagerCallback.failure(e.getMessage());
                    }catch (IOException e) {
                        mapApiMarkerManagerCallback.failure(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Time of the last area search. Null means no area search has happened yet, so nothing is
     * locked.
     */
    static Date lastCall;
    /**
     * Compared against TimeUtils.getTimeDiffFromNowSeconds, so a value of 1 locks searches for one
     * second.
     */
    static int lockTimeout = 1;
    private static boolean isAreaSearchedLocked(){
        boolean isLocked = false;
        if (lastCall != null){
            if (TimeUtils.getTimeDiffFromNowSeconds(lastCall) < lockTimeout){
                isLocked = true;
            }
        }
        return isLocked;
    }


    /**
     * Sets the lock's start time to now. isAreaSearchedLocked measures from this moment.
     */
    private static void setAreaSearchedLocked(){
        lastCall = new Date();
    }

}
