/*
 * Computes a route for an itinerary inside a full-screen dialog by running a routing page in a
 * hidden WebView, then saves the result. Arguments written by the static factories are read in
 * onViewCreated, and onActivityCreated starts the chain: tryGetRoute creates the WebView,
 * initWebView loads a page chosen by language, and onPageFinished calls getRouteForItinerary. That
 * method builds a JavaScript object of stops and options and passes it to the page's doRoute
 * function. The page answers through the bridge registered as androidRouteListener: sendResult
 * builds the RouteV2, and on success saveRoute stores it and closes the dialog with an update
 * message. The itinerary, route, page texts and WebView are fields shared by these steps.
 */
package com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.routingv2;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrazo.android.aaamaps.model.routing.SharedRouteEvent;
import com.jalrazo.android.aaamaps.util.GlobalUtilities;
import com.jalrazo.android.aaamaps.util.Globals;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.FullScreenDialogFragmentV2;
import com.jalrazo.android.aaamapsv2.modelsv2.mytripsv2.RouteOptionsV2;
import com.jalrazo.android.aaamapsv2.modelsv2.routingv2.AddressLocationV2;
import com.jalrazo.android.aaamapsv2.modelsv2.routingv2.ItineraryV2;
import com.jalrazo.android.aaamapsv2.modelsv2.routingv2.RouteBuilderV2;
import com.jalrazo.android.aaamapsv2.modelsv2.routingv2.RouteV2;
import com.jalrazo.android.aaamapsv2.repositoryv2.currentroutev2.CurrentItineraryRouteRepoV2;
import com.jalrazo.android.aaamapsv2.repositoryv2.itineraryv2.CurrentItineraryRepoV2;
import com.jalrazo.android.aaamapsv2.repositoryv2.routeoptionsv2.RouteOptionsRepoV2;
import com.jalrazo.android.aaamapsv2.utilsv2.TypeFaceHelperV2;
import com.jalrazo.android.common.util.Strings;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Date;
import java.util.Locale;

public class RoutingFragmentV2 extends FullScreenDialogFragmentV2{

    public static String ROUTING_FRAGMENT_TAG = "frag_routing";
    /**
     * Key set to true in the bundle passed to sendMessageBundle once the route has been saved.
     */
    public static final String KeyUpdateRoute = "UpdateRoute";
    public static final String SHARE_ROUTE_AVALIABLE = "SHARE_ROUTE_AVALIABLE";
    public static String KeyFailedRoute = "FailedRoute";
    public static String KeyClearRoute = "ClearRoute";
    
    public enum DirectionsType {
        MAP, // Map-based directions
        ITINERARY // Itinerary-based directions
    }

    /**
     * Stored in the arguments by enum name; MAP also saves the itinerary as current alongside the
     * route.
     */
    private DirectionsType directionsType;
    private static final String ARG_DIRECTIONS_TYPE = "directionsType";
    // Add Travel Mode Argument
    private static final String ARG_TRAVELMODE = "travelMode";
    /**
     * Only the three-argument factory puts this argument, so it is null for the other two.
     */
    private String travelMode;

    private static final String ARG_ROUTETO = "routeTo";
    private static final String ARG_ITINERARY = "itinerary";
    private static final String ARG_ROUTEFROM = "routeFrom";

    private static final String ARG_AUTOSAVE = "autoSave";
    private String routeTo;
    private String routeFrom;
    private LinearLayout btnBar;
    private ProgressBar loadingProgress;
    private ItineraryV2 itinerary;
    /**
     * Assigned by sendResult from the page's JSON, then read by the UI-thread runnable and by
     * saveItineraryRoute.
     */
    private RouteV2 route;
    private boolean whichWayRequest;
    private boolean autoSave;

    private String languageUsed;
    /**
     * Either "Mi" or "Km", taken from the stored units setting.
     */
    private String unitsUsed;
    private boolean newRouteNeeded;
    private boolean initialLocsUpdated;

    /**
     * Asset pages after club code substitution; loadRoutePageData loads one of them by language.
     */
    private String htmlDataEnglish;
    private String htmlDataSpanish;
    private String htmlDataFrench;

    private String progressString;
    private TextView progressIndicator;

    private TextView toLocationName;
    private TextView fromLocationName;
    private TextView routeDistanceName;
    private TextView btnBottomLeft;
    private TextView btnBottomRight;
    Typeface typeFaceLatoRegular;



    /**
     * Recreated by createWebView on each attempt and destroyed when the dialog is dismissed.
     */
    private WebView googleRouterHiddenWebView;

    private final Gson gson = new Gson();
    private boolean copilotGenerated;


    private RouteOptionsV2 savedRouteOptions;
    private SharedRouteEvent sharedRouteOptions;
    private final String TAG = RoutingFragmentV2.class.getSimpleName();

    /**
     * The itinerary is stored as a Gson JSON string and parsed back in onViewCreated; the reveal
     * location is stored by enum name under its own key.
     */
    public static RoutingFragmentV2 newInstance(ItineraryV2 itinerary, String routeFrom, String routeTo, DirectionsType directionsType,
                                                RevealLocation revealLocation) {
        RoutingFragmentV2 fragment = new RoutingFragmentV2();
        Bundle args = new Bundle();

        args.putString(ARG_ROUTEFROM, routeFrom);
        args.putString(ARG_ROUTETO, routeTo);
        args.putString(ARG_ITINERARY, new Gson().toJson(itinerary));
        args.putString(ARG_DIRECTIONS_TYPE, directionsType.name());
        args.putString("RevealLocation", revealLocation.name());

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The from and to labels come from the itinerary's origin and destination addresses, so both
     * stops must be non-null.
     */
    public static RoutingFragmentV2 newInstance(ItineraryV2 itinerary, DirectionsType directionsType) {
        RoutingFragmentV2 fragment = new RoutingFragmentV2();
        Bundle args = new Bundle();

        args.putString(ARG_ROUTEFROM, itinerary.getOrigin().getAddress());
        args.putString(ARG_ROUTETO, itinerary.getDestination().getAddress());
        args.putString(ARG_ITINERARY, new Gson().toJson(itinerary));
        args.putString(ARG_DIRECTIONS_TYPE, directionsType.name());

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Like the two-argument factory, but also stores a travel mode, which is later appended
     * verbatim to the JavaScript request.
     */
    public static RoutingFragmentV2 newInstance(ItineraryV2 itinerary, DirectionsType directionsType, String travelMode) {
        RoutingFragmentV2 fragment = new RoutingFragmentV2();
        Bundle args = new Bundle();

        args.putString(ARG_ROUTEFROM, itinerary.getOrigin().getAddress());
        args.putString(ARG_ROUTETO, itinerary.getDestination().getAddress());
        args.putString(ARG_ITINERARY, new Gson().toJson(itinerary));
        args.putString(ARG_DIRECTIONS_TYPE, directionsType.name());
        args.putString(ARG_TRAVELMODE, travelMode);

        fragment.setArguments(args);

        return fragment;
    }


    @Override
    protected int getInjectedLayoutResId() {
        return R.layout.fragment_routing_v2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded here, before onViewCreated binds the text views that use it.
        typeFaceLatoRegular=TypeFaceHelperV2.getTypeFaceLatoRegular(getContext());

    }

    @Override
    protected View getInjectedLayoutView(LayoutInflater inflater, View container) {
        return null;

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        autoSave = getArguments().getBoolean(ARG_AUTOSAVE);

        routeTo = getArguments().getString(ARG_ROUTETO);
        routeFrom = getArguments().getString(ARG_ROUTEFROM);

        // Get Travel Mode
        travelMode = getArguments().getString(ARG_TRAVELMODE);

        // valueOf needs the exact enum name written by the factories; any other text throws
        // IllegalArgumentException.
        directionsType = DirectionsType.valueOf(
                getArguments().getString(ARG_DIRECTIONS_TYPE));

        fromLocationName = (TextView) view.findViewById(R.id.fromLocationName);
        fromLocationName.setTypeface(typeFaceLatoRegular);

        fromLocationName.setText(routeFrom);

        toLocationName = (TextView) view.findViewById(R.id.toLocationName);
        toLocationName.setTypeface(typeFaceLatoRegular);
        toLocationName.setText(routeTo);

        routeDistanceName = (TextView) view.findViewById(R.id.routeDistanceName);

        btnBar = (LinearLayout) view.findViewById(R.id.btnBar);
        // The close and retry bar stays hidden while a route is computed; tryGetRoute shows it
        // only when offline.
        btnBar.setVisibility(View.GONE);

        btnBottomLeft = (TextView) view.findViewById(R.id.btnBottomLeft);
        btnBottomLeft.setTypeface(typeFaceLatoRegular);

        btnBottomLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseDialog();
            }
        });

        btnBottomRight = (TextView) view.findViewById(R.id.btnBottomRight);
        btnBottomRight.setTypeface(typeFaceLatoRegular);
        btnBottomRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry runs the whole chain again, which replaces the WebView.
                tryGetRoute();
            }
        });

        String itineraryJson = getArguments().getString(ARG_ITINERARY);
        itinerary = gson.fromJson(itineraryJson, ItineraryV2.class);


        progressIndicator = (TextView) view.findViewById(R.id. progressIndicator);
        progressIndicator.setTypeface(typeFaceLatoRegular);
        loadingProgress = (ProgressBar) view.findViewById(R.id.loadingProgress);

        progressString = getResources().getString(R.string.generating_route);
        progressIndicator.setText(progressString);

        // Get device dimensions to calculate the reveal
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        // Half the screen width and height are stored, e.g. 540 and 960 for a 1080 by 1920
        // display.
        cx = width / 2;
        cy = height / 2;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Null when no attempt built a WebView, for example when the device was offline.
        if (googleRouterHiddenWebView != null) {
            this.googleRouterHiddenWebView.destroy();
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starting here means the progress views and button bar bound in onViewCreated already
        // exist when tryGetRoute touches them.
        tryGetRoute();
    }

    private void createWebView() {
        try {
                // Destroying the previous WebView first keeps a retry from leaving the old page
                // and its JavaScript bridge alive.
                if (googleRouterHiddenWebView != null) {
                    this.googleRouterHiddenWebView.destroy();
                }
                this.googleRouterHiddenWebView = new WebView(getActivity());
                this.initWebView();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void tryGetRoute() {
        // When offline no WebView is made: the bar with close and retry appears, the spinner hides
        // and the text becomes the no-connection message.
        if (GlobalUtilities.isOnline(getActivity())) {
            this.createWebView();
        } else {
            btnBar.setVisibility(View.VISIBLE);
            loadingProgress.setVisibility(View.GONE);
            progressIndicator.setText(R.string.no_connection);
        }
    }

    /**
     * The route is always saved, and the itinerary only for MAP directions; the dialog closes from
     * the route save callback, not here.
     */
    private void saveRoute() {
        loadingProgress.setVisibility(View.VISIBLE);
        this.saveItineraryRoute();
        if (directionsType.equals(DirectionsType.MAP)) {
            this.saveItinerary();
        }
    }


    private void saveItinerary() {
        try {
            CurrentItineraryRepoV2 currentItineraryRepoV2 = (CurrentItineraryRepoV2) getAAAaaMapsApplicationContext().getCurrentItineraryRepoV2();
            currentItineraryRepoV2.setItinerary(getActivity(), itinerary);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void saveItineraryRoute() {
        try {
            CurrentItineraryRouteRepoV2 currentItineraryRouteRepoV2 = (CurrentItineraryRouteRepoV2) getAAAaaMapsApplicationContext().getCurrentItineraryRouteRepoV2();

            // Both outcomes close the dialog, but only success sends the KeyUpdateRoute message
            // first, so the receiver is told to update only when a route was stored.
            currentItineraryRouteRepoV2.saveRoute(getActivity(), route, new CurrentItineraryRouteRepoV2.SaveItineraryRouteCallback() {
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
            // A failure to get the repository closes the dialog too, with no message or toast.
            e.printStackTrace();
            onCloseDialog();
        }
    }



    private void initWebView() throws IOException {
        if (googleRouterHiddenWebView != null) {
            // JavaScript must be on because the route is requested and returned through scripts;
            // the page reaches sendResult under the name androidRouteListener.
            googleRouterHiddenWebView.getSettings().setJavaScriptEnabled(true);
            JavaScriptInterface javascriptInterface = new JavaScriptInterface();
            googleRouterHiddenWebView.addJavascriptInterface(javascriptInterface, "androidRouteListener");

            // All three pages are read and substituted on every attempt, though only one is
            // loaded.
            String htmlDataEng = GlobalUtilities.assetNameToString(getActivity(), "googleRouter.html");
            String htmlDataFr = GlobalUtilities.assetNameToString(getActivity(), "googleRouterFrench.html");
            String htmlDataSp = GlobalUtilities.assetNameToString(getActivity(), "googleRouterSpanish.html");

            Context context = getActivity();
            this.htmlDataEnglish = Globals.replaceClubCode(context, htmlDataEng);
            this.htmlDataFrench = Globals.replaceClubCode(context, htmlDataFr);
            this.htmlDataSpanish = Globals.replaceClubCode(context, htmlDataSp);

            Log.i(TAG, "googleRouter.html " + this.htmlDataEnglish.length() + " length");
            Log.i(TAG, "googleRouterFrench.html " + this.htmlDataFrench.length() + " length");
            Log.i(TAG, "googleRouterSpanish.html " + this.htmlDataSpanish.length() + " length");

            // The language part of the locale string is compared, ignoring case, when choosing the page. Anything
            // not matched loads the English page.
            languageUsed = Locale.getDefault().toString();
            // onPageStarted shows progress and hides the buttons; the request is sent from
            // onPageFinished so that it reaches the page only after it has loaded.
            googleRouterHiddenWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    loadingProgress.setVisibility(View.VISIBLE);
                    btnBar.setVisibility(View.GONE);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    getRouteForItinerary();
                }
            });

            this.loadRoutePageData(languageUsed);
        }
    }

    private class JavaScriptInterface {
        @JavascriptInterface
        public void sendResult(String jsonResult) {

            RouteBuilderV2 rb = new RouteBuilderV2();
            // The route is built before the attachment check, so the field holds the result even
            // if the fragment is gone.
            route = rb.buildWithJson(itinerary, jsonResult);

            // Only touch the UI while the fragment is still attached
            if (getActivity() != null && isAdded()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingProgress.setVisibility(View.GONE);
                        // Restores the generating-route text, which the offline path may have
                        // replaced.
                        progressIndicator.setText(progressString);
                        routeDistanceName.setText(route.getDistance());

                        // Any status other than "failed" counts as success; getStatus must not
                        // return null here.
                        if (!route.getStatus().equals("failed")) {
                            saveRoute();
                        } else {
                            // The routing dialog is dismissed first, then a separate dialog built
                            // on the activity explains the failure in three paragraphs.
                            dismiss();
                            String errorContent = getResources().getString(R.string.routeFailText2) + "\n\n" + getResources().getString(R.string.routeFailText3) + "\n\n" + getResources().getString(R.string.routeFailText4);
                            MaterialDialog.Builder errorDialogBuilder = new MaterialDialog.Builder(getActivity());
                            errorDialogBuilder.positiveText(R.string.ok);
                            errorDialogBuilder.title(R.string.routeFailText1);
                            errorDialogBuilder.content(errorContent);
                            errorDialogBuilder.show();
                        }
                    }
                });
            } else {
                // When detached only the spinner is hidden, posted through the view because this
                // code runs off the UI thread.
                loadingProgress.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingProgress.setVisibility(View.GONE);
                    }
                });
            }

        }
    }

    private void getRouteForItinerary() {
        // Each request starts in non-copilot mode.
        copilotGenerated = false;

        RouteOptionsRepoV2 routeOptionsRepo = (RouteOptionsRepoV2) getAAAaaMapsApplicationContext().getRouteOptionsRepoV2();

        // Miles give "Mi", which later selects IMPERIAL; anything else gives "Km" and METRIC.
        if (routeOptionsRepo.isMiles()) {
            unitsUsed = "Mi";
        } else {
            unitsUsed = "Km";
        }
        // The default locale string, e.g. "en_US", is passed as the language, with copilot mode
        // off.
        this.routeHashMapForItinerary(unitsUsed, Locale.getDefault().toString(), false);
    }

    /**
     * Builds a JavaScript object literal and calls doRoute with it. Index 0 becomes origin and the
     * last index destination, so at least two stops are expected; stops between them become
     * waypoints. Three stops give, for example, { origin:{...}, destination:{...}, travelMode:...,
     * provideRouteAlternatives:true, waypoints:[{location:{...}}], avoidHighways:false, ... }.
     */
    private void routeHashMapForItinerary(String unitsIn, String languageIn, boolean copilotFlag) {
        AddressLocationV2 loc;
        String wayPoint;

        this.whichWayRequest = copilotFlag;
        this.newRouteNeeded = false;
        this.initialLocsUpdated = true;


        this.languageUsed = languageIn;

        StringBuilder params = new StringBuilder();

        String origin = null;
        String destination = null;
        StringBuilder wayPoints = new StringBuilder();

        int locCount = itinerary.size();
        for (int i = 0; i < locCount; i++) {
            loc = itinerary.get(i);
            if (i == 0) {
                origin = getLocParams(loc, "origin", true);
            } else if (i == locCount - 1) {
                destination = getLocParams(loc, "destination", true);
            } else {
                wayPoint = getLocParams(loc, "location", !loc.isVia());
                // Only waypoints after the first get a leading comma, so two waypoints give {a},
                // {b}.
                if (wayPoints.length() > 0) {
                    wayPoints.append(", {").append(wayPoint).append("}");
                } else {
                    wayPoints.append("{").append(wayPoint).append("}");
                }
            }
        }

        params.append("{ ").append(origin).append(", ").append(destination).append(", travelMode:google.maps.DirectionsTravelMode.DRIVING, provideRouteAlternatives:true");

        // The builder is never null, so waypoints is always sent, as an empty array for a two-stop
        // itinerary.
        if (wayPoints != null) {
            params.append(", waypoints:[").append(wayPoints).append("]");
        }


        boolean isAvoidTolls, isAvoidHighways, isAvoidFerries;
        String departureTime = null;
        // Options come from the shared event first, then the saved trip options, then the stored
        // preferences; only the saved trip options carry a departure time.
        if (sharedRouteOptions != null) {
            isAvoidHighways = sharedRouteOptions.isAvoidHighways();
            isAvoidTolls = sharedRouteOptions.isAvoidTolls();
            isAvoidFerries = sharedRouteOptions.isAvoidFerries();
        } else if (savedRouteOptions != null) {
            // Boolean.valueOf is true only for the text "true", ignoring case; null or any other
            // text gives false.
            isAvoidHighways = Boolean.valueOf(savedRouteOptions.getAvoidHighways());
            isAvoidTolls = Boolean.valueOf(savedRouteOptions.getAvoidTolls());
            isAvoidFerries = Boolean.valueOf(savedRouteOptions.getAvoidFerries());
            departureTime = savedRouteOptions.getDepartureTime();
        } else {
            RouteOptionsRepoV2 routeOptionsRepo = (RouteOptionsRepoV2) getAAAaaMapsApplicationContext().getRouteOptionsRepoV2();
            isAvoidHighways = routeOptionsRepo.isAvoidHighways();
            isAvoidTolls = routeOptionsRepo.isAvoidTolls();
            isAvoidFerries = routeOptionsRepo.isAvoidFerries();
        }

        if (isAvoidHighways) {
            params.append(", avoidHighways:true");
        } else {
            params.append(", avoidHighways:false");
        }

        if (isAvoidTolls) {
            params.append(", avoidTolls:true");
        } else {
            params.append(", avoidTolls:false");
        }

        if (isAvoidFerries) {
            params.append(", avoidFerries:true");
        } else {
            params.append(", avoidFerries:false");
        }

        if (departureTime != null) {
            // The departure time is epoch milliseconds as text, and non-numeric text throws
            // NumberFormatException. Any time today, earlier or later, and any past day are
            // replaced by now; only a later day is sent as given. Example: a time tomorrow is
            // kept, while one from yesterday becomes the current time.
            Long departTimeLong = Long.valueOf(departureTime);
            String nowDateLong = null;
            if (DateUtils.isToday(departTimeLong)) {
                nowDateLong = String.valueOf(new Date().getTime());
                params.append(", drivingOptions:{departureTime:new Date(" + nowDateLong + ")}");
            } else if(departTimeLong > new Date().getTime()) {
                params.append(", drivingOptions:{departureTime:new Date(" + departureTime + ")}");
            } else {
                nowDateLong = String.valueOf(new Date().getTime());
                params.append(", drivingOptions:{departureTime:new Date(" + nowDateLong + ")}");
            }
        } else {
            // Without saved trip options the departure time is always now.
            String nowDateLong = String.valueOf(new Date().getTime());
            params.append(", drivingOptions:{departureTime:new Date(" + nowDateLong + ")}");
        }

        if (unitsIn.equalsIgnoreCase("Mi")) {
            params.append(", unitSystem:google.maps.UnitSystem.IMPERIAL");
        } else {
            params.append(", unitSystem:google.maps.UnitSystem.METRIC");
        }

        // if Travel Mode isn't empty then add it to params string
        if (!Strings.isEmpty(travelMode)) {
            // A later travelMode key in the same JavaScript object literal overrides the DRIVING
            // value set above.
            params.append(", travelMode:" + travelMode);
        }
        params.append(" }");
        final String mainParams = params.toString();

        // The parameters are inserted as script source, not as a string, so each value must
        // already be valid JavaScript.
        googleRouterHiddenWebView.loadUrl("javascript:doRoute(" + mainParams + ")");
        Log.d(TAG,"javascript:doRoute(" + mainParams + ")");
    }

    /**
     * Formats one stop as a key and object, e.g. origin:{ lat:40.1, lng:-75.2} or location:{
     * address:"Main St" }, stopover:false. Coordinates take precedence over the address, and
     * stopover false is written only for via waypoints.
     */
    private String getLocParams(AddressLocationV2 loc, String title, boolean stopover) {
        String params, stopoverText;

        if (stopover) {
            stopoverText = "";
        } else {
            stopoverText = ", stopover:false";
        }

        if (loc.hasLatLongCoordinates()) {
            params = title + ":{ lat:" + loc.getLatitude() + ", lng:" + loc.getLongitude() + "}" + stopoverText;
        } else {
            // Escape the address so it stays inside the JavaScript string literal
            String address = loc.getAddress();
            if (address != null) {
                // Backslashes are doubled first so that the backslashes added for quotes and line
                // breaks are not doubled again.
                address = address.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
            }
            params = title + ":{ address:\"" + address + "\" }" + stopoverText;
        }

        return params;
    }

    private void loadRoutePageData(String languageUsed) throws IOException {
        // Only the part before the first underscore is compared, e.g. "fr_CA" gives "fr".
        String language = languageUsed.split("_")[0];
        if (language.equalsIgnoreCase(Locale.FRENCH.getLanguage())) {
            // The base URL gives the inline page an origin for relative references; all three
            // languages use the same one.
            googleRouterHiddenWebView.loadDataWithBaseURL("http://www.routing.example", this.htmlDataFrench, "text/html", "UTF-8", null);
        } else if (language.equalsIgnoreCase("es")) {
            googleRouterHiddenWebView.loadDataWithBaseURL("http://www.routing.example", this.htmlDataSpanish, "text/html", "UTF-8", null);
        } else {
            googleRouterHiddenWebView.loadDataWithBaseURL("http://www.routing.example", this.htmlDataEnglish, "text/html", "UTF-8", null);
        }

    }

    /**
     * Takes priority over saved trip options and stored preferences; it only affects requests
     * built after it is set.
     */
    public void setSharedRouteOptions(SharedRouteEvent sharedRouteOptions) {
        this.sharedRouteOptions = sharedRouteOptions;
    }

    /**
     * Used only when no shared options are set, and the only source of a departure time.
     */
    public void setSavedRouteOptions(RouteOptionsV2 savedRouteOptions) {
        this.savedRouteOptions = savedRouteOptions;
    }

}
