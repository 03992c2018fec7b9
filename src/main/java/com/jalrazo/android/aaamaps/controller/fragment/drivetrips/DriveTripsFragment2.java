/*
 * Shows the drive trips web page in a WebView and pairs it with native routing, map and directions
 * screens. After each page load, overrideJsFunctions installs functions on window.document that
 * forward page events to the "Android" bridge, and every bridge call hops to the main thread
 * through a Handler. When a trip is shown, its JSON is parsed, its POIs are fetched in the
 * background and its route details are loaded. Those locations are split into one Segment per leg,
 * and RoutingEngine routes the segments one after another; the summed time and distance are then
 * pushed back into the page. segmentRouteState gates the map, POI and directions actions until
 * every segment has a route.
 */
package com.jalrazo.android.aaamaps.controller.fragment.drivetrips;

import android.Manifest;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.jalrazo.android.aaamaps.controller.fragment.DialogFragmentListener;
import com.jalrazo.android.aaamaps.controller.fragment.ToolBarDialogFragment2;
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
import com.jalrazo.android.aaamaps.model.poipackage.Category;
import com.jalrazo.android.aaamaps.model.poipackage.PoiPackage;
import com.jalrazo.android.aaamaps.model.routing.Route;
import com.jalrazo.android.aaamaps.repository.drivetriproute.DriveTripRouteRepo;
import com.jalrazo.android.aaamaps.repository.markerpoiitems.DriveTripsMapMarkerPoiItemsManager;
import com.jalrazo.android.aaamaps.service.drivetrips.DriveTripsAPI;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.common.model.Club;
import com.jalrazo.android.common.util.PermissionsUtil;
import com.jalrazo.android.common.util.Strings;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Acts as the RoutingEngine listener for segment routes and as the dialog listener for the
 * RoutingFragment it opens. State is shared between the bridge callbacks, the routing callbacks
 * and the toolbar handlers, and all of them touch it on the main looper.
 */
public class DriveTripsFragment2 extends ToolBarDialogFragment2 implements RoutingEngine.RoutingEngineListener, DialogFragmentListener {

    /**
     * Location list for the current trip, set in loadDriveTripDetails. It is null before a trip is
     * loaded, after a fetch failure and after clearDriveTripInfo.
     */
    private DriveTripsDetailsResponse driveTripsDetailsResponse;
    private DriveTripRouteRepo driveTripRouteRepo;
    private DriveTripsMapMarkerPoiItemsManager driveTripsMapMarkerPoiItemsManager;
    /**
     * Parsed from the page's JSON in dt_driveTripShown. Its legs are indexed by the leg index the
     * page reports, and the same index is used in onRouteComplete and launchDirections.
     */
    DriveTripInfo driveTripInfo;
    private WebView driveTripsWebView;
    private RoutingEngine routingEngine;
    /**
     * Starts PENDING. It becomes COMPLETE only after the last segment is routed, and ERROR when
     * the details fetch fails or segment building throws a NullPointerException.
     * clearDriveTripInfo puts it back to PENDING.
     */
    private SegmentRouteState segmentRouteState = SegmentRouteState.PENDING;
    /**
     * Cached summary of the routed trip. While it is non-null, dt_driveTripShown resends it to the
     * page instead of fetching and routing again.
     */
    PathInfo pathInfo = null;
    /**
     * Holds the leg index across the asynchronous storage permission request, so
     * onRequestPermissionsResult can launch directions for the same leg.
     */
    String tempLegIndex = null;
    /**
     * One entry per leg, in leg order, filled by loadDriveTripDetails. The list is final, so it is
     * cleared and refilled rather than replaced, and driveTripRouteRepo receives this same list
     * once routing completes.
     */
    private final List<Segment> segments = new LinkedList<>();
    enum SegmentRouteState {PENDING, COMPLETE, ERROR}
    /**
     * True while the page shows the regions list; setIsFirstPage keeps the toolbar icons in step
     * with it.
     */
    boolean isFirstPage = false;
    /**
     * POI details from the latest GetMultiPois run; null until that task finishes or when its
     * fetch fails.
     */
    private PoiPackage poiPackage = null;
    private ProgressBar loadingSpinner;

    @Override
    public void onDialogFragmentMessage(Bundle data) {
        if (data != null) {
            boolean isRouteAvailable = data.getBoolean("UpdateRoute");
            if (isRouteAvailable) {
                Bundle dataPassBack = new Bundle();
                dataPassBack.putBoolean("UpdateRoute", true);
                onDataBundleMessage(data);
                popMeOffBackStack();
            }
        }
    }

    /**
     * Builds the fragment with the tag and the arguments the toolbar base class reads. The toolbar
     * is always shown, and the bottom menu bar follows showBottomMenu.
     */
    public static DriveTripsFragment2 newInstance(String fragTag, String toolBarTitle, boolean showBottomMenu) {
        DriveTripsFragment2 f = new DriveTripsFragment2();
        f.setFragTag(fragTag);
        f.putArg("show_bottom_menu_bar", Boolean.valueOf(showBottomMenu));
        f.putArg("show_toolbar", Boolean.valueOf(true));
        f.putArg("title", toolBarTitle);
        return f;
    }

    @Override
    public void onDialogFragmentMenuClicked(int menuPosition) {

    }

    @Override
    public void onDialogFragmentButtonClicked(int buttonPressed) {

    }

    /**
     * Wires the repositories and the routing engine before the page loads, because bridge
     * callbacks can arrive as soon as it does.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        driveTripRouteRepo = getAAAaaMapsApplicationContext().getDriveTripRouteRepo();
        // The marker manager is looked up by its class's simple name. The same key is later passed
        // to AAAMapsFragment so the map shows these drive trip markers.
        driveTripsMapMarkerPoiItemsManager = (DriveTripsMapMarkerPoiItemsManager)getAAAaaMapsApplicationContext().getMarkerPoiItemsManager(DriveTripsMapMarkerPoiItemsManager.class.getSimpleName());
        routingEngine = new RoutingEngine(getAAAaaMapsApplicationContext(), this);
        loadingSpinner = (ProgressBar)view.findViewById(R.id.loadingSpinner);
        driveTripsWebView = (WebView) view.findViewById(R.id.driveTripsWebView);
        // initWebView must run before loadUrl so the clients and the "Android" bridge are in place
        // for the first page.
        initWebView();
        // clearMapListNavigation blanks the map button and sets isFirstPage to false.
        // setIsFirstPage(true) then sets the close icon for the regions page the WebView opens on.
        clearMapListNavigation();
        setIsFirstPage(true);
        // The base comes from the stub.server.url system property, or the built-in default when
        // the property is unset. The regions route then gets the club code and the fixed key
        // appended, separated by slashes.
        String url = System.getProperty("stub.server.url", "https://maps.example") + "/components/drivetrips_versioned/v20161101/standalone/#/components/drivetrips_versioned/v20161101/standalone/regions/";
        String clubCode = Club.getInstance(getContext()).getClubcode();
        String apiKeyOverride = "ttpmobile";
        url = url + clubCode + "/" + apiKeyOverride;
        driveTripsWebView.loadUrl(url);
    }

    /**
     * Drops all per-trip state so the next trip shown starts from scratch. Clearing pathInfo is
     * what makes dt_driveTripShown fetch and route again instead of resending an old summary.
     */
    private void clearDriveTripInfo() {
        driveTripsDetailsResponse = null;
        driveTripInfo = null;
        pathInfo = null;
        driveTripRouteRepo.setSelectedSegmentId(null);
        driveTripsMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().setPendingPoiClickIdType(null, null);
        driveTripsMapMarkerPoiItemsManager.setSegmentId(null);
        driveTripsMapMarkerPoiItemsManager.clearAllCardPois();
        segmentRouteState = SegmentRouteState.PENDING;
        segments.clear();
    }

    private void initWebView() {
        // Clear the in-memory WebView cache
        driveTripsWebView.clearCache(false);
        // The page calls back into the app through the JavaScript interface
        driveTripsWebView.getSettings().setJavaScriptEnabled(true);
        driveTripsWebView.getSettings().setBuiltInZoomControls(false);
        // DOM storage is enabled for the web component's page scripts.
        driveTripsWebView.getSettings().setDomStorageEnabled(true);
        driveTripsWebView.setWebViewClient(new DriveTripsWebViewClient());
        driveTripsWebView.setWebChromeClient(new DriveTripsWebChromeClient());
        // The name "Android" must match the object that every function injected by
        // overrideJsFunctions checks for and calls.
        driveTripsWebView.addJavascriptInterface(new DriveTripsJavascriptInterface(), "Android");
    }

    @Override
    public void onRouteComplete(final Route route, final int index) {
        try {
            if (driveTripInfo == null || segments == null) {
                showRouteFailedDialog();
            } else {
                // An empty list means the details did not split into legs; there is nothing to
                // route or total.
                if (segments.size() == 0) {
                    showRouteFailedDialog();
                } else if ((route != null) && (route.getStatus().equals("failed"))) {
                    showRouteFailedDialog();
                } else if (getActivity() != null) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The segment is tagged with its leg's id. launchDirections later uses
                            // that tag to find the segment for a given leg.
                            segments.get(index).setRoute(route);
                            segments.get(index).setTag(driveTripInfo.getLegs().get(index).getId());
                            int nextIndex = index + 1;
                            // Requests the next segment while one remains. For example, with 3
                            // segments, index 1 requests 2, and index 2 falls through to the
                            // totals.
                            if (nextIndex <= segments.size() - 1) {
                                routingEngine.getRouteForItinerary(segments.get(nextIndex).getItinerary(), nextIndex);
                            } else {
                                int tHours = 0;
                                int tMinutes = 0;
                                float dMiles = 0;
                                float dKilometers = 0;
                                List<LegInfo> legList = new LinkedList<>();
                                for (Segment segment : segments) {
                                    String time = segment.getRoute().getTime();
                                    String distance = segment.getRoute().getDistance();
                                    if ((time != null) && (distance != null)) {
                                        String[] basicTime = null;
                                        // "Hours" is tested before "Hour" because "Hours" contains
                                        // "Hour". For "2 Hours 5 Minutes", splitting on " Hours "
                                        // gives ["2", "5 Minutes"], which adds 2 hours and 5
                                        // minutes. A value like "45 Minutes" adds only to the
                                        // minutes.
                                        if (time.contains("Hours")) {
                                            basicTime = segment.getRoute().getTime().split(" Hours ");
                                        } else if (time.contains("Hour")) {
                                            basicTime = segment.getRoute().getTime().split(" Hour ");
                                        } else if (time.contains(" Minutes")) {
                                            tMinutes += Integer.valueOf(time.replace(" Minutes", ""));
                                        } else if (time.contains(" Minute")) {
                                            tMinutes += Integer.valueOf(time.replace(" Minute", ""));
                                        }
                                        // Hours count only when the split gives exactly two parts:
                                        // an hour value followed by a minutes value.
                                        if ((basicTime != null) && (basicTime.length == 2)) {
                                            tHours += Integer.valueOf(basicTime[0]);
                                            if (basicTime[1].contains(" Minutes")) {
                                                tMinutes += Integer.valueOf(basicTime[1].replace(" Minutes", ""));
                                            } else if (basicTime[1].contains(" Minute")) {
                                                tMinutes += Integer.valueOf(basicTime[1].replace(" Minute", ""));
                                            }
                                        }
                                        // The unit word is stripped and Float.valueOf parses the
                                        // rest, trimming the leftover space. "12.5 Miles" adds
                                        // 12.5 to dMiles.
                                        if (segment.getRoute().getDistance().contains("Miles")) {
                                            dMiles += Float.valueOf(segment.getRoute().getDistance().replace("Miles", ""));
                                        } else if (segment.getRoute().getDistance().contains("Kilometers")) {
                                            dKilometers += Float.valueOf(segment.getRoute().getDistance().replace("Kilometers", ""));
                                        }
                                    }
                                    // Every segment gets a leg entry, so the page's leg list stays
                                    // aligned with the segments. A missing time or distance is
                                    // shown as "-".
                                    LegInfo legInfo = new LegInfo();
                                    legInfo.setDistance((distance != null) ? distance : "-");
                                    legInfo.setDuration((time != null) ? time : "-");
                                    legList.add(legInfo);
                                }
                                // Minutes are normalised into hours. Legs of "1 Hour 50 Minutes"
                                // and "45 Minutes" give 1 hour and 95 minutes, so totalMins is 155
                                // and t is "2 Hours 35 Minutes".
                                int totalMins = tHours * 60 + tMinutes;
                                String t = totalMins / 60 + " Hours " + totalMins % 60 + " Minutes";
                                String d;
                                // Miles win whenever any miles were summed, and kilometres are
                                // used only when the miles total is zero. When neither unit was
                                // found, the distance is "0.00" with no unit.
                                if (dMiles > 0) {
                                    d = String.format("%.2f", dMiles) + " Miles";
                                } else if (dKilometers > 0) {
                                    d = String.format("%.2f", dKilometers) + " Kilometers";
                                } else {
                                    d = String.format("%.2f", 0F);
                                }
                                pathInfo = new PathInfo();
                                Overview overview = new Overview();
                                overview.setDistance(d);
                                overview.setDuration(t);
                                pathInfo.setOverview(overview);
                                pathInfo.setLegs(legList);
                                // The summary is sent to the page and cached in pathInfo. Only
                                // after that is the state set to COMPLETE and the segments handed
                                // to the route repository.
                                setPathInfo(pathInfo);
                                segmentRouteState = SegmentRouteState.COMPLETE;
                                driveTripRouteRepo.setSegments(segments);
                                // The map button becomes visible only now, which matches
                                // actionButtonCallback opening the map only in the COMPLETE state.
                                setActionButtonNumberResourceId(ActionButtonEnum.RightMenuButton1, R.drawable.world_map);
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            showRouteFailedDialog();
        }
    }

    /**
     * Directions need storage permission. The leg index is stored first because, when permission
     * is missing, the launch happens later in onRequestPermissionsResult.
     */
    private void directionsButtonPressed(String legIndex) {
        if (getActivity() != null) {
            tempLegIndex = legIndex;
            if (!PermissionsUtil.hasStoragePermissions(getContext())) {
                PermissionsUtil.requestPermissions(this, PermissionsUtil.REQUEST_CODE_ASK_PERMISSIONS_STORAGE, false, true, false, false);
            } else {
                launchDirections(legIndex);
            }
        }
    }

    /**
     * For the storage request, a grant of READ_EXTERNAL_STORAGE launches directions for the stored
     * leg after a 500 ms delay; a refusal shows the no-permission notice. Other request codes go
     * to the base class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case PermissionsUtil.REQUEST_CODE_ASK_PERMISSIONS_STORAGE: {
                if (PermissionsUtil.isPermissionGranted(permissions, grantResults, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            launchDirections(tempLegIndex);
                        }
                    }, 500);
                } else {
                    PermissionsUtil.notifyNoStoragePermission(getActivity());
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Builds an outbound itinerary from the routed segments. A numeric leg index selects the
     * segment tagged with that leg's id, while null or the string "undefined" takes every segment
     * in order. Directions open only when at least two distinct, non-empty locations remain;
     * otherwise a toast explains why.
     */
    private void launchDirections(String legIndex) {
        if (segmentRouteState == SegmentRouteState.COMPLETE) {
            Itinerary outBoundItinerary = new Itinerary();
            if ((legIndex != null) && (!"undefined".equals(legIndex))) {
                // Integer.valueOf throws for any other non-numeric index, and an index past the
                // legs list throws from get.
                int index = Integer.valueOf(legIndex);
                Leg leg = driveTripInfo.getLegs().get(index);
                if (leg != null) {
                    for (Segment segment : segments) {
                        // Tags are set in onRouteComplete, so this lookup relies on the COMPLETE
                        // check above. The loop stops at the first segment with a matching tag.
                        if (segment.getTag().equals(leg.getId())) {
                            List<AddressLocation> locations = segment.getItinerary().getAll();
                            for (AddressLocation location : locations) {
                                // The name is filled on the segment's own location objects before
                                // they are added to the outbound itinerary.
                                location.updateNameIfNotExists();
                                outBoundItinerary.add(location);
                            }
                            break;
                        }
                    }
                }
            } else {
                for (Segment segment : segments) {
                    List<AddressLocation> locations = segment.getItinerary().getAll();
                    for (AddressLocation location : locations) {
                        location.updateNameIfNotExists();
                        outBoundItinerary.add(location);
                    }
                }
            }
            // Adjacent segments share their boundary location, so the full-trip itinerary contains
            // repeats. These three calls tidy the list before it is counted.
            outBoundItinerary.collapseItinerary();
            outBoundItinerary.removeEmptyLocations();
            outBoundItinerary.removeDuplicates();
            if (outBoundItinerary.size() > 1) {
                try {
                    // The itinerary is stored as the current itinerary. A failed save is only
                    // logged, and the routing screen still opens.
                    getAAAaaMapsApplicationContext().getCurrentItineraryRepo().setItinerary(getActivity(), outBoundItinerary);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                RoutingFragment routingFragment = RoutingFragment.newInstance(outBoundItinerary, RoutingFragment.DirectionsType.ITINERARY);
                routingFragment.show(getActivity().getSupportFragmentManager(), RoutingFragment.ROUTING_FRAGMENT_TAG);
                // Registering this fragment as listener routes the RoutingFragment's result to
                // onDialogFragmentMessage.
                routingFragment.setDialogFragmentListener(this);
            } else {
                Toast.makeText(getActivity(), R.string.cant_generate_directions_for_single_location, Toast.LENGTH_SHORT).show();
            }
        } else {
            if (segmentRouteState.equals(SegmentRouteState.PENDING)) {
                Toast.makeText(getActivity(), R.string.calculating_directions_please_wait, Toast.LENGTH_SHORT).show();
            } else if (segmentRouteState.equals(SegmentRouteState.ERROR)) {
                Toast.makeText(getActivity(), R.string.network_error_drive_trips, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void clearPathInfo() {
        // Runs the web component's own clearPathInfo in the page. dt_legShown uses it for the
        // scenic byway leg.
        final String clearPathInfoStr = "javascript: {window.dtComponentRef.component.clearPathInfo();}";
        driveTripsWebView.loadUrl(clearPathInfoStr);
    }

    /**
     * Serialises the summary with Gson and hands it to the page's document.pathCalculated through
     * JSON.parse. A null summary is ignored. The JSON keys are the PathInfo, Overview and LegInfo
     * field names, so renaming those fields changes what the page receives.
     */
    private void setPathInfo(PathInfo pathInfo) {
        if (pathInfo != null) {
            Gson gson = new Gson();
            String pathInfoStr = gson.toJson(pathInfo);
            String pathCalculatedStrOverride = "javascript: { window.document.pathCalculated(JSON.parse('" + pathInfoStr + "'));}";
            driveTripsWebView.loadUrl(pathCalculatedStrOverride);
        }
    }

    private void showHideLoadingSpinner(boolean showSpinner) {
        loadingSpinner.setVisibility(showSpinner ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the map for a clicked POI once routing is COMPLETE. The id and type are first stored
     * as a pending click in the marker repository, so the map opened with this marker manager's
     * key can act on them.
     */
    private void showPOILocal(String id, String type) {
        if (segmentRouteState == SegmentRouteState.COMPLETE) {
            driveTripsMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().setPendingPoiClickIdType(id, type);
            String fragTag = getFragmentTagName(AAAMapsFragment.class);
            AAAMapsFragment aaaMapsFragment = AAAMapsFragment.newInstance(fragTag, true, R.string.trips, false, false, true,
                    false, false, true, true, DriveTripsMapMarkerPoiItemsManager.class.getSimpleName(), true, null);
            addChildBackFragment(aaaMapsFragment, fragTag);
        } else if (segmentRouteState == SegmentRouteState.PENDING) {
            Toast.makeText(getActivity(), R.string.calculating_directions_please_wait, Toast.LENGTH_SHORT).show();
        } else if (segmentRouteState == SegmentRouteState.ERROR) {
            Toast.makeText(getActivity(), R.string.network_error_drive_trips, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Turns legs into [start, end] index pairs over the detail locations. A leg with POIs ends
     * just after the location whose id matches its last POI, moved forward past via locations, and
     * the next leg starts at that same index. Example: locations A, B, C(via), D, E, with leg 0's
     * last POI B found at i=1, give end min(2,4)=2, which moves to 3 and yields [0,3]. A following
     * leg with no POIs yields [3,4].
     */
    private ArrayList<ArrayList<Integer>> calculateSegmentIndeces3(DriveTripInfo driveTripInfo, DriveTripsDetailsResponse driveTripsDetailsResponse) {
        ArrayList<ArrayList<Integer>> segmentIndices = new ArrayList<>();
        if ((driveTripInfo != null) && (driveTripInfo.getLegs() != null) && (driveTripsDetailsResponse != null) &&
                (driveTripsDetailsResponse.getLocations() != null)) {
            int start = 0;
            for (Leg leg : driveTripInfo.getLegs()) {
                List<PointOfInterest> pointOfInterests = leg.getPointsOfInterests().getPointOfInterest();
                if ((pointOfInterests != null) && !pointOfInterests.isEmpty()) {
                    PointOfInterest lastPointOfInterest = pointOfInterests.get(pointOfInterests.size() - 1);
                    String poiId = lastPointOfInterest.getId();
                    int i = 0;
                    for (Location location : driveTripsDetailsResponse.getLocations()) {
                        // Only the first matching location counts. If the POI id matches no
                        // location, the leg adds no pair, and the count check at the end then
                        // empties the result.
                        if (poiId.equals(location.getId())) {
                            ArrayList<Integer> segmentBounds = new ArrayList<>();
                            segmentBounds.add(start);
                            int end = Math.min(i + 1, driveTripsDetailsResponse.getLocations().size() - 1);
                            int searchedEnd = getNextNonViaIndex(end, driveTripsDetailsResponse);
                            if (searchedEnd != -1) {
                                end = searchedEnd;
                            }
                            segmentBounds.add(end);
                            start = end;
                            segmentIndices.add(segmentBounds);
                            break;
                        }
                        i++;
                    }
                } else {
                    ArrayList<Integer> segmentBounds = new ArrayList<>();
                    segmentBounds.add(start);
                    segmentBounds.add(driveTripsDetailsResponse.getLocations().size() - 1);
                    segmentIndices.add(segmentBounds);
                }
            }
            // When no pair was produced, the whole list becomes one [0, last] pair. It survives
            // only when there is exactly one leg; with zero legs the count check below clears it.
            if (segmentIndices.size() == 0) {
                ArrayList<Integer> segmentBounds = new ArrayList<>();
                segmentBounds.add(0);
                segmentBounds.add(driveTripsDetailsResponse.getLocations().size() - 1);
                segmentIndices.add(segmentBounds);
            }
            // An empty result tells loadDriveTripDetails to show the route failure dialog.
            if (driveTripInfo.getLegs().size() != segmentIndices.size()) {
                segmentIndices.clear();
            }
        }
        return segmentIndices;
    }

    /**
     * Returns the first index at or after startSearchIndex whose location is not marked via
     * "true", or -1 past the end. For example, with C at index 2 marked via and D at 3 not, a
     * search from 2 returns 3. On -1 the caller keeps its original end, even when that location is
     * a via.
     */
    private int getNextNonViaIndex(int startSearchIndex, DriveTripsDetailsResponse driveTripsDetailsResponse) {
        if (startSearchIndex > driveTripsDetailsResponse.getLocations().size() - 1) {
            return -1;
        } else {
            Location location = driveTripsDetailsResponse.getLocations().get(startSearchIndex);
            if ((location.getVia() != null) && (location.getVia().equals("true"))) {
                return getNextNonViaIndex(startSearchIndex + 1, driveTripsDetailsResponse);
            } else {
                return startSearchIndex;
            }
        }
    }

    /**
     * Fetches the trip's route details under the given route type ("aaadrivetrips" or
     * "aaascenicbyways") and the trip id. On success it builds the segments and starts routing
     * segment 0, and onRouteComplete carries on from there. Every listener path posts to the main
     * looper and is skipped when the fragment is detached.
     */
    private void loadDriveTripDetails(final DriveTripInfo driveTripInfo, String routeId) {
        try {
            DriveTripsAPI.getMyRouteDetails(new DriveTripsAPI.DriveTripsDetailsResultListener() {
                @Override
                public void success(final DriveTripsDetailsResponse detailsResponse) {
                    if (getActivity() != null) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    driveTripsDetailsResponse = detailsResponse;
                                    ArrayList<ArrayList<Integer>> segmentIndices = null;
                                    // A null trip leaves segmentIndices null, so no segments are
                                    // built and no routing starts.
                                    if (driveTripInfo != null) {
                                        segmentIndices = calculateSegmentIndeces3(driveTripInfo, driveTripsDetailsResponse);
                                        if (segmentIndices.isEmpty()) {
                                            showRouteFailedDialog();
                                            return;
                                        }
                                        printSegmentIndeces("segmentIndices3", segmentIndices);
                                        int getNumberLegs = driveTripInfo.getLegs().size();
                                        int totalCalculatedIndexes = segmentIndices.size();
                                        // Drops surplus pairs from the end and stretches the last
                                        // kept pair to the end index of the last computed pair.
                                        // With 3 legs and pairs [0,2] [2,4] [4,6] [6,8], [6,8] is
                                        // removed and [4,6] becomes [4,8].
                                        if (totalCalculatedIndexes > getNumberLegs) {
                                            int getLastIndexCalculated = segmentIndices.get(segmentIndices.size() - 1).get(1);
                                            int indexDiff = segmentIndices.size() - getNumberLegs;
                                            for (int i = 1; i < indexDiff+1; i++) {
                                                // The indexes run from the end downward, so each
                                                // remove leaves the remaining positions valid.
                                                segmentIndices.remove(totalCalculatedIndexes-i);
                                            }
                                            int getStartIndex = segmentIndices.get(segmentIndices.size() - 1).get(0);
                                            segmentIndices.remove(segmentIndices.size()-1);
                                            ArrayList<Integer> updatedLastLeg = new ArrayList<>(2);
                                            updatedLastLeg.add(getStartIndex);
                                            updatedLastLeg.add(getLastIndexCalculated);
                                            segmentIndices.add(updatedLastLeg);
                                        }
                                    }
                                    if ((segmentIndices != null) && (driveTripsDetailsResponse != null)) {
                                        segments.clear();
                                        // With a single pair, every location goes into one
                                        // itinerary and the pair's bounds are not used.
                                        if (segmentIndices.size() == 1) {
                                            Itinerary itinerary = new Itinerary();
                                            for (Location location : driveTripsDetailsResponse.getLocations()) {
                                                boolean isVia = "true".equals(location.getVia());
                                                String latitude = location.getLat();
                                                String longitude = location.getLong();
                                                // A location gets coordinates only when both
                                                // latitude and longitude are non-empty; otherwise it
                                                // carries just its address. Double.valueOf throws on
                                                // a malformed number.
                                                AddressLocation addressLocation = (Strings.notEmpty(latitude) && Strings.notEmpty(longitude)) ?
                                                        new AddressLocation(isVia, location.getName(), location.getSingleLineAddress(),
                                                                new LatLong(Double.valueOf(latitude), Double.valueOf(longitude))) :
                                                        new AddressLocation(isVia, location.getSingleLineAddress());
                                                itinerary.add(addressLocation);
                                            }
                                            itinerary.collapseItinerary();
                                            itinerary.removeEmptyLocations();
                                            Segment segment = new Segment();
                                            segment.setItinerary(itinerary);
                                            segments.add(segment);
                                        } else {
                                            for (List<Integer> segmentIndex : segmentIndices) {
                                                Itinerary itinerary = new Itinerary();
                                                int startIndex = segmentIndex.get(0);
                                                int endIndex = segmentIndex.get(1);
                                                // Bounds are inclusive, so adjacent segments share
                                                // the location at their boundary. Pairs [0,3] and
                                                // [3,4] put location 3 in both.
                                                for (int j = startIndex; j <= endIndex; j++) {
                                                    Location location = driveTripsDetailsResponse.getLocations().get(j);
                                                    boolean isVia = "true".equals(location.getVia());
                                                    String latitude = location.getLat();
                                                    String longitude = location.getLong();
                                                    AddressLocation addressLocation = (Strings.notEmpty(latitude) && Strings.notEmpty(longitude)) ?
                                                            new AddressLocation(isVia, location.getName(), location.getSingleLineAddress(),
                                                                    new LatLong(Double.valueOf(latitude), Double.valueOf(longitude))) :
                                                            new AddressLocation(isVia, location.getSingleLineAddress());
                                                    itinerary.add(addressLocation);
                                                }
                                                itinerary.collapseItinerary();
                                                itinerary.removeEmptyLocations();
                                                Segment segment = new Segment();
                                                segment.setItinerary(itinerary);
                                                segments.add(segment);
                                            }
                                        }
                                        // Routing is started for the first segment only.
                                        if (segments.size() > 0) {
                                            routingEngine.getRouteForItinerary(segments.get(0).getItinerary(), 0);
                                        }
                                    }
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                    segmentRouteState = SegmentRouteState.ERROR;
                                }
                            }
                        });
                    }
                }

                @Override
                public void failure(Request req, IOException e) {
                    if (getActivity() != null) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                driveTripsDetailsResponse = null;
                                PathInfo pathInfo = new PathInfo();
                                Overview overview = new Overview();
                                overview.setDistance("Network Error");
                                overview.setDuration("Network Error");
                                pathInfo.setOverview(overview);
                                setPathInfo(pathInfo);
                                segmentRouteState = SegmentRouteState.ERROR;
                            }
                        });
                    }
                }

                @Override
                public void failure(String errorMessage) {
                    if (getActivity() != null) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                driveTripsDetailsResponse = null;
                                segmentRouteState = SegmentRouteState.ERROR;
                            }
                        });
                    }
                }
            }, routeId, driveTripInfo.driveTripId);
        } catch (Exception e) {
            driveTripsDetailsResponse = null;
        }
    }

    /**
     * Posts to the main looper, so it can be called from any thread. The dialog cannot be
     * cancelled, and its OK button steps the WebView back one page.
     */
    private void showRouteFailedDialog() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                MaterialDialog.Builder errorDialog = new MaterialDialog.Builder(getContext());
                errorDialog.title(R.string.oops).content(R.string.drive_trips_error_message).positiveText(R.string.ok)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                handleBackNavigation();
                            }
                        }).cancelable(false).show();
            }
        });
    }

    /**
     * Logs the pairs on one line under the given tag, for example "[0,3][3,4]". A null list logs
     * nothing.
     */
    private void printSegmentIndeces(String tagName, ArrayList<ArrayList<Integer>> segmentIndeces) {
        if (segmentIndeces != null) {
            String outputStr = "";
            for (ArrayList<Integer> indexSet : segmentIndeces) {
                outputStr += "[" + String.valueOf(indexSet.get(0)) + "," + String.valueOf(indexSet.get(1)) + "]";
            }
            Log.d(tagName, outputStr);
        }
    }

    /**
     * On the regions page the map button is blanked and the close icon shown; on any other page
     * the back arrow is shown.
     */
    private void setIsFirstPage(boolean isFirstPage) {
        this.isFirstPage = isFirstPage;
        if (isFirstPage) {
            setActionButtonNumberResourceId(ActionButtonEnum.RightMenuButton1, R.drawable.icon_blank);
            setNavigationIcon(R.drawable.x_icon_white);
        } else {
            setNavigationIcon(R.drawable.left_arrow2);
        }
    }

    /**
     * Hides the map button and clears isFirstPage without changing the navigation icon. It is used
     * when leaving a trip's pages.
     */
    private void clearMapListNavigation() {
        setActionButtonNumberResourceId(ActionButtonEnum.RightMenuButton1, R.drawable.icon_blank);
        isFirstPage = false;
    }

    /**
     * Gson target for one leg in the page's trip JSON. Its id ties together segments, the selected
     * segment and POI markers.
     */
    private class Leg {
        private String name;
        public PointsOfInterests getPointsOfInterests() {
            return pointsOfInterests;
        }

        public void setPointsOfInterests(PointsOfInterests pointsOfInterests) {
            this.pointsOfInterests = pointsOfInterests;
        }

        private PointsOfInterests pointsOfInterests;
        private String id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImgSrc() {
            return imgSrc;
        }

        public void setImgSrc(String imgSrc) {
            this.imgSrc = imgSrc;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        private String imgSrc;
        private String content;
    }

    /**
     * Wraps a leg's POI list. The field starts empty, but Gson replaces it with whatever the JSON
     * holds.
     */
    private class PointsOfInterests {

        public List<PointOfInterest> getPointOfInterest() {
            return pointOfInterest;
        }

        public void setPointOfInterest(List<PointOfInterest> pointOfInterest) {
            this.pointOfInterest = pointOfInterest;
        }

        private List<PointOfInterest> pointOfInterest = new ArrayList<>();
    }

    /**
     * One POI reference in a leg. Type and id build GetMultiPois' id list, and id is matched
     * against detail locations and fetched POIs.
     */
    private class PointOfInterest {

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        private String content;
        private String id;
        private String type;
    }

    /**
     * Gson target for the JSON from dt_driveTripShown. The trip id is read directly as a field
     * when route details are requested.
     */
    public class DriveTripInfo {

        public List<Leg> getLegs() {
            return legs;
        }

        public void setLegs(List<Leg> legs) {
            this.legs = legs;
        }

        private List<Leg> legs = new ArrayList<>();

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        private String description;

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        private String src;

        public String getPhotoCredit() {
            return photoCredit;
        }

        public void setPhotoCredit(String photoCredit) {
            this.photoCredit = photoCredit;
        }

        private String photoCredit;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        private String title;

        public String getDriveTripId() {
            return driveTripId;
        }

        public void setDriveTripId(String driveTripId) {
            this.driveTripId = driveTripId;
        }

        private String driveTripId;
    }

    /**
     * Gson target for dt_pageChanged. The header becomes the toolbar title, and the page name
     * drives the state resets.
     */
    private class PageInfo {

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        private String header;

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }

        private String page;

        public String getPageAnchor() {
            return pageAnchor;
        }

        public void setPageAnchor(String pageAnchor) {
            this.pageAnchor = pageAnchor;
        }

        private String pageAnchor;

    }

    /**
     * Summary sent to the page by setPathInfo. It holds a total overview plus one LegInfo per
     * segment, in segment order.
     */
    private class PathInfo {

        public Overview getOverview() {
            return overview;
        }

        public void setOverview(Overview overview) {
            this.overview = overview;
        }

        public List<LegInfo> getLegs() {
            return legs;
        }

        public void setLegs(List<LegInfo> legs) {
            this.legs = legs;
        }

        private Overview overview;
        private List<LegInfo> legs = new ArrayList<>();
    }

    /**
     * Total distance and duration, as text ready for display.
     */
    private class Overview {

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        private String distance;
        private String duration;
    }

    /**
     * One leg's distance and duration as returned by routing, or "-" when routing gave none.
     */
    private class LegInfo {

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        private String distance;
        private String duration;
    }

    /**
     * Fetches details for every POI named in the trip's legs off the main thread. It then adds a
     * marker for each one, tagged with its leg id, on the UI thread.
     */
    private class GetMultiPois extends AsyncTask<DriveTripInfo, String, PoiPackage> {

        /**
         * Task-local result. It shadows the fragment's poiPackage, which is why onPostExecute
         * assigns through DriveTripsFragment2.this.
         */
        PoiPackage poiPackage = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected PoiPackage doInBackground(DriveTripInfo... driveTripInfos) {
            poiPackage = null;
            if (driveTripInfos != null && driveTripInfos.length > 0) {
                DriveTripInfo driveTripInfo = driveTripInfos[0];
                if (driveTripInfo != null && driveTripInfo.getLegs() != null && driveTripInfo.getLegs().size() > 0) {
                    // Each POI adds "type|id,", so two POIs build something like "H|12,R|7," with
                    // a trailing comma. When no leg has POIs, the list stays null and no request
                    // is made.
                    String idList = null;
                    for (Leg leg : driveTripInfo.getLegs()) {
                        if (leg.getPointsOfInterests() != null && leg.getPointsOfInterests().getPointOfInterest() != null) {
                            for (PointOfInterest pointOfInterest : leg.getPointsOfInterests().getPointOfInterest()) {
                                if (idList == null) {
                                    idList = pointOfInterest.getType() + "|" + pointOfInterest.getId() + ",";
                                } else {
                                    idList += (pointOfInterest.getType() + "|" + pointOfInterest.getId() + ",");
                                }
                            }
                        }
                    }
                    if (idList != null) {
                        Uri.Builder uriBuilder = new Uri.Builder();
                        // Only the authority is taken from the configured or default server;
                        // scheme, path and the idlist query are fixed here.
                        uriBuilder.scheme("http").encodedAuthority(Uri.parse(System.getProperty("stub.server.url", "http://poi.example")).getEncodedAuthority()).appendPath("tdrl").appendPath("ttp").appendQueryParameter("idlist", idList);
                        OkHttpClient client = new OkHttpClient();
                        final Request request = new Request.Builder()
                                .url(uriBuilder.toString())
                                .build();
                        try {
                            Response response = client.newCall(request).execute();
                            if (response != null && response.body() != null && response.body().toString() != null) {
                                Gson gson = new Gson();
                                // Network and JSON errors are logged and leave the result null,
                                // and onPostExecute then adds nothing.
                                poiPackage = gson.fromJson(response.body().string(), PoiPackage.class);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return poiPackage;
        }

        /**
         * Returns the id of the first leg whose POIs contain this id, or null when none does. It
         * reads the fragment's driveTripInfo field at post time, not the task's argument.
         */
        private String getLegId(Poi poiToLookFor) {
            if (driveTripInfo != null) {
                for (Leg leg : driveTripInfo.getLegs()) {
                    if (leg != null && leg.getPointsOfInterests() != null && leg.getPointsOfInterests().getPointOfInterest() != null) {
                        for (PointOfInterest pointOfInterest : leg.getPointsOfInterests().getPointOfInterest()) {
                            if (poiToLookFor.getId().equals(pointOfInterest.getId())) {
                                return leg.getId();
                            }
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(PoiPackage poiPackage1) {
            super.onPostExecute(poiPackage1);
            DriveTripsFragment2.this.poiPackage = poiPackage1;
            if (DriveTripsFragment2.this.poiPackage != null) {
                for (Category category : DriveTripsFragment2.this.poiPackage.getCategories()) {
                    for (Poi poi : category.getPois()) {
                        String legId = getLegId(poi);
                        driveTripsMapMarkerPoiItemsManager.addMarkerPoiItem(new MarkerPoiItem(null, poi, legId), null);
                    }
                }
            }
        }
    }

    /**
     * Keeps page navigation inside this WebView and reinstalls the JavaScript hooks after each
     * load.
     */
    private class DriveTripsWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView not to load the URL itself; loadSameSiteLink
            // decides what happens.
            loadSameSiteLink(view, url);
            return true;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            overrideJsFunctions();
        }

    }

    private class DriveTripsWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    /**
     * Methods called by the page through the "Android" object. WebView runs these calls on a
     * background thread, so each one posts its work to the main looper before touching fragment
     * state or views.
     */
    private class DriveTripsJavascriptInterface {

        /**
         * Set when the page shows leg "-2" and consumed by the next dt_driveTripShown, which
         * always resets it. It is read and written only inside posted runnables.
         */
        boolean isScenicByway = false;

        @JavascriptInterface
        public void dt_driveTripShown(final String driveTripInfo) {
            if (getActivity() != null) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (pathInfo != null) {
                            setPathInfo(pathInfo);
                        } else {
                            Gson gson = new Gson();
                            DriveTripsFragment2.this.driveTripInfo = gson.fromJson(driveTripInfo, DriveTripInfo.class);
                            if (DriveTripsFragment2.this.driveTripInfo != null) {
                                GetMultiPois getMultiPois = new GetMultiPois();
                                getMultiPois.execute(DriveTripsFragment2.this.driveTripInfo);
                                // For a scenic byway, the first leg's id is forced to "-2" and
                                // selected before details load as "aaascenicbyways". The segment
                                // tags and marker filters then use that id.
                                if (isScenicByway) {
                                    String legId = "-2";
                                    DriveTripsFragment2.this.driveTripInfo.getLegs().get(0).setId(legId);
                                    driveTripRouteRepo.setSelectedSegmentId(legId);
                                    driveTripsMapMarkerPoiItemsManager.setSegmentId(legId);
                                    loadDriveTripDetails(DriveTripsFragment2.this.driveTripInfo, "aaascenicbyways");
                                } else {
                                    loadDriveTripDetails(DriveTripsFragment2.this.driveTripInfo, "aaadrivetrips");
                                }
                            }
                        }
                        isScenicByway = false;
                    }
                });
            }
        }

        @JavascriptInterface
        public void dt_legShown(final String legIndex) {
            if (getActivity() != null) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (legIndex.equals("-2")) {
                            clearPathInfo();
                            isScenicByway = true;
                        } else {
                            isScenicByway = false;
                            int index = Integer.valueOf(legIndex);
                            String legId = DriveTripsFragment2.this.driveTripInfo.getLegs().get(index).getId();
                            driveTripRouteRepo.setSelectedSegmentId(legId);
                            driveTripsMapMarkerPoiItemsManager.setSegmentId(legId);
                        }
                    }
                });
            }
        }

        @JavascriptInterface
        public void dt_pageChanged(final String pageInfo) {
            if (getActivity() != null) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        PageInfo pageInfoData = gson.fromJson(pageInfo, PageInfo.class);
                        if (pageInfoData != null) {
                            String title = pageInfoData.getHeader();
                            if (title != null) {
                                setTitle(title);
                            }
                            String page = pageInfoData.getPage();
                            if ((!"DRIVETRIPOVERVIEW".equals(page)) && (!"DRIVETRIPLEG".equals(page))) {
                                clearDriveTripInfo();
                                clearMapListNavigation();
                            }
                            if ("DRIVETRIPOVERVIEW".equals(page)) {
                                driveTripRouteRepo.setSelectedSegmentId(null);
                                driveTripsMapMarkerPoiItemsManager.setSegmentId(null);
                            }
                            setIsFirstPage("REGIONS".equals(page));
                        }
                    }
                });
            }
        }

        @JavascriptInterface
        public void dt_poiClicked(final String type, final String id) {
            if (getActivity() != null) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showPOILocal(id, type);
                    }
                });
            }
        }

        @JavascriptInterface
        public void dt_convertToDirections(final String legIndex) {
            if (getActivity() != null) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        directionsButtonPressed(legIndex);
                    }
                });
            }
        }

        @JavascriptInterface
        public void dt_clickLog(String pageClick) {
        }

        @JavascriptInterface
        public void dt_backClicked() {
        }

        @JavascriptInterface
        public void dt_errorOccurred(String error) {
        }

        @JavascriptInterface
        public void dt_driveTripModuleLoaded() {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showHideLoadingSpinner(false);
                }
            });
        }

    }

    /**
     * Assigns a function on window.document for each page event. Each one calls the matching
     * bridge method only when the Android object exists. Object arguments go through
     * JSON.stringify so they cross the bridge as strings, while leg indexes, POI type and id, and
     * errors are passed as they are.
     */
    private void overrideJsFunctions() {
        String driveTripShownOverride = "javascript: { window.document.driveTripShown = function(driveTripInfo) { " +
                " if (typeof Android != \"undefined\") { Android.dt_driveTripShown(JSON.stringify(driveTripInfo));" +
                " } " +
                " } " +
                " }";
        driveTripsWebView.loadUrl(driveTripShownOverride);
        String pageChangedOverride = "javascript: { window.document.pageChanged = function(pageInfo) { " +
                " if (typeof Android != \"undefined\") { Android.dt_pageChanged(JSON.stringify(pageInfo));" +
                " } " +
                " } " +
                " }";
        driveTripsWebView.loadUrl(pageChangedOverride);
        String legShownOverride = "javascript: { window.document.legShown = function(legIndex) { " +
                " if (typeof Android != \"undefined\") { Android.dt_legShown(legIndex);" +
                " } " +
                " } " +
                " }";
        driveTripsWebView.loadUrl(legShownOverride);
        String poiClickedOverride = "javascript: { window.document.poiClicked = function(type, id) { " +
                " if (typeof Android != \"undefined\") { Android.dt_poiClicked(type, id);" +
                " } " +
                " } " +
                " }";
        driveTripsWebView.loadUrl(poiClickedOverride);
        String convertToDirectionsOverride = "javascript: { window.document.convertToDirections = function(legIndex) { " +
                " if (typeof Android != \"undefined\") { Android.dt_convertToDirections(legIndex);" +
                " } " +
                " } " +
                " }";
        driveTripsWebView.loadUrl(convertToDirectionsOverride);
        String clickLogOverride = "javascript: { window.document.clickLog = function(pageClick) { " +
                " if (typeof Android != \"undefined\") { Android.dt_clickLog(JSON.stringify(pageClick));" +
                " } " +
                " } " +
                " }";
        driveTripsWebView.loadUrl(clickLogOverride);
        String backClickedOverride = "javascript: { window.document.backClicked = function() { " +
                " if (typeof Android != \"undefined\") { Android.dt_backClicked();" +
                " } " +
                " } " +
                " }";
        driveTripsWebView.loadUrl(backClickedOverride);
        String errorOccurredOverride = "javascript: { window.document.errorOccurred = function(error) { " +
                " if (typeof Android != \"undefined\") { Android.dt_errorOccurred(error);" +
                " } " +
                " } " +
                " }";
        driveTripsWebView.loadUrl(errorOccurredOverride);
        String driveTripModuleLoadedOverride = "javascript: { window.document.driveTripModuleLoaded = function() { " +
                " if (typeof Android != \"undefined\") { Android.dt_driveTripModuleLoaded();" +
                " } " +
                " } " +
                " }";
        driveTripsWebView.loadUrl(driveTripModuleLoadedOverride);
    }

    @Override
    public boolean onBackAction() {
        boolean handled = handleBackNavigation();
        if (!handled) {
            handled = super.onBackAction();
        }
        return handled;
    }

    @Override
    protected int getInjectedLayoutResId() {
        return R.layout.fragment_drive_trips2;
    }

    @Override
    protected View getInjectedLayoutView(LayoutInflater inflater, View parent) {
        return null;
    }

    @Override
    protected void actionButtonCallback(ActionButtonEnum buttonNumber) {
        switch (buttonNumber) {
            case RightMenuButton1: {
                if (segmentRouteState == SegmentRouteState.COMPLETE) {
                    String fragTag = getFragmentTagName(AAAMapsFragment.class);
                    AAAMapsFragment aaaMapsFragment = AAAMapsFragment.newInstance(fragTag, true, R.string.trips, false, false, true,
                            false, false, true, true, DriveTripsMapMarkerPoiItemsManager.class.getSimpleName(), true, null);
                    addChildBackFragment(aaaMapsFragment, fragTag);
                } else if (segmentRouteState.equals(SegmentRouteState.PENDING)) {
                    Toast.makeText(getActivity(), R.string.calculating_directions_please_wait, Toast.LENGTH_SHORT).show();
                } else if (segmentRouteState.equals(SegmentRouteState.ERROR)) {
                    Toast.makeText(getActivity(), R.string.network_error_drive_trips, Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    @Override
    protected boolean actionNavigationCallback() {
        return handleBackNavigation();
    }

    /**
     * Returns false when the WebView has no history, which lets callers fall back to their default
     * behaviour.
     */
    private boolean handleBackNavigation() {
        boolean handled = false;
        if (driveTripsWebView.canGoBack()) {
            driveTripsWebView.goBack();
            handled = true;
        }
        return handled;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected String getConcreteClassName() {
        return DriveTripsFragment2.class.getSimpleName();
    }

    @Override
    protected int getMenuPosition() {
        return 5;
    }
}
