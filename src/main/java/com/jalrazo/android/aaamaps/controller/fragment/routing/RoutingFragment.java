/*
 * Runs a full-screen dialog that works out a driving route for an itinerary by loading a localized
 * router HTML page into an offscreen WebView. It then calls the page's doRoute function with a
 * Directions request object literal and receives the JSON result through a JavaScript bridge. The
 * flow runs onViewCreated, which reads the arguments and binds the views, then onActivityCreated,
 * tryGetRoute, createWebView and initWebView, and then the page load. onPageFinished builds and
 * sends the request, and sendResult builds a Route and either saves it or shows the retry bar. A
 * successful save notifies the host through a bundle and closes the dialog, while the right-hand
 * button re-runs the whole chain.
 */
package com.jalrazo.android.aaamaps.controller.fragment.routing;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrazo.android.aaamaps.controller.fragment.FullScreenDialogFragment;
import com.jalrazo.android.aaamaps.model.geo.AddressLocation;
import com.jalrazo.android.aaamaps.model.itinerary.Itinerary;
import com.jalrazo.android.aaamaps.model.routing.Route;
import com.jalrazo.android.aaamaps.model.routing.RouteBuilder;
import com.jalrazo.android.aaamaps.repository.currentroute.CurrentItineraryRouteRepo;
import com.jalrazo.android.aaamaps.repository.routeoptions.RouteOptionsRepo;
import com.jalrazo.android.aaamaps.util.GlobalUtilities;
import com.jalrazo.android.aaamaps.util.Globals;
import com.jalrazo.android.aaamapsv2.R;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Locale;

/**
 * The view fields must be bound in onViewCreated before tryGetRoute first runs, because both the
 * offline branch and the WebView callbacks write to them.
 */
public class RoutingFragment extends FullScreenDialogFragment {
    private final String TAG = RoutingFragment.class.getSimpleName();
    public static String ROUTING_FRAGMENT_TAG = "frag_routing";
    /**
     * Set to true in the bundle sent to the host once the route has been stored, so the host knows
     * to reload the current route.
     */
    public static final String KeyUpdateRoute = "UpdateRoute";
    public static String KeyFailedRoute = "FailedRoute";
    public static String KeyClearRoute = "ClearRoute";
    /**
     * Argument keys shared by the factories and onViewCreated, and every value is stored as a
     * String or boolean in the fragment Bundle.
     */
    private static final String ARG_AUTOSAVE = "autoSave";
    private static final String ARG_ROUTEFROM = "routeFrom";
    private static final String ARG_ROUTETO = "routeTo";
    private static final String ARG_DIRECTIONS_TYPE = "directionsType";
    private static final String ARG_ITINERARY = "itinerary";

    // UI Components
    private TextView fromLocationName;
    private TextView toLocationName;
    private TextView routeDistanceName;
    private WebView googleRouterHiddenWebView;
    private TextView progressIndicator;
    private String progressString;
    private ProgressBar loadingProgress;
    private LinearLayout btnBar;
    private TextView btnBottomLeft;
    private TextView btnBottomRight;

    // Data passed in through the fragment arguments.
    private boolean autoSave;
    private String routeFrom;
    private String routeTo;
    private Itinerary itinerary;
    private DirectionsType directionsType;

    /**
     * Holds "Mi" or "Km", chosen from the route options in getRouteForItinerary and matched
     * case-insensitively when the unit system is picked.
     */
    private String unitsUsed;
    private String languageUsed;
    /**
     * Written on the JavaScript bridge thread in sendResult and read on the UI thread by the
     * Runnable it posts and by saveItineraryRoute.
     */
    private Route route;
    private boolean copilotGenerated;
    /**
     * Page HTML after club-code substitution, filled by initWebView and read by loadRoutePageData,
     * one per supported language.
     */
    private String htmlDataEnglish;
    private String htmlDataFrench;
    private String htmlDataSpanish;
    private boolean whichWayRequest;
    private boolean newRouteNeeded;
    private boolean initialLocsUpdated;

    private final Gson gson = new Gson();

    /**
     * Passes explicit from/to labels and also stores the RevealLocation name, and both
     * directionsType and revealLocation must be non-null because name() is called on them.
     */
    public static RoutingFragment newInstance(Itinerary currentItinerary,
                                              String from,
                                              String to,
                                              DirectionsType directionsType,
                                              RevealLocation revealLocation) {
        RoutingFragment fragment = new RoutingFragment();

        Bundle bundle = new Bundle();
        bundle.putString(ARG_ROUTEFROM, from);
        bundle.putString(ARG_ROUTETO, to);
        bundle.putString(ARG_ITINERARY, new Gson().toJson(currentItinerary));
        bundle.putString(ARG_DIRECTIONS_TYPE, directionsType.name());
        bundle.putString("RevealLocation", revealLocation.name());
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Takes the from/to labels from the itinerary's origin and destination addresses, so the
     * itinerary must have both, and no RevealLocation is stored.
     */
    public static RoutingFragment newInstance(Itinerary currentItinerary, DirectionsType directionsType) {
        RoutingFragment fragment = new RoutingFragment();

        Bundle bundle = new Bundle();
        bundle.putString(ARG_ROUTEFROM, currentItinerary.getOrigin().getAddress());
        bundle.putString(ARG_ROUTETO, currentItinerary.getDestination().getAddress());
        bundle.putString(ARG_ITINERARY, new Gson().toJson(currentItinerary));
        bundle.putString(ARG_DIRECTIONS_TYPE, directionsType.name());
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Gives the base dialog the layout that holds the views looked up in onViewCreated.
     */
    @Override
    protected int getInjectedLayoutResId() {
        return R.layout.fragment_routing;
    }

    @Override
    protected View getInjectedLayoutView(LayoutInflater inflater, View view) {
        return null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Initialize local data and UI
        autoSave = getArguments().getBoolean(ARG_AUTOSAVE);
        routeTo = getArguments().getString(ARG_ROUTETO);
        routeFrom = getArguments().getString(ARG_ROUTEFROM);
        // Reverses the name() stored by the factories, and a missing or unknown name makes valueOf
        // throw.
        directionsType = DirectionsType.valueOf(getArguments().getString(ARG_DIRECTIONS_TYPE));

        fromLocationName = (TextView) view.findViewById(R.id.fromLocationName);
        fromLocationName.setText(routeFrom);
        toLocationName = (TextView) view.findViewById(R.id.toLocationName);
        toLocationName.setText(routeTo);
        routeDistanceName = (TextView) view.findViewById(R.id.routeDistanceName);

        btnBar = (LinearLayout) view.findViewById(R.id.btnBar);
        // The button bar stays hidden while a route is loading and is shown only when the device
        // is offline or the router reports failure.
        btnBar.setVisibility(View.GONE);

        btnBottomLeft = (TextView) view.findViewById(R.id.btnBottomLeft);
        // Left button abandons the dialog without saving anything.
        btnBottomLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCloseDialog();
            }
        });

        btnBottomRight = (TextView) view.findViewById(R.id.btnBottomRight);
        // Right button retries, which rebuilds the WebView and reloads the router page from
        // scratch.
        btnBottomRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tryGetRoute();
            }
        });

        String jsonItineraryIn = getArguments().getString(ARG_ITINERARY);
        // The Bundle carries the itinerary as a JSON string, so this fragment works on its own
        // deserialized copy, and that copy is what gets routed and saved.
        itinerary = gson.fromJson(jsonItineraryIn,Itinerary.class);

        progressIndicator = (TextView) view.findViewById(R.id.progressIndicator);
        loadingProgress = (ProgressBar) view.findViewById(R.id.loadingProgress);

        progressString = getResources().getString(R.string.downloading_directions);
        progressIndicator.setText(progressString);

        // Stores the screen centre in pixels, so a 1080x1920 display gives cx = 540 and cy = 960.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        cx = size.x / 2;
        cy = size.y / 2;
    }

    /**
     * Destroys the hidden WebView so the page and its bridge are released along with the dialog.
     */
    @Override
    public void onDismiss(final DialogInterface dialog) {
        if (googleRouterHiddenWebView != null) {
            googleRouterHiddenWebView.destroy();
        }
        super.onDismiss(dialog);
    }

    /**
     * Starts fetching only once the activity exists, because the online check, the WebView
     * constructor and the asset reads all need getActivity().
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tryGetRoute();
    }

    /**
     * Destroys any previous WebView before a retry replaces it, and an asset read failure is only
     * logged, which leaves the dialog showing its progress state.
     */
    private void createWebView() {
        try {
            if (googleRouterHiddenWebView != null) {
                googleRouterHiddenWebView.destroy();
            }

            googleRouterHiddenWebView = new WebView(this.getActivity());
            initWebView();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * When offline, shows the close/retry bar with a no-connection message instead of loading the
     * page, so the user can retry once connected.
     */
    private void tryGetRoute() {
        if (GlobalUtilities.isOnline(getActivity())) {
            createWebView();
        } else {
            btnBar.setVisibility(View.VISIBLE);
            loadingProgress.setVisibility(View.GONE);
            progressIndicator.setText(R.string.no_connection);
        }
    }

    /**
     * Saves the route first, and only a MAP request also replaces the stored current itinerary
     * with this fragment's copy.
     */
    private void saveRoute() {
        loadingProgress.setVisibility(View.VISIBLE);
        progressIndicator.setText(R.string.saving_route);

        saveItineraryRoute();
        if (directionsType.equals(DirectionsType.MAP)) {
            saveItinerary();
        }
    }

    /**
     * A failure here is only logged and does not stop the route save or the dialog close that
     * saveItineraryRoute drives.
     */
    private void saveItinerary() {
        try {
            getAAAaaMapsApplicationContext().getCurrentItineraryRepo().setItinerary(getActivity(), itinerary);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog closes on every outcome: after notifying the host on success, after a toast on a
     * save error, or straight away if the repository throws.
     */
    private void saveItineraryRoute() {
        try {
            getAAAaaMapsApplicationContext().getCurrentItineraryRouteRepo().saveRoute(getActivity(), route, new CurrentItineraryRouteRepo.SaveItineraryRouteCallback() {
                @Override
                public void onRouteSaved() {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean(KeyUpdateRoute, true);
                    sendMessageBundle(bundle);
                    onCloseDialog();
                }

                @Override
                public void onRouteSavedError() {
                    Toast.makeText(getActivity(), R.string.error_route_not_saved, Toast.LENGTH_LONG).show();
                    onCloseDialog();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            onCloseDialog();
        }
    }

    /**
     * JavaScript has to be enabled and the bridge added before the page loads, otherwise doRoute
     * cannot run and the page cannot call back.
     */
    private void initWebView() throws IOException {
        if (googleRouterHiddenWebView != null) {
            googleRouterHiddenWebView.getSettings().setJavaScriptEnabled(true);
            // Add javascript interface to handle route response
            JavaScriptInterface javaScriptInterface = new JavaScriptInterface();
            // The router page reaches sendResult as androidRouteListener.sendResult(json), and
            // only methods annotated @JavascriptInterface are callable from the page.
            googleRouterHiddenWebView.addJavascriptInterface(javaScriptInterface, "androidRouteListener");

            // Load multiligual html data from assets.
            String htmlDataEng = GlobalUtilities.assetNameToString(getActivity(), "googleRouter.html");
            String htmlDataFr = GlobalUtilities.assetNameToString(getActivity(), "googleRouterFrench.html");
            String htmlDataSp = GlobalUtilities.assetNameToString(getActivity(), "googleRouterSpanish.html");

            Context context = getActivity();
            htmlDataEnglish = Globals.replaceClubCode(context, htmlDataEng);
            htmlDataFrench = Globals.replaceClubCode(context, htmlDataFr);
            htmlDataSpanish = Globals.replaceClubCode(context, htmlDataSp);

            Log.i(TAG, "googleRouter.html " + htmlDataEnglish.length() + " length");
            Log.i(TAG, "googleRouterFrench.html " + htmlDataFrench.length() + " length");
            Log.i(TAG, "googleRouterSpanish.html " + htmlDataSpanish.length() + " length");

            // The default locale string, for example "fr_CA", picks which of the three pages
            // loadRoutePageData loads.
            languageUsed = Locale.getDefault().toString();

            // Set to listen for page load events (started, progress, finished);
            googleRouterHiddenWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Each page load puts the dialog back into its loading state, hiding the retry
                    // bar from an earlier failure.
                    loadingProgress.setVisibility(View.VISIBLE);
                    btnBar.setVisibility(View.GONE);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // The request is sent only after the page has finished loading, since doRoute
                    // is defined by the page itself.
                    getRouteForItinerary();
                }
            });

            // Set to listen for page load progress
            googleRouterHiddenWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Appends the load percentage to the current progress text, and at 100 the
                    // distance line switches to a calculating message until the result arrives.
                    progressIndicator.setText(progressString + " " + newProgress + " %");

                    if (newProgress == 100) {
                        routeDistanceName.setText(getResources().getString(R.string.calulating_directions));
                    }
                }
            });

            loadRoutePageData(languageUsed);
        }
    }

    /**
     * Reads the unit preference and starts a request with the current default locale and the
     * copilot flag off.
     */
    private void getRouteForItinerary() {
        copilotGenerated = false;
        RouteOptionsRepo routeOptionsRepo = getAAAaaMapsApplicationContext().getRouteOptionsRepo();

        if (routeOptionsRepo.isMiles()) {
            unitsUsed = "Mi";
        } else {
            unitsUsed = "Km";
        }

        routeHashMapForItinerary(unitsUsed, Locale.getDefault().toString(), false);
    }

    /**
     * Bridge object whose sendResult is invoked by the WebView on a background thread rather than
     * the UI thread, which is why every view change is posted.
     */
    private class JavaScriptInterface {

        @JavascriptInterface
        public void sendResult(final String strReturnedValue) {
            // Build the route from the JSON result sent back by the router page
            RouteBuilder rb = new RouteBuilder();
            // The route is built on the bridge thread before the attachment check, so it is
            // assigned even if the dialog has already gone.
            route = rb.buildWithJson(itinerary, strReturnedValue);

            // Touches the UI only while the fragment is still attached, because getResources() and
            // the save path need a live activity.
            if (getActivity() != null && RoutingFragment.this.isAdded()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingProgress.setVisibility(View.GONE);
                        progressString = getResources().getString(R.string.directions_generation_complete);
                        progressIndicator.setText(progressString);
                        routeDistanceName.setText(route.getDistance());

                        // Any status other than "failed" is saved, and a failed status shows the
                        // retry bar with a cannot-retrieve message instead.
                        if (!route.getStatus().equals("failed")) {
                            saveRoute();
                        } else {
                            btnBar.setVisibility(View.VISIBLE);
                            loadingProgress.setVisibility(View.GONE);
                            progressIndicator.setText(R.string.cannot_retrieve_route_for_selected_itinerary);
                        }
                    }
                });
            } else {
                // When detached, only the spinner is hidden, using the view's own queue instead of
                // the activity's.
                loadingProgress.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingProgress.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * Builds one entry of the Directions request, so coordinates give origin:{ lat:45.5,
     * lng:-73.6} and an address such as A "B" gives origin:{ address:"A \"B\"" }.
     */
    private String getLocParams(AddressLocation addrLoc, String jsTitle, boolean noStopOver) {
        String stopOverFlag;
        // A true flag adds nothing, which leaves the Directions default for stopover, while false
        // appends stopover:false.
        if (noStopOver) {
            stopOverFlag = "";
        } else {
            stopOverFlag = ", stopover:false";
        }

        String result;
        if (addrLoc.hasLatLongCoordinates()) {
            result = jsTitle + ":{ lat:" + addrLoc.getLatitude() + ", lng:" + addrLoc.getLongitude() + "}" + stopOverFlag;

        } else {
            // Escape the address so it stays inside the JavaScript string literal
            String address = addrLoc.getAddress();
            if (address != null) {
                address = address.replace("\\", "\\\\").replace("\"", "\\\"");
            }
            result = jsTitle + ":{ address:\"" + address + "\" }" + stopOverFlag;
        }

        return result;
    }

    /**
     * Builds a JavaScript object literal rather than JSON, since the keys are unquoted and the
     * google.maps enum references are evaluated inside the page. Two stops with default options in
     * km give { origin:{...}, destination:{...},
     * travelMode:google.maps.DirectionsTravelMode.DRIVING, provideRouteAlternatives:true,
     * waypoints:[], avoidHighways:false, avoidTolls:false, avoidFerries:false,
     * unitSystem:google.maps.UnitSystem.METRIC }.
     */
    private void routeHashMapForItinerary(String unitsIn, String languageIn, boolean copilotFlag) {
        whichWayRequest = copilotFlag;
        newRouteNeeded = false;
        initialLocsUpdated = true;
        languageUsed = languageIn;

        StringBuilder paramsStr = new StringBuilder();
        String origin = null;
        String destination = null;
        StringBuilder locs = new StringBuilder();

        // Position decides the role: index 0 is the origin, the last index is the destination, and
        // everything in between becomes a waypoint in itinerary order, so four stops give two
        // waypoints.
        int locCount = itinerary.size();
        for (int counter = 0; counter < locCount; counter++) {
            AddressLocation loc = itinerary.get(counter);
            if (counter == 0) {
                origin = getLocParams(loc, "origin", true);
            } else if (counter == (locCount-1)) {
                destination = getLocParams(loc, "destination", true);
            } else {
                // Via locations get stopover:false, so the route passes through them without
                // splitting into a separate leg, while regular stops keep the default.
                String tmp = getLocParams(loc, "location", !loc.isVia());
                // Joins waypoints with a comma, so two stops give {location:...}, {location:...}
                // inside the array brackets.
                if (locs.length() > 0) {
                    locs.append(", {").append(tmp).append("}");
                } else {
                    locs.append("{").append(tmp).append("}");
                }
            }
        }

        // Required Parameters: origin, destination
        paramsStr.append("{ ")
                .append(origin).append(", ")
                .append(destination)
                .append(", travelMode:google.maps.DirectionsTravelMode.DRIVING, provideRouteAlternatives:true");

        // Optional parameter: waypoints
        if (locs != null) {
            // With only an origin and a destination, locs stays empty and the request carries
            // waypoints:[].
            paramsStr.append(", waypoints:[").append(locs).append("]");
        }
        // Optional parameters: avoidHighways, avoidTolls, avoidFerries
        RouteOptionsRepo routeOptionsRepo = getAAAaaMapsApplicationContext().getRouteOptionsRepo();
        if (routeOptionsRepo.isAvoidHighways()) {
            paramsStr.append(", avoidHighways:true");
        } else {
            paramsStr.append(", avoidHighways:false");
        }

        if (routeOptionsRepo.isAvoidTolls()) {
            paramsStr.append(", avoidTolls:true");
        } else {
            paramsStr.append(", avoidTolls:false");
        }

        if (routeOptionsRepo.isAvoidFerries()) {
            paramsStr.append(", avoidFerries:true");
        } else {
            paramsStr.append(", avoidFerries:false");
        }

        // Required parameter: unitSystem (google.maps.UnitSystem)
        if (unitsIn.equalsIgnoreCase("Mi")) {
            paramsStr.append(", unitSystem:google.maps.UnitSystem.IMPERIAL");
        } else {
            paramsStr.append(", unitSystem:google.maps.UnitSystem.METRIC");
        }

        paramsStr.append(" }");
        String postData = paramsStr.toString();

        // The javascript: URL runs doRoute inside the loaded page, and the page later answers
        // through androidRouteListener.sendResult.
        googleRouterHiddenWebView.loadUrl("javascript:doRoute(" + postData + ")");

        // Debugging
        Log.d(TAG, "javascript:doRoute(" + postData + ")");
    }

    /**
     * Loads the HTML string rather than a file, and the same base URL is used for each language.
     */
    private void loadRoutePageData(String language) throws IOException {
        // Matching is on the language part of the locale string, so "fr" and "fr_CA" select
        // French, and "es" or "es_ES" selects Spanish. Anything else gets English.
        String lang = language.split("_")[0];
        // Locale.FRENCH.toString() is "fr", so this matches the language part extracted above.
        if (lang.equalsIgnoreCase(Locale.FRENCH.toString())) {
            // French
            googleRouterHiddenWebView.loadDataWithBaseURL("http://www.routing.example", htmlDataFrench, "text/html", "UTF-8", null);
        } else if (lang.equalsIgnoreCase("es")) {
            // Spanish
            googleRouterHiddenWebView.loadDataWithBaseURL("http://www.routing.example", htmlDataSpanish, "text/html", "UTF-8", null);
        } else {
            // English
            googleRouterHiddenWebView.loadDataWithBaseURL("http://www.routing.example", htmlDataEnglish, "text/html", "UTF-8", null);
        }
    }

    /**
     * MAP saves both the route and the itinerary, while ITINERARY saves only the route.
     */
    public enum DirectionsType {
        MAP, ITINERARY
    }
}
