/*
 * Computes driving routes by running a routing page in a hidden WebView and receiving the results
 * through a JavaScript bridge. The constructor loads the English, French or Spanish page for the
 * default locale, and onPageFinished marks the page ready. getRouteForItinerary stores the
 * itinerary and caller index, then schedules routeRunnable. That runnable polls once a second
 * until the page is ready, then calls routeForItinerary, which builds a JavaScript object literal
 * of stops, avoid options and units and passes it to the page's doRoute. The page answers through
 * sendResult, which builds a Route from the JSON and hands it to the listener with the stored
 * index.
 */
package com.jalrazo.android.aaamaps.controller.fragment.routing;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.model.geo.AddressLocation;
import com.jalrazo.android.aaamaps.model.itinerary.Itinerary;
import com.jalrazo.android.aaamaps.model.routing.Route;
import com.jalrazo.android.aaamaps.model.routing.RouteBuilder;
import com.jalrazo.android.aaamaps.repository.routeoptions.RouteOptionsRepo;
import com.jalrazo.android.aaamaps.util.GlobalUtilities;
import com.jalrazo.android.aaamaps.util.Globals;

import java.io.IOException;
import java.util.Locale;

public class RoutingEngine {
    private String TAG = RoutingEngine.class.getSimpleName();
    /**
     * This flag is set true by onPageFinished and is not cleared afterwards. routeRunnable reads
     * it to decide between routing now and polling again.
     */
    private boolean isPageReady = false;

    private Context context;
    private String unitsUsed;
    private Itinerary itinerary;
    private RoutingEngineListener routingEngineListener;

    private WebView googleRouterHiddenWebView;
    private String htmlDataEnglish;
    private String htmlDataFrench;
    private String htmlDataSpanish;
    private RouteOptionsRepo routeOptionsRepo;
    private String languageUsed;

    private boolean newRouteNeeded;
    private boolean copilotGenerated;
    private boolean whichWayRequest;
    private boolean initialLocsUpdated;
    /**
     * The caller's index for the latest request, reported back unchanged with whichever result
     * arrives next.
     */
    private int index;

    /**
     * The page starts loading here, before any route request, so early requests only wait in
     * routeRunnable's polling. The Handler field is initialised before this body runs, on the
     * constructing thread's Looper, so that thread must have one.
     */
    public RoutingEngine(AAAMapsApplicationContext ctx, RoutingEngineListener listener) {
        context = ctx.getApplicationContext();
        routeOptionsRepo = ctx.getRouteOptionsRepo();
        routingEngineListener = listener;
        createWebView();
    }

    public void destroy() {
        // Pending polls are cancelled first so that none can call into the WebView after it is
        // destroyed.
        handler.removeCallbacks(routeRunnable);
        if (googleRouterHiddenWebView != null) {
            googleRouterHiddenWebView.destroy();
        }
    }

    /**
     * Any existing WebView is destroyed before it is replaced. An IOException while reading the
     * page assets is only printed.
     */
    private void createWebView() {
        try {
            if (googleRouterHiddenWebView != null) {
                googleRouterHiddenWebView.destroy();
            }
            googleRouterHiddenWebView = new WebView(context);
            initWebView();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initWebView() throws IOException {
        if(googleRouterHiddenWebView != null ){
            // JavaScript must be enabled for both the doRoute call and the bridge back to
            // sendResult.
            googleRouterHiddenWebView.getSettings().setJavaScriptEnabled(true);

            JavaScriptInterface jsInterface = new JavaScriptInterface();
            // Page scripts can reach sendResult under the name androidRouteListener.
            googleRouterHiddenWebView.addJavascriptInterface(jsInterface, "androidRouteListener");

            String htmlDataEng = GlobalUtilities.assetNameToString(context, "googleRouter.html");
            String htmlDataFr = GlobalUtilities.assetNameToString(context, "googleRouterFrench.html");
            String htmlDataSp = GlobalUtilities.assetNameToString(context, "googleRouterSpanish.html");

            // All three language variants are read and prepared up front, although only one is
            // loaded.
            htmlDataEnglish = Globals.replaceClubCode(context, htmlDataEng);
            htmlDataFrench = Globals.replaceClubCode(context, htmlDataFr);
            htmlDataSpanish = Globals.replaceClubCode(context, htmlDataSp);

            // Holds the full locale string, such as "fr_CA". loadRoutePageData reduces it to the
            // language part.
            languageUsed = Locale.getDefault().toString();

            googleRouterHiddenWebView.setWebViewClient(new WebViewClient() {

                public void onPageStarted(WebView view, String url, Bitmap favicon) {

                    super.onPageStarted(view, url, favicon);
                }

                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    isPageReady = true;
                }
            });
            loadRoutePageData(languageUsed);
        }
    }

    /**
     * Posted runnables run on the Looper of the thread that constructed this engine.
     */
    private Handler handler = new Handler();
    // Retries every second until the router page has finished loading
    private Runnable routeRunnable = new Runnable() {
        @Override
        public void run() {
            if(isPageReady) {
                // The language is read fresh from the default locale at send time, while the units
                // come from the request.
                routeForItinerary(unitsUsed, Locale.getDefault().toString(), false);
            }
            else {
                handler.postDelayed(routeRunnable, 1000);
            }
        }
    };

    /**
     * A null itinerary is still stored, but nothing is scheduled. Removing pending callbacks
     * before posting keeps at most one poll queued, so rapid calls collapse into one route using
     * the latest itinerary and index. The first attempt always waits 1 second, even if the page is
     * already ready.
     */
    public void getRouteForItinerary(Itinerary itinerary, int i) {
        index = i;
        this.itinerary = itinerary;
        if (itinerary != null) {
            copilotGenerated = false;
            if (routeOptionsRepo.isMiles())
                unitsUsed = "Mi";
            else
                unitsUsed = "Km";
            handler.removeCallbacks(routeRunnable);
            handler.postDelayed(routeRunnable, 1000);
        }
    }

    /**
     * Builds one JavaScript property. For example, label "origin" with lat 45.5 and lng -73.6 and
     * allowHide true gives "origin:{ lat:45.5, lng:-73.6}". With allowHide false, ",
     * stopover:false" is appended. Stops without coordinates use an escaped, quoted address
     * instead.
     */
    private String getLocParams(AddressLocation loc, String label, boolean allowHide) {
        String hideList = ", stopover:false";
        if (allowHide) hideList = "";
        StringBuilder locParams = new StringBuilder(label);
        locParams.append(":");

        if (loc.hasLatLongCoordinates()) {
            locParams.append("{ lat:").append(loc.getLatitude()).append(", lng:").append(loc.getLongitude()).append("}").append(hideList);
        } else {
            locParams.append("{ address:\"").append(escapeJsString(loc.getAddress())).append("\"}").append(hideList);
        }
        return locParams.toString();
    }

    // Escapes a value for use inside a double-quoted JavaScript string literal
    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first, so the backslashes added by the later replacements are
        // not doubled again. For example, a"b becomes a\"b.
        return value.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * The isCopilot value and the flag fields set at the start are only recorded here. The request
     * itself depends on the stored itinerary, the route options and the arguments.
     */
    private void routeForItinerary(String unitsIn, String languageIn, boolean isCopilot) {
        whichWayRequest = isCopilot;
        newRouteNeeded = false;
        initialLocsUpdated = true;
        languageUsed = languageIn;
        StringBuilder routeParams = new StringBuilder();
        String originParams = null, destinationParams = null;
        StringBuilder locationParams = new StringBuilder();

        int locCount = itinerary.size();
        for (int jj = 0; jj < locCount; jj++) {
            AddressLocation loc = itinerary.get(jj);
            // The first stop becomes the origin, the last becomes the destination, and every stop
            // in between becomes a braced waypoint. Via stops get stopover:false. For example,
            // stops A, V (a via stop), B give waypoints:[{location:{...}, stopover:false}].
            if (jj == 0) {
                originParams = getLocParams(loc, "origin", true);
            } else if (jj == locCount - 1) {
                destinationParams = getLocParams(loc, "destination", true);
            } else {
                String location = getLocParams(loc, "location", !loc.isVia());
                if (locationParams.length() > 0) {
                    locationParams.append(", {").append(location).append("}");
                } else {
                    locationParams.append("{").append(location).append("}");
                }
            }

        }

        // The literal always asks for driving directions with alternatives, so the result JSON can
        // hold several routes.
        routeParams.append("{ ").append(originParams).append(", ").append(destinationParams).append(", travelMode:google.maps.DirectionsTravelMode.DRIVING, provideRouteAlternatives:true");
        routeParams.append(", waypoints:[").append(locationParams).append("]");

        if (routeOptionsRepo.isAvoidHighways()) {
            routeParams.append(", avoidHighways:true");
        } else {
            routeParams.append(", avoidHighways:false");
        }

        if (routeOptionsRepo.isAvoidTolls()) {
            routeParams.append(", avoidTolls:true");
        } else {
            routeParams.append(", avoidTolls:false");
        }

        if (routeOptionsRepo.isAvoidFerries()) {
            routeParams.append(", avoidFerries:true");
        } else {
            routeParams.append(", avoidFerries:false");
        }

        // Only "Mi", ignoring case, selects imperial units; any other value selects metric.
        if (unitsIn.equalsIgnoreCase("Mi"))
            routeParams.append(", unitSystem:google.maps.UnitSystem.IMPERIAL");
        else
            routeParams.append(", unitSystem:google.maps.UnitSystem.METRIC");

        routeParams.append(" }");
        String goString = routeParams.toString();

        // Loading a javascript: URL runs doRoute inside the page. The result comes back
        // asynchronously through sendResult, not as a return value.
        googleRouterHiddenWebView.loadUrl("javascript:doRoute(" + goString + ")");
        Log.d(TAG, "javascript:doRoute(" + goString + ")");
    }


    private void loadRoutePageData(String language) throws IOException {
        // The language part of the locale string is compared, so "fr" and "fr_CA" select French,
        // and "es" or "es_ES" selects Spanish.
        String lang = language.split("_")[0];
        if (lang.equalsIgnoreCase(Locale.FRENCH.toString())) {
            // The fixed base URL gives the inline page an origin instead of a blank one. Any
            // language other than French or Spanish falls through to English.
            googleRouterHiddenWebView.loadDataWithBaseURL("http://www.motor-club.example", htmlDataFrench,
                    "text/html", "UTF-8", null);
        } else if (lang.equalsIgnoreCase("es")) {
            googleRouterHiddenWebView.loadDataWithBaseURL("http://www.motor-club.example", htmlDataSpanish,
                    "text/html", "UTF-8", null);
        } else {
            googleRouterHiddenWebView.loadDataWithBaseURL("http://www.motor-club.example", htmlDataEnglish,
                    "text/html", "UTF-8", null);
        }
    }

    /**
     * The WebView calls bridge methods on its own background thread, not the UI thread, so the
     * listener is called off the UI thread.
     */
    private class JavaScriptInterface {

        @JavascriptInterface
        public void sendResult(String jsonString) {
            RouteBuilder builder = new RouteBuilder();
            // The result is matched with the itinerary and index stored at the time it arrives. If
            // a newer request has replaced them, the result is paired with the newer values.
            Route route = builder.buildWithJson(itinerary, jsonString);

            if(routingEngineListener != null) {
                routingEngineListener.onRouteComplete(route, index);
            }
        }
    }

    /**
     * Receives each built route together with the index passed to getRouteForItinerary.
     */
    public interface RoutingEngineListener {
        void onRouteComplete(Route route, int index);
    }
}
