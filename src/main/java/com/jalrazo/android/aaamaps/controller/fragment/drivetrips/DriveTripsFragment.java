/*
 * Shows a web page of drive trips inside a WebView and turns the data that page reports back into
 * routed trip segments for the map and directions screens. Page script calls the
 * DriveTripJavascriptInterface methods exposed as "Android". Each call moves to the UI thread and
 * then either changes hierarchyLevel or hands over segment indices and points of interest grouped
 * by leg. hierarchyLevel runs from 0 (list) through 1 (detail) and 2 (itinerary) to 3 (leg). When
 * a detail page finishes loading, the trip's locations are fetched, cut into one itinerary per
 * index pair, and routed one segment at a time through RoutingEngine. After the last route
 * arrives, the summed times and distances are written back into the page with a javascript: URL,
 * and segmentRouteState becomes COMPLETE; the map, POI and directions actions check that state
 * before they open other fragments.
 */
package com.jalrazo.android.aaamaps.controller.fragment.drivetrips;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrazo.android.aaamaps.controller.fragment.DialogFragmentListener;
import com.jalrazo.android.aaamaps.controller.fragment.ToolBarDialogFragment;
import com.jalrazo.android.aaamaps.controller.fragment.routing.RoutingEngine;
import com.jalrazo.android.aaamaps.controller.fragment.routing.RoutingFragment;
import com.jalrazo.android.aaamaps.controller.map.AAAMapsFragment;
import com.jalrazo.android.aaamaps.model.drivetrips.DriveTripsDetailsResponse;
import com.jalrazo.android.aaamaps.model.drivetrips.Segment;
import com.jalrazo.android.aaamaps.model.geo.AddressLocation;
import com.jalrazo.android.aaamaps.model.geo.LatLong;
import com.jalrazo.android.aaamaps.model.itinerary.Itinerary;
import com.jalrazo.android.aaamaps.model.mytrips.Location;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.jalrazo.android.aaamaps.model.poi.Poi;
import com.jalrazo.android.aaamaps.model.poi.PoisPackage;
import com.jalrazo.android.aaamaps.model.routing.Route;
import com.jalrazo.android.aaamaps.repository.drivetriproute.DriveTripRouteRepo;
import com.jalrazo.android.aaamaps.repository.markerpoiitems.DriveTripsMapMarkerPoiItemsManager;
import com.jalrazo.android.aaamaps.repository.markerpoiitems.MarkerPoiItemsRepo;
import com.jalrazo.android.aaamaps.service.drivetrips.DriveTripsAPI;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.common.model.User;
import com.jalrazo.android.common.util.PermissionsUtil;
import com.jalrazo.android.common.util.Strings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own RoutingEngine listener, so route results arrive in onRouteComplete. It is also
 * the DialogFragmentListener for the RoutingFragment it opens, so that dialog's result comes back
 * through onDialogFragmentMessage.
 */
public class DriveTripsFragment extends ToolBarDialogFragment implements RoutingEngine.RoutingEngineListener, DialogFragmentListener {

    public static final String DRIVE_TRIPS_FRAGMENT_TAG = "drivetrips_frag";

    private static final String TDR_HOST = "tripdata.example";
    private static final String XSL_HOST = "mapstyles.example/mobile/v6/drivetripsiPhone";

    /**
     * List page address: a DT search whose style parameter carries the list stylesheet address.
     * goToDriveTripsList appends a timeStamp parameter to it.
     */
    private static final String DRIVE_TRIPS_LIST_URL =
            "https://" +
            TDR_HOST +
            "/tdrl/search.jsp?" +
            "searchtype=DT&" +
            "style=" +
            "https://" +
            XSL_HOST +
            "/driveTripsListMobile.xsl";

    /**
     * Detail page address: a DT detail request with poijson=Y and the detail stylesheet as its
     * style parameter. goToDriveTripDetail appends the trip id, the user's club code and a fixed
     * ident.
     */
    private static final String DRIVE_TRIP_DETAIL_URL =
            "https://" +
            TDR_HOST +
            "/tdrl/details2.5.jsp?" +
            "detailtype=DT&" +
            "poijson=Y&" +
            "style=" +
            "https://" +
            XSL_HOST +
            "/driveTripDetailMobile.xsl";

    private static final String DRIVE_TRIPS_XSL_URL =
            "https://" +
                    XSL_HOST +
                    "/driveTripsListMobile.xsl";

    private static final String DRIVE_TRIP_DETAIL_XSL_URL =
            "https://" +
                    XSL_HOST +
                    "/driveTripDetailMobile.xsl";

    private WebView webView;
    /**
     * Id of the trip whose detail page was last requested. The chrome client reads it when a load
     * reaches 100 percent at level 1 to start the detail fetch.
     */
    private String driveTripId;
    private DriveTripRouteRepo driveTripRouteRepo;
    private LinearLayout fullScreenProgressIndicator;
    private TextView progressIndicator;
    private RoutingEngine routingEngine;
    /**
     * One Segment per two-element entry of segmentIndices, in index order. It is cleared and
     * rebuilt on each detail response, and routed in order so that position i pairs with
     * legNameIds position i.
     */
    private final List<Segment> segments = new LinkedList<>();
    /**
     * Leg keys in the order the POI JSON's keys() iterator yields them. onRouteComplete tags
     * segment i with entry i, so this list must hold at least as many entries as segments or
     * get(index) throws.
     */
    private final List<String> legNameIds = new LinkedList<>();
    private DriveTripsDetailsResponse driveTripsDetailsResponse;
    private final Gson gson = new Gson();
    /**
     * POI JSON keyed by leg. The field must be set before processPois runs, because processPois
     * reads each leg's value from here.
     */
    private JSONObject poisByLeg = null;
    /**
     * [start, end] pairs reported by the page. Detail responses are only split into segments while
     * this is non-null.
     */
    private ArrayList<ArrayList<Integer>> segmentIndices = null;
    /**
     * Gates the map, POI and directions actions. It starts as PENDING, is reset to PENDING at list
     * level, becomes COMPLETE after the last route and becomes ERROR when the detail fetch fails.
     */
    private SegmentRouteState segmentRouteState = SegmentRouteState.PENDING;
    /**
     * Only read by showDriveTripSection, which logs it.
     */
    private String currentSegmentName;
    private DriveTripsMapMarkerPoiItemsManager driveTripsMapMarkerPoiItemsManager;
    /**
     * Page depth: 0 list, 1 detail, 2 itinerary, 3 leg. It decides what goBack does and whether a
     * finished page load fetches trip details.
     */
    private int hierarchyLevel = 0;

    /**
     * Creates an instance of this class with the toolbar shown and the given title.
     *
     * @param fragTag The tag used to uniquely identify the fragment.
     * @param title The toolbar title.
     * @return An instance of this class.
     */
    @NonNull
    public static DriveTripsFragment newInstance(@NonNull String fragTag, @NonNull String title) {
        DriveTripsFragment fragment = new DriveTripsFragment();
        fragment.setFragTag(fragTag);
        fragment.putArg("show_toolbar", true);
        fragment.putArg("title", title);
        return fragment;
    }

    @Override
    protected int getInjectedLayoutResId() {
        return R.layout.fragment_drive_trips;
    }

    @Override
    protected View getInjectedLayoutView(LayoutInflater inflater, View container) {
        return null;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        webView = (WebView) view.findViewById(R.id.driveTripsWebView);
        fullScreenProgressIndicator = (LinearLayout) view.findViewById(R.id.fullScreenProgressIndicator);
        progressIndicator = (TextView) view.findViewById(R.id.progressIndicator);

        // initWebView already queues the list page load. routingEngine, the marker manager and the
        // route repo are assigned after it; the page callbacks that use them are posted to the UI
        // thread and run after this method returns.
        initWebView();
        final TextView btnReload = (TextView) view.findViewById(R.id.btnReload);
        btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads whatever page the WebView currently shows, at the current
                // hierarchyLevel.
                webView.reload();
            }
        });
        routingEngine = new RoutingEngine(getAAAaaMapsApplicationContext(), this);
        driveTripsMapMarkerPoiItemsManager
                = (DriveTripsMapMarkerPoiItemsManager) getAAAaaMapsApplicationContext()
                .getMarkerPoiItemsManager(DriveTripsMapMarkerPoiItemsManager.class.getSimpleName());
        driveTripRouteRepo = getAAAaaMapsApplicationContext().getDriveTripRouteRepo();
    }

    @Override
    public  boolean onBackAction() {
        // Back is always consumed here. goBack decides whether to leave the fragment or step back
        // inside the page.
        goBack();
        return true;
    }

    private void initWebView() {
        // Page script reaches the interface methods through the global name Android.
        webView.addJavascriptInterface(new DriveTripJavascriptInterface(), "Android");
        // Passing false clears only the in-memory cache and leaves disk files alone.
        webView.clearCache(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.setWebViewClient(new DriveTripsWebViewClient());
        webView.setWebChromeClient(new DriveTripsChromeClient());
        // This listener does not stay in place. goToDriveTripsList calls driveTripListSettings
        // straight after, and that installs a goBack listener instead.
        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "dismiss on click");
                popMeOffBackStack();
            }
        });
        goToDriveTripsList();
    }

    /**
     * Drops the selected leg from both the route repo and the map marker manager, so neither one
     * keeps a leg selection.
     */
    private void clearSegmentId() {
        driveTripRouteRepo.setSelectedSegmentId(null);
        driveTripsMapMarkerPoiItemsManager.setSegmentId(null);
        Log.d(TAG, "called clearSegmentId( )");
    }

    private void goBack() {
        Log.e(TAG, "SHOULD SEE THIS for hierarchyLevel " + hierarchyLevel);

        // Level 0 leaves the fragment. Cases 1 and 2 have no break, so levels 1 to 3 all reach
        // webView.goBack and driveTripListSettings, which resets hierarchyLevel to 0. Level 1
        // therefore calls clearSegmentId twice and level 2 calls it once.
        switch (hierarchyLevel) {
            case 0:
                Log.e(TAG, "case 0");
                popMeOffBackStack();
                break;
            case 1:
                Log.e(TAG, "case 1");
                clearSegmentId();
            case 2:
                Log.e(TAG, "case 2");
                clearSegmentId();
            case 3:
                Log.d(TAG, "case 3");
                webView.goBack();
                Log.d(TAG, "backFromDetails");
                driveTripListSettings();
                break;
            default:
                break;
        }
    }

    private void goToDriveTripsList() {
        // The current time in milliseconds makes every list request address distinct. Example: two
        // calls a second apart end in timeStamp values that differ by about 1000.
        String url =
            DRIVE_TRIPS_LIST_URL +
            "&timeStamp=" +
            System.currentTimeMillis();
        Log.d(TAG, "driveTrips URL = " + url);
        webView.loadUrl(url);
        driveTripListSettings();
    }

    /**
     * Puts the fragment into list state. hierarchyLevel goes to 0, the subtitle is cleared, state
     * goes back to PENDING so the map and directions actions wait for a new trip, and the right
     * button shows a blank icon.
     */
    private void driveTripListSettings() {
        hierarchyLevel = 0;
        setSubTitle(null);
        segmentRouteState = SegmentRouteState.PENDING;
        setActionButtonNumberResourceId(ActionButtonEnum.RightMenuButton, R.drawable.icon_blank);

        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    /**
     * Fetches the trip's details and, if segmentIndices is already set, rebuilds segments and
     * starts routing. All callbacks move their work onto the UI thread, where segmentRouteState
     * and segments are also read by the button handlers.
     */
    private void loadDriveTripDetails(final String driveTripId) {
        try {
            String userKey = "aaadrivetrips";
            DriveTripsAPI.getMyRouteDetails(new DriveTripsAPI.DriveTripsDetailsResultListener() {
                @Override
                public void success(DriveTripsDetailsResponse driveTripsDetailsResponse) {
                        // A response that arrives after the fragment has left its activity is
                        // dropped, and nothing is stored.
                        if (isActivityAttached()) {
                            final DriveTripsDetailsResponse finalDriveTripsDetailsResponse =
                                    driveTripsDetailsResponse;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        DriveTripsFragment.this.driveTripsDetailsResponse
                                                = finalDriveTripsDetailsResponse;
                                        // If the page has not reported indices yet, the response
                                        // is stored but nothing is built or routed, and the state
                                        // stays PENDING.
                                        if (segmentIndices != null && DriveTripsFragment.this
                                                .driveTripsDetailsResponse != null) {
                                            segments.clear();
                                            List<Integer> segmentIndex;
                                            for (Iterator<ArrayList<Integer>> segmentIndexIter =
                                                         segmentIndices.iterator();
                                                 segmentIndexIter.hasNext();) {
                                                segmentIndex = segmentIndexIter.next();
                                                Itinerary itinerary = new Itinerary();

                                                // Entries that are not pairs add no segment, so
                                                // segment positions can fall out of step with
                                                // positions in segmentIndices.
                                                if (segmentIndex.size() == 2) {
                                                    final int segmentStart = segmentIndex.get(0);
                                                    final int segmentEnd = segmentIndex.get(1);
                                                    boolean isVia;
                                                    AddressLocation addressLocation;
                                                    // i counts non-via stops from segmentStart, while j
                                                    // walks every location from segmentStart. Example:
                                                    // pair [0,2] with locations stop, via, stop, stop.
                                                    // j=0 adds the stop and i becomes 1; j=1 adds the
                                                    // via and i stays 1; j=2 adds a stop and i becomes
                                                    // 2; j=3 adds a stop and i becomes 3, which ends the
                                                    // loop. Four locations are added, and a via after
                                                    // the last counted stop is never reached.
                                                    int i = segmentStart;
                                                    int j = segmentStart;
                                                    for (; i <= segmentEnd; j++) {

                                                        if (i < segmentStart) {
                                                            continue;
                                                        }

                                                        // Ends the segment early when the locations list
                                                        // runs out before segmentEnd is reached.
                                                        if (j >= DriveTripsFragment.this.driveTripsDetailsResponse
                                                                .getLocations().size()) {
                                                            break;
                                                        }

                                                        // Via only when the value is exactly the string
                                                        // "true". Null or any other text counts as a stop.
                                                        isVia = "true".equals(
                                                                DriveTripsFragment.this.driveTripsDetailsResponse
                                                                        .getLocations().get(j).getVia());
                                                        Location location =
                                                                DriveTripsFragment.this.driveTripsDetailsResponse
                                                                        .getLocations().get(j);
                                                        String latitude = location.getLat();
                                                        String longitude = location.getLong();
                                                        // A location gets coordinates only when both values
                                                        // are non-empty; otherwise it keeps just its address
                                                        // line. A non-numeric value makes Double.valueOf
                                                        // throw NumberFormatException, which the
                                                        // NullPointerException handler below does not catch.
                                                        if (Strings.notEmpty(latitude)
                                                                && Strings.notEmpty(longitude)) {
                                                            addressLocation =
                                                                    new AddressLocation(isVia,
                                                                            location
                                                                                    .getSingleLineAddress(),
                                                                            new LatLong(
                                                                                    Double.valueOf(
                                                                                            latitude),
                                                                                    Double.valueOf(
                                                                                            longitude)));
                                                        } else {
                                                            addressLocation =
                                                                    new AddressLocation(isVia,
                                                                            location
                                                                                    .getSingleLineAddress());
                                                        }
                                                        itinerary.add(addressLocation);
                                                        // via points don't count towards the segment's stop range
                                                        if (!isVia) {
                                                            i++;
                                                        }
                                                    }
                                                    // The segment's itinerary goes through the
                                                    // Itinerary's own collapse and empty-location
                                                    // removal before it is wrapped in a Segment.
                                                    itinerary.collapseItinerary();
                                                    itinerary.removeEmptyLocations();

                                                    Segment segment = new Segment();
                                                    segment.setItinerary(itinerary);
                                                    segments.add(segment);

                                                }
                                            }

                                            Log.d(TAG, "Segment Count " +
                                                    String.valueOf(segments.size()));

                                            // Only index 0 is requested here. onRouteComplete
                                            // requests each next index, so routes are fetched one
                                            // at a time in segment order.
                                            if (segments.size() > 0) {
                                                routingEngine.getRouteForItinerary(
                                                        segments.get(0).getItinerary(), 0);
                                                Log.d(TAG, "Getting Route for Index 0");
                                            }
                                        }
                                    } catch (NullPointerException nex) {
                                        nex.printStackTrace();
                                    }
                                }
                            });
                        }
                    }

                @Override
                public void failure(Request request, IOException e) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                DriveTripsFragment.this.driveTripsDetailsResponse = null;
                                Log.d(TAG, "Get DriveTrip Details Failed");
                                StringBuilder sb = new StringBuilder();
                                // The second insert(0, ...) goes in front of the first, giving
                                // "var s = {'0':{...}};" with a single overview entry, so only
                                // setDriveTripOverviewDistanceAndTime runs.
                                sb.insert(0, "'0':{ 'time':'Network Error','distance':'Network Error'}");
                                sb.insert(0, "var s = {");
                                sb.append("};");
                                String js = "javascript: {" + sb.toString()
                                        + "for ( var prop in s ) {if ( prop == 0 ) {" +
                                        "setDriveTripOverviewDistanceAndTime(s[prop].distance, s[prop].time);" +
                                        "} else {setDriveTripSegmentOverviewDistanceAndTime(prop, s[prop].distance, s[prop].time);" +
                                        "setDriveTripSegmentHeaderDistanceAndTime(prop, s[prop].distance, s[prop].time);}" +
                                        "}}";
                                webView.loadUrl(js);
                                segmentRouteState = SegmentRouteState.ERROR;
                            }
                        });
                    }
                }

                @Override
                public void failure(String errorMessage) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                DriveTripsFragment.this.driveTripsDetailsResponse = null;
                                segmentRouteState = SegmentRouteState.ERROR;
                            }
                        });
                    }
                }
            }, userKey, driveTripId);
        } catch (Exception ex) {
            // An exception thrown while starting the request clears the stored response but leaves
            // segmentRouteState as it was.
            driveTripsDetailsResponse = null;
        }
    }

    /**
     * Loads the detail page and switches to level 1. The detail fetch itself waits until the
     * chrome client sees this load reach 100 percent with driveTripId set.
     */
    private void goToDriveTripDetail(String driveTripId, String driveTripTitle) {
        Log.d(TAG, "goToDriveTripDetail, this is " + this.toString());
        Log.d(TAG, "called goToDriveTripDetail(" + driveTripId + ", " + driveTripTitle + ")");

        this.driveTripId = driveTripId;
        User user = User.getInstance(getActivity());
        // The club code comes from the stored user's club and goes into the detail address
        // unchanged.
        String clubCode = user.getClub().getClubcode();
        String detailUrl =
                DRIVE_TRIP_DETAIL_URL +
                "&id=" + driveTripId +
                "&club=" + clubCode +
                "&ident=TTPMOBILE";
        Log.d(TAG, "goToDriveTripDetail url is " + detailUrl);
        webView.loadUrl(detailUrl);
        detailSettings(driveTripTitle);
        currentSegmentName = "overview";
        showDriveTripSection();
    }

    private void detailSettings(String title) {
        // Level 1 makes a finished page load trigger loadDriveTripDetails, and makes goBack step
        // back to the list.
        hierarchyLevel = 1;
        setTitle(title);
        setLeftTitle(null);
        setSubTitle(null);
        setActionButtonNumberResourceId(ActionButtonEnum.RightMenuButton, R.drawable.icon_blank);

        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
    }

    /**
     * Called when the page shows its itinerary view. It clears any leg selection and moves to
     * level 2.
     */
    private void goToItinerary() {
        Log.d(TAG, "called goToItinerary( )");
        clearSegmentId();
        itinerarySettings();
    }

    private void itinerarySettings() {
        hierarchyLevel = 2;

        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });

    }

    /**
     * Stores the same leg id in the route repo and in the marker manager, so both hold the same
     * leg, then moves to level 3.
     */
    private void goToItineraryLeg(String legId) {
        Log.d(TAG, "called goToItineraryLeg(" + legId + ")");

        driveTripRouteRepo.setSelectedSegmentId(legId);

        driveTripsMapMarkerPoiItemsManager.setSegmentId(legId);

        itineraryLegSettings();
    }

    private void itineraryLegSettings() {
        hierarchyLevel = 3;

        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
    }

    /**
     * Only logs the id; no other state changes.
     */
    private void selectedPOILocal(String id) {
        Log.d(TAG, "called selectedPOI(" + id + ")");
    }

    /**
     * Parses the POI JSON, rebuilds legNameIds and the marker manager's card POIs from it, and
     * returns the parsed object, or null on a JSONException.
     */
    private JSONObject getPOIListLocal(String poiDetailsJson) {
        // This local shadows the field and is set only after every key has been processed. If a
        // later step throws, the method returns null even though this.poisByLeg already holds the
        // new object.
        JSONObject poisByLeg = null;

        try {
            this.poisByLeg = new JSONObject(poiDetailsJson);
            Log.d(TAG, "getPOIList() names(keys): " + this.poisByLeg.names());
            // Old card POIs and leg ids are cleared before the new set goes in, so repeated calls
            // replace the data rather than add to it.
            driveTripsMapMarkerPoiItemsManager.clearAllCardPois();
            legNameIds.clear();

            Iterator<String> keysIter = this.poisByLeg.keys();
            String key = null;

            while (keysIter.hasNext()) {
                key = keysIter.next();
                Log.d(TAG, "getPOIList(): " + key + " = " + this.poisByLeg.get(key));
                legNameIds.add(key);
                processPois(key);
            }

            poisByLeg = this.poisByLeg;
        } catch (JSONException e) {
            Log.d(TAG, e.toString());
        }

        return poisByLeg;
    }

    /**
     * Reads this.poisByLeg, so the field must be assigned before this runs. The leg's value is
     * turned back into a string and parsed by Gson into a PoisPackage. Each Poi becomes a
     * MarkerPoiItem tagged with the leg key and added to the marker manager.
     */
    private void processPois(String key) {
        try {
            if (poisByLeg.get(key) != null) {
                String poiStr = poisByLeg.get(key).toString();
                PoisPackage poisPackage = gson.fromJson(poiStr, PoisPackage.class);
                Log.d(TAG, "getPOIList(): " + key + " = " + poisPackage.getPois());

                MarkerPoiItem markerPoiItem = null;
                for (Poi poi : poisPackage.getPois()) {
                    markerPoiItem = new MarkerPoiItem(null, poi, key);
                    driveTripsMapMarkerPoiItemsManager
                            .addMarkerPoiItem(markerPoiItem, null);
                }
            }
        } catch (JSONException e) {
            Log.d(TAG, e.toString());
        }
    }

    /**
     * Sets the POI info for this POI type, in preparation to display in another fragment.
     * Opens the fragment.
     * @param type the selected POI type
     * @param id the id string sent from the Javascript in the WebView.
     */
    private void showPOILocal(String type, String id) {
        // The map fragment opens only once every segment is routed. The pending id and type are
        // stored in the marker repo before the fragment is added, and PENDING or ERROR show a
        // toast instead.
        if (segmentRouteState.equals(SegmentRouteState.COMPLETE)) {
            driveTripsMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().setPendingPoiClickIdType(id, type);
            String fragTag = getFragmentTagName(AAAMapsFragment.class);
            AAAMapsFragment aaaMapsFragment = AAAMapsFragment.
                newInstance(fragTag,
                    true, R.string.trips,
                    false, false,
                    true, false,
                    false, true,
                    true, DriveTripsMapMarkerPoiItemsManager.class.getSimpleName(),
                    true, null);
            addChildBackFragment(aaaMapsFragment, fragTag);

        } else if (segmentRouteState.equals(SegmentRouteState.PENDING)) {
            Toast.makeText(getActivity(), R.string.calculating_directions_please_wait, Toast.LENGTH_SHORT).show();
        } else if (segmentRouteState.equals(SegmentRouteState.ERROR)) {
            Toast.makeText(getActivity(), R.string.network_error_drive_trips, Toast.LENGTH_SHORT).show();
        }
    }

    private void directionsButtonPressed() {
        // Directions need storage permission. Without it a request is made, and
        // onRequestPermissionsResult resumes with launchDirections if READ_EXTERNAL_STORAGE is
        // granted.
        if (!PermissionsUtil.hasStoragePermissions(getContext())) {
            PermissionsUtil.requestPermissions(this, PermissionsUtil.REQUEST_CODE_ASK_PERMISSIONS_STORAGE,
                    false, true,
                    false, false);
        } else {
            launchDirections();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case PermissionsUtil.REQUEST_CODE_ASK_PERMISSIONS_STORAGE:
                // Only the storage request code is handled here; any other code goes to the
                // superclass.
                if (PermissionsUtil.isPermissionGranted(permissions, grantResults,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    launchDirections();
                } else {
                    PermissionsUtil.notifyNoStoragePermission(getActivity());
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Joins every segment's itinerary, in order, into one outbound itinerary, stores it as the
     * current itinerary, and opens the routing dialog. This only happens in COMPLETE; the other
     * states show a toast.
     */
    private void launchDirections() {
        if (segmentRouteState.equals(SegmentRouteState.COMPLETE)) {
            Itinerary outBoundItinerary = new Itinerary();
            for (Segment segment : segments) {
                for (AddressLocation addressLocation : segment.getItinerary().getAll()) {
                    outBoundItinerary.add(addressLocation);
                }
            }
            // Collapse and empty-location removal run over the combined list, so they also act
            // across segment boundaries.
            outBoundItinerary.collapseItinerary();
            outBoundItinerary.removeEmptyLocations();

            try {
                getAAAaaMapsApplicationContext().getCurrentItineraryRepo()
                        .setItinerary(getActivity(), outBoundItinerary);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            RoutingFragment routingFragment = RoutingFragment.newInstance(outBoundItinerary,
                    RoutingFragment.DirectionsType.ITINERARY);
            routingFragment.show(getActivity().getSupportFragmentManager(), RoutingFragment.ROUTING_FRAGMENT_TAG);
            // Registering this fragment as listener routes the dialog's result to
            // onDialogFragmentMessage.
            routingFragment.setDialogFragmentListener(this);
        } else if (segmentRouteState.equals(SegmentRouteState.PENDING)) {
            Toast.makeText(getActivity(), R.string.calculating_directions_please_wait, Toast.LENGTH_SHORT).show();
        } else if (segmentRouteState.equals(SegmentRouteState.ERROR)) {
            Toast.makeText(getActivity(), R.string.network_error_drive_trips, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only logs; there is no branch for other section names.
     */
    private void showDriveTripSection() {
        if ("overview".equalsIgnoreCase(currentSegmentName)) {
            Log.d(TAG, "call showDriveTripSection() for overview");
        } else {
            Log.d(TAG, "call showDriveTripSection() for " + currentSegmentName);

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The null check skips cleanup when the view was never created. Otherwise the WebView is
        // destroyed and all card POIs are cleared from the marker repo.
        if (webView != null) {
            webView.clearCache(false);
            webView.destroy();
            driveTripsMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().clearCardPois(MarkerPoiItemsRepo.ClearCardsCommand.ALL);
        }
    }

    /**
     * Readiness of the routed segments, which the map, POI and directions actions check before
     * opening anything.
     */
    enum SegmentRouteState {
        PENDING,
        COMPLETE,
        ERROR
    }

    /**
     * Expects JSON shaped like {"indices":[[0,2],[2,5]]}. The array is reparsed with Gson into the
     * segmentIndices field. On a JSONException the previous value is kept.
     */
    private void getSegmentIndicesLocal(String segmentIndicesJson) {
        Log.d(TAG, "called getSegmentIndices(): " + segmentIndicesJson);

        try {
            JSONObject jo = new JSONObject(segmentIndicesJson);
            JSONArray segmentIndicesArray = new JSONArray(jo.get("indices").toString());
            Log.d(TAG, "segmentIndicesArray(): = " + segmentIndicesArray);
            Type listType = new TypeToken<List<List<Integer>>>(){}.getType();
            segmentIndices = gson.fromJson(segmentIndicesArray.toString(), listType);
            Log.d(TAG, "segmentIndices = " + segmentIndices);
        } catch (JSONException e) {
            Log.d(TAG, e.toString());
        }
    }

    @Override
    protected void actionButtonCallback(ActionButtonEnum actionButtonNumber) {
        Log.d(TAG, "actionButtonCallback(" + actionButtonNumber + ")");
        // The right button opens the map the same way showPOILocal does, but with no pending POI
        // click stored. Its icon is blank until onRouteComplete sets the map icon.
        if (actionButtonNumber == ActionButtonEnum.RightMenuButton) {
            if (segmentRouteState.equals(SegmentRouteState.COMPLETE)) {
                String fragTag = getFragmentTagName(AAAMapsFragment.class);
                AAAMapsFragment aaaMapsFragment = AAAMapsFragment.
                        newInstance(fragTag,
                                true, R.string.trips,
                                false, false,
                                true, false,
                                false, true,
                                true, DriveTripsMapMarkerPoiItemsManager.class.getSimpleName(),
                                true, null);
                addChildBackFragment(aaaMapsFragment, fragTag);

            } else if (segmentRouteState.equals(SegmentRouteState.PENDING)) {
                Toast.makeText(getActivity(), R.string.calculating_directions_please_wait, Toast.LENGTH_SHORT).show();
            } else if (segmentRouteState.equals(SegmentRouteState.ERROR)) {
                Toast.makeText(getActivity(), R.string.network_error_drive_trips, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected boolean actionNavigationCallback() {
        return false;
    }

    @Override
    protected String getConcreteClassName() {
        return DriveTripsFragment.class.getSimpleName();
    }

    @Override
    protected int getMenuPosition() {
        return 5;
    }

    @Override
    public void onRouteComplete(final Route route, final int index) {

        if (isActivityAttached()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Runs on the UI thread, like the code in loadDriveTripDetails that rebuilds
                    // segments.
                    segments.get(index).setRoute(route);
                    segments.get(index).setTag(legNameIds.get(index));

                    int nextIndex = index + 1;
                    // Chains the requests: index 0 of 3 requests 1, 1 requests 2, and 2 is the
                    // last, so it falls through to the summary.
                    if (nextIndex <= segments.size() - 1) {
                        routingEngine.getRouteForItinerary(
                                segments.get(nextIndex).getItinerary(), nextIndex);
                        Log.d(TAG, "Getting Route for Index " + nextIndex);
                    } else {
                        // calculate all summaries
                        Log.d(TAG, "All Routes complete!");
                        int tHours = 0;
                        int tMinutes = 0;
                        float dMiles = 0;
                        float dKilometers = 0;
                        StringBuilder sb = new StringBuilder();
                        int count = 1;

                        for (Segment segment : segments) {
                            String timeStr = segment.getRoute().getTime();
                            String [] time = null;
                            // Time text is parsed by its unit words. Example: "2 Hours 15 Minutes"
                            // splits on " Hours " into ["2","15 Minutes"], adding 2 hours and 15
                            // minutes; "45 Minutes" adds 45 minutes directly. Text with no
                            // matching unit adds nothing.
                            if (timeStr.contains("Hours")) {
                                time = segment.getRoute().getTime().split(" Hours ");;
                            } else if (timeStr.contains("Hour")) {
                                time = segment.getRoute().getTime().split(" Hour ");;
                            } else if (timeStr.contains(" Minutes")) {
                                tMinutes += Integer.valueOf(timeStr.replace(" Minutes",""));
                            } else if (timeStr.contains(" Minute")) {
                                tMinutes += Integer.valueOf(timeStr.replace(" Minute",""));
                            }

                            if (time != null && time.length == 2) {
                                tHours += Integer.valueOf(time[0]);
                                if (time[1].contains(" Minutes")) {
                                    tMinutes += Integer.valueOf(time[1].replace(" Minutes",""));
                                } else if (time[1].contains(" Minute")) {
                                    tMinutes += Integer.valueOf(time[1].replace(" Minute",""));
                                }
                            }

                            // Removing the unit leaves a trailing space, which Float.valueOf
                            // ignores. Example: "120.5 Miles" adds 120.5 to dMiles.
                            if (segment.getRoute().getDistance().contains("Miles")) {
                                dMiles += Float.valueOf(segment.getRoute().getDistance().replace("Miles",""));
                            } else if (segment.getRoute().getDistance().contains("Kilometers")) {
                                dKilometers += Float.valueOf(segment.getRoute().getDistance().replace("Kilometers",""));
                            }

                            // One JSON-like entry per segment, keyed from 1, with a comma after
                            // every entry except the last. Example for two segments:
                            // '1':{...},'2':{...}.
                            sb.append("'"+count+"':{ 'time':'" + segment.getRoute().getTime() + "','distance':'" + segment.getRoute().getDistance()+"'}");
                            if (count < segments.size()){
                                if(count!=segments.size())
                                sb.append(",");
                            }
                            count++;
                        }

                        // Minutes are normalised into hours. Example: 2 hours plus 75 minutes
                        // gives 195 minutes, shown as "3 Hours 15 Minutes".
                        int totalMins = (tHours * 60) + tMinutes;
                        String t = (totalMins / 60) + " Hours " + (totalMins % 60) + " Minutes";
                        String d = null;

                        // Miles take precedence. Kilometers are shown only when no segment
                        // contributed a positive miles value.
                        if (dMiles > 0) {
                            d = String.format("%.2f", dMiles) + " Miles";
                        } else if (dKilometers > 0) {
                            d = String.format("%.2f", dKilometers) + " Kilometers";
                        }
                        // The overview entry, keyed '0', is put first, and the whole list is
                        // wrapped as "var s = {...};".
                        sb.insert(0,"'0':{ 'time':'" + t + "','distance':'" + d+"'},");
                        sb.insert(0,"var s = {");
                        sb.append("};");
                        // In the script, prop is a string key, and prop == 0 is a loose comparison
                        // that is true only for '0'. That key fills the trip overview; every other
                        // key fills both the overview fields and the header fields of its segment.
                        String js = "javascript: {"+sb.toString()+"for ( var prop in s ) {if ( prop == 0 ) {setDriveTripOverviewDistanceAndTime(s[prop].distance, s[prop].time);} else {setDriveTripSegmentOverviewDistanceAndTime(prop, s[prop].distance, s[prop].time);setDriveTripSegmentHeaderDistanceAndTime(prop, s[prop].distance, s[prop].time);}}}";
                        webView.loadUrl(js);

                        // Only after every segment has a route does the state become COMPLETE, the
                        // segments pass to the route repo, and the right button show the map icon.
                        segmentRouteState = SegmentRouteState.COMPLETE;
                        driveTripRouteRepo.setSegments(segments);
                        setActionButtonNumberResourceId(ActionButtonEnum.RightMenuButton, R.drawable.icon_map_string);
                    }
                }
            });
        }
    }

    @Override
    public void onDialogFragmentMessage(Bundle bundle) {
        if (bundle != null) {
            boolean isRouteAvailable = bundle.getBoolean("UpdateRoute");
            if (isRouteAvailable) {
                Bundle returnBundle = new Bundle();
                returnBundle.putBoolean("UpdateRoute", true);
                onDataBundleMessage(bundle);
                popMeOffBackStack();
            }
        }
    }

    @Override
    public void onDialogFragmentMenuClicked(int position) {

    }

    @Override
    public void onDialogFragmentButtonClicked(int id) {

    }

    public class DriveTripJavascriptInterface
    {
        private final String TAG = DriveTripJavascriptInterface.class.getSimpleName();

        DriveTripJavascriptInterface()
        {
        }

        @JavascriptInterface
        public void showToast(String toast)
        {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        Log.d(TAG, "showToast");
                    }
                });
            }
        }

        @JavascriptInterface
        public void showDTDetail(final String driveTripId, final String driveTripTitle) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        Log.d(TAG, "showDTDetail");
                        goToDriveTripDetail(driveTripId, driveTripTitle);
                    }
                });
            }
        }

        @JavascriptInterface
        public void showItineraryLeg(final String selectedDriveTripLegId) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        Log.d(TAG, "showItineraryLeg");
                        goToItineraryLeg(selectedDriveTripLegId);
                    }
                });
            }
        }

        @JavascriptInterface
        public void showItinerary() {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        Log.d(TAG, "showItinerary");
                        goToItinerary();
                    }
                });
            }
        }

        @JavascriptInterface
        public void selectedPOI(final String id) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        Log.d(TAG, "selectedPOI");
                        selectedPOILocal(id);
                    }
                });
            }
        }

        @JavascriptInterface
        public void getPOIList(final String poiDetailsJson) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        Log.d(TAG, "getPOIList");
                        getPOIListLocal(poiDetailsJson);
                    }
                });
            }
        }

        @JavascriptInterface
        public void getSegmentIndices(final String segmentIndicesJson) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        Log.d(TAG, "getSegmentIndices");
                        getSegmentIndicesLocal(segmentIndicesJson);
                    }
                });
            }
        }

        @JavascriptInterface
        public void showPOI(final String type, final String id) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        showPOILocal(type, id);
                    }
                });
            }
        }

        @JavascriptInterface
        public void showDirections() {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        directionsButtonPressed();
                    }
                });
            }
        }
    }

    private static final String TAG = DriveTripsFragment.class.getSimpleName();

    /**
     * Shows load progress and starts the detail fetch once a detail page has fully loaded.
     */
    private class DriveTripsChromeClient extends WebChromeClient
    {
        @Override
        public void onProgressChanged(WebView view, int newProgress)
        {
            if (isActivityAttached()) {
                fullScreenProgressIndicator.setVisibility(View.VISIBLE);
                String loading =
                        getResources().getString(R.string.loading)
                                + " "
                                + newProgress
                                + " %";
                progressIndicator.setText(loading);
                // At 100 percent the indicator is hidden. At level 1 with a trip id,
                // loadDriveTripDetails runs once for each time the progress reaches 100.
                if (newProgress == 100) {
                    fullScreenProgressIndicator.setVisibility(View.GONE);
                    progressIndicator.setText(null);

                    if (hierarchyLevel == 1
                            && driveTripId != null) {
                        loadDriveTripDetails(driveTripId);
                    }
                }
            }

            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage cm) {
            Log.d(TAG, cm.message());
            return true;
        }
    }

    private class DriveTripsWebViewClient extends WebViewClient
    {
        /**
         * Description of the last load error for the current page, or null. onPageFinished uses it
         * to decide whether the WebView stays visible.
         */
        String lastWebError = null;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Link navigations started from inside the page are cancelled, so the fragment changes
            // pages itself with loadUrl.
            return true; // we use our own interface
        }

        @Override
        public void onLoadResource(WebView view, String url)
        {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            // Each new page starts without an error, so an earlier failure does not keep the
            // WebView hidden.
            lastWebError = null;
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            // Hides the progress indicator. The WebView becomes visible only if no error was
            // recorded during this load.
            fullScreenProgressIndicator.setVisibility(View.GONE);
            progressIndicator.setText(null);
            updateWebViewVisibility();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            // Hides the WebView and records the description. The later onPageFinished reads it, so
            // the WebView stays hidden until another page starts.
            super.onReceivedError(view, errorCode, description, failingUrl);
            fullScreenProgressIndicator.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            progressIndicator.setText(null);
            lastWebError = description;
        }

        private void updateWebViewVisibility()
        {
            if (lastWebError == null) {
                webView.setVisibility(View.VISIBLE);
            } else {
                webView.setVisibility(View.GONE);
            }
        }
    }
}
