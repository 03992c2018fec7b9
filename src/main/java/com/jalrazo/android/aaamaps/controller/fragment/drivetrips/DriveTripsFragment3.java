/*
 * Shows a web-based drive-trip browser in a WebView and connects its JavaScript events to native
 * map, POI and directions features. After each page load, hooks on the page's document are
 * replaced so that they call the DriveTripsJavascriptInterface registered as "Android", and each
 * bridge call is reposted to the main looper. When a trip is shown, its JSON is parsed into
 * DriveTripInfo, POIs for its legs are fetched in the background and added to the marker manager,
 * and trip details are loaded through DriveTripsAPI and split into per-leg Segments whose combined
 * itinerary goes to the RoutingEngine. segmentRouteState gates the map, POI and directions
 * actions, and clearDriveTripInfo resets the per-trip state when the page leaves the trip views.
 */
package com.jalrazo.android.aaamaps.controller.fragment.drivetrips;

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
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DriveTripsFragment3 extends ToolBarDialogFragment2 implements RoutingEngine.RoutingEngineListener, DialogFragmentListener {

    /**
     * Gates the map, POI and directions actions: PENDING shows a please-wait toast, ERROR a
     * network-error toast, and only COMPLETE lets the action proceed. It starts as PENDING and
     * goes back to PENDING in clearDriveTripInfo.
     */
    private SegmentRouteState segmentRouteState = SegmentRouteState.PENDING;
    private WebView driveTripsWebView;
    private ProgressBar loadingSpinner;
    private DriveTripRouteRepo driveTripRouteRepo;
    private DriveTripsMapMarkerPoiItemsManager driveTripsMapMarkerPoiItemsManager;
    private DriveTripsDetailsResponse driveTripsDetailsResponse;
    private RoutingEngine routingEngine;

    /**
     * Parsed from the JSON that the page passes to dt_driveTripShown; leg indexes sent by the page
     * are resolved against its legs list, so it must be set before dt_legShown or a directions
     * request with a numeric leg index arrives.
     */
    DriveTripInfo driveTripInfo;
    /**
     * When non-null, dt_driveTripShown pushes it back to the page instead of parsing a new trip
     * and reloading its details.
     */
    PathInfo pathInfo = null;
    /**
     * Holds the leg index of a directions request while storage permission is asked for, so
     * onRequestPermissionsResult can replay the same request.
     */
    String tempLegIndex = null;

    /**
     * Rebuilt on the main thread each time trip details load successfully, one entry per
     * calculated location range. launchDirections and onRouteComplete read it, and
     * clearDriveTripInfo empties it.
     */
    private final List<Segment> segments = new LinkedList<>();

    /**
     * Set through setIsFirstPage, which also switches the navigation icon, or reset directly by
     * clearMapListNavigation, which leaves the icon unchanged.
     */
    boolean isFirstPage = false;

    enum SegmentRouteState { PENDING, COMPLETE, ERROR }

    @Override
    public void onDialogFragmentMessage(final Bundle data){
        // Acts only when the bundle carries UpdateRoute set to true; the incoming bundle is
        // forwarded through onDataBundleMessage and then this fragment pops itself off the back
        // stack.
        if (data != null) {
            boolean isRouteAvailable = data.getBoolean("UpdateRoute");
            if (isRouteAvailable) {
                Bundle returnData = new Bundle();
                returnData.putBoolean("UpdateRoute", true);
                onDataBundleMessage(data);
                popMeOffBackStack();
            }
        }

    }

    @Override
    public void onDialogFragmentMenuClicked(int id) {

    }
    @Override
    public void onDialogFragmentButtonClicked(int id) {

    }

    /**
     * Stores the tag and the toolbar, title and bottom-menu flags as arguments for the base dialog
     * fragment to read; the toolbar is always requested.
     */
    public static DriveTripsFragment3 newInstance(String fragTag, String title, boolean showBottomMenu) {
        DriveTripsFragment3 fragment = new DriveTripsFragment3();
        fragment.setFragTag(fragTag);
        fragment.putArg("show_bottom_menu_bar", showBottomMenu);
        fragment.putArg("show_toolbar", true);
        fragment.putArg("title", title);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Repositories and the routing engine are fetched before the WebView is set up, because
        // the bridge callbacks and clearDriveTripInfo use them as soon as the page starts talking.
        super.onViewCreated(view, savedInstanceState);

        driveTripRouteRepo = getAAAaaMapsApplicationContext().getDriveTripRouteRepo();
        driveTripsMapMarkerPoiItemsManager = (DriveTripsMapMarkerPoiItemsManager) getAAAaaMapsApplicationContext().getMarkerPoiItemsManager(DriveTripsMapMarkerPoiItemsManager.class.getSimpleName());
        routingEngine = new RoutingEngine(getAAAaaMapsApplicationContext(), this);

        loadingSpinner = (ProgressBar) view.findViewById(R.id.loadingSpinner);
        driveTripsWebView = (WebView) view.findViewById(R.id.driveTripsWebView);

        initWebView();

        // clearMapListNavigation sets isFirstPage to false and the next call sets it back to true,
        // so the net result is the first-page state with the close icon and a blank right button.
        clearMapListNavigation();

        setIsFirstPage(true);

        // The club code and a fixed suffix are appended to this base, so the page opens on the
        // region list for the current club.
        String driveTripsUrl =  "https://gis.tripclub.example/components/drivetrips_versioned/v20161101/standalone/#/components/drivetrips_versioned/v20161101/standalone/regions/";
        driveTripsUrl += Club.getInstance(getContext()).getClubcode() + "/ttpmobile";

        // Loading starts after initWebView, so the bridge object and clients are already attached
        // when the first page runs.
        driveTripsWebView.loadUrl(driveTripsUrl);
    }

    /**
     * Resets everything tied to the currently shown trip: the cached details and path info, the
     * selected segment, pending POI clicks, the POI cards, the route state and the segment list.
     * dt_pageChanged calls it whenever a page other than the trip overview or a trip leg appears.
     */
    private void clearDriveTripInfo() {
        driveTripsDetailsResponse = null;
        driveTripInfo = null;
        pathInfo = null;
        driveTripRouteRepo.setSelectedSegmentId(null);                          // select none...
        driveTripsMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().setPendingPoiClickIdType(null, null);                  // remove any pending POIs
        driveTripsMapMarkerPoiItemsManager.setSegmentId(null);
        driveTripsMapMarkerPoiItemsManager.clearAllCardPois();                  // clear all of the POIs
        segmentRouteState = SegmentRouteState.PENDING;
        segments.clear();
    }

    /**
     * Configures the WebView before any URL loads: JavaScript and DOM storage are on, the page is
     * handled by the two client classes below, and the bridge object is exposed to scripts under
     * the name "Android", which the hooks injected by overrideJsFunctions test for and call.
     */
    private void initWebView() {
        driveTripsWebView.clearCache(false);

        driveTripsWebView.getSettings().setJavaScriptEnabled(true);
        driveTripsWebView.getSettings().setBuiltInZoomControls(false);
        driveTripsWebView.getSettings().setDomStorageEnabled (true);
        driveTripsWebView.setWebViewClient(new DriveTripsWebViewClient());
        driveTripsWebView.setWebChromeClient(new DriveTripsWebChromeClient());
        driveTripsWebView.addJavascriptInterface(new DriveTripsJavascriptInterface(), "Android");
    }

    @Override
    public void onRouteComplete(Route route, int throttle){
        // Skips the work when no trip is shown or the fragment is detached.
        if ((driveTripInfo != null) && (segments != null) && getActivity() != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            // Runs on the main looper and only writes debug logs: a running index for every
            // address location across all segments, then the coordinate list of each route
            // segment.
            handler.post( new Runnable() {
                @Override
                public void run() {
                    int i = 0;

                    for (Segment segment: segments) {
                        List<AddressLocation> addressLocations = segment.getItinerary().getAll();
                        Log.d("AddressLocation", "Start of Segment");
                        for (AddressLocation addressLocation: addressLocations) {
                            Log.d("AddressLocation", "AddressLocation Index: " + i);
                            i++;
                        }
                        Log.d("AddressLocation", "End of Segment");
                    }

                    for (List<String> segmentCoordinates: route.getSegments()) {
                        Log.d("AddressLocation", segmentCoordinates.toString());
                    }
                }
            });
        }
    }

    /**
     * Checks the activity first so no permission request or fragment is started while detached.
     * The leg index is kept before the permission check so the request can resume from
     * onRequestPermissionsResult after storage permission is granted.
     */
    private void directionsButtonPressed(String legIndex){
        if (getActivity() != null) {
            tempLegIndex = legIndex;
            if (!PermissionsUtil.hasStoragePermissions(getContext())) {
                PermissionsUtil.requestPermissions(this, PermissionsUtil.REQUEST_CODE_ASK_PERMISSIONS_STORAGE, false, true , false, false);
                return;
            }
            else {
                launchDirections(legIndex);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // Only the storage request code is handled here; other codes go to the superclass. On a
        // grant, launchDirections runs with the saved leg index after a 500 ms delay on the main
        // looper; on a refusal the user is told that storage permission is missing.
        switch (requestCode) {
            case PermissionsUtil.REQUEST_CODE_ASK_PERMISSIONS_STORAGE: {
                if (PermissionsUtil.isPermissionGranted(permissions, grantResults, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            launchDirections(tempLegIndex);
                        }
                    }, 500);

                }
                else {
                    PermissionsUtil.notifyNoStoragePermission(getActivity());

                }
                return;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }

        }
    }

    /**
     * Builds the itinerary for the directions screen from the segments built by
     * loadDriveTripDetails. A null or "undefined" leg index takes every segment in order; a
     * numeric index picks the leg at that position and copies the first segment whose tag equals
     * the leg's id.
     */
    private void launchDirections(String legIndex){
        if (segmentRouteState == SegmentRouteState.COMPLETE) {
            Itinerary outBoundItinerary = new Itinerary();


            // create a combined itinerary for all of the segments in the route
            if (legIndex == null || "undefined".equals(legIndex)) {
                for (Segment nextSegment: segments) {
                    for (AddressLocation nextAddressLocation: nextSegment.getItinerary().getAll()) {
                        nextAddressLocation.updateNameIfNotExists();
                        outBoundItinerary.add(nextAddressLocation);
                    }
                }
            }

            // create a smaller itinerary for only the segment from the specified leg
            else {
                // Integer.valueOf parses the index sent by the page, so a non-numeric value throws
                // and an index beyond the legs list fails in get.
                final Leg chosenLeg = driveTripInfo.getLegs().get(Integer.valueOf(legIndex));
                if (chosenLeg != null) {
                    for (Segment nextSegment: segments) {
                        if (nextSegment.getTag().equals(chosenLeg.getId())) {
                            for (AddressLocation nextAddressLocation: nextSegment.getItinerary().getAll()) {
                                nextAddressLocation.updateNameIfNotExists();
                                outBoundItinerary.add(nextAddressLocation);
                            }
                            break;
                        }
                    }
                }
            }

            // clean up the itinerary as much as possible
            outBoundItinerary.collapseItinerary();
            outBoundItinerary.removeEmptyLocations();
            outBoundItinerary.removeDuplicates();

            // Two or more locations are needed for a route; for example, three locations that
            // reduce to one after the cleanup steps take the else branch.
            if (outBoundItinerary.size() > 1) {
                try {
                    // The itinerary is also saved as the current itinerary; if saving fails, the
                    // stack trace is printed and the routing screen still opens.
                    getAAAaaMapsApplicationContext().getCurrentItineraryRepo().setItinerary(getActivity(), outBoundItinerary);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                final RoutingFragment routingFragment = RoutingFragment.newInstance(outBoundItinerary, RoutingFragment.DirectionsType.ITINERARY);
                routingFragment.show(getActivity().getSupportFragmentManager(), RoutingFragment.ROUTING_FRAGMENT_TAG);
                // Registering this fragment as listener lets the routing screen report back
                // through onDialogFragmentMessage, which pops this fragment when a route update is
                // signalled.
                routingFragment.setDialogFragmentListener(this);
            }
            // only a single location remains, so no route can be built
            else {
                Toast.makeText(getActivity(), R.string.cant_generate_directions_for_single_location, Toast.LENGTH_SHORT).show();
            }


        }
        else if (segmentRouteState.equals(SegmentRouteState.PENDING)) {
            Toast.makeText(getActivity(), R.string.calculating_directions_please_wait, Toast.LENGTH_SHORT).show();
        }
        else if (segmentRouteState.equals(SegmentRouteState.ERROR)) {
            Toast.makeText(getActivity(), R.string.network_error_drive_trips, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Calls the page component's clearPathInfo through a javascript: URL; dt_legShown does this
     * when the scenic-byway leg index "-2" arrives.
     */
    private void clearPathInfo() {
        String clearPathInfoStr = "javascript: {window.dtComponentRef.component.clearPathInfo();}";
        driveTripsWebView.loadUrl(clearPathInfoStr);
    }

    /**
     * Serializes the path info with Gson and embeds the JSON inside a single-quoted script string
     * that the page parses and passes to document.pathCalculated. A null argument sends nothing.
     */
    private void setPathInfo(PathInfo pathInfo){
        if (pathInfo != null) {
            Gson gson = new Gson();
            String pathInfoStr = gson.toJson(pathInfo);
            String pathCalculatedStrOverride = "javascript: { window.document.pathCalculated(JSON.parse('" + pathInfoStr + "'));}";
            driveTripsWebView.loadUrl(pathCalculatedStrOverride);
        }
    }

    private void showHideLoadingSpinner(boolean show) {
        loadingSpinner.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Queues the clicked POI in the marker repository and opens the map fragment backed by the
     * drive-trips marker manager, which can then act on the pending click. Before the route state
     * is COMPLETE only a toast is shown.
     */
    private void showPOILocal(String legId, String pageId) {
        if (segmentRouteState == SegmentRouteState.COMPLETE) {
            driveTripsMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().setPendingPoiClickIdType(legId, pageId);


            String tagStr = getFragmentTagName(AAAMapsFragment.class);
            final AAAMapsFragment aaaMapsFragment = AAAMapsFragment.newInstance(tagStr, true, R.string.trips, false, false, true, false, false, true, true, DriveTripsMapMarkerPoiItemsManager.class.getSimpleName(), true, null);
            addChildBackFragment(aaaMapsFragment, tagStr);

        }
        else if (segmentRouteState == SegmentRouteState.PENDING) {
            Toast.makeText(getActivity(), R.string.calculating_directions_please_wait, Toast.LENGTH_SHORT).show();
        }
        else if (segmentRouteState == SegmentRouteState.ERROR){
            Toast.makeText(getActivity(), R.string.network_error_drive_trips, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Turns each leg into an inclusive [start, end] range of indexes into the details' location
     * list. A leg with POIs ends one location past the location whose id matches its last POI,
     * capped at the last location, and the next range starts where this one ended. For example,
     * with six locations and last POIs matching locations 2 and 5, the ranges are [0,3] and [3,5].
     */
    private ArrayList<ArrayList<Integer>> calculateSegmentIndeces3(DriveTripInfo driveTripInfo, DriveTripsDetailsResponse detailsResponse){
        ArrayList<ArrayList<Integer>> segmentIndices = new ArrayList<>();
        // Missing legs or locations give an empty list, and the caller then builds no segments and
        // requests no route.
        if ((driveTripInfo == null) || (driveTripInfo.getLegs() == null) || (detailsResponse == null) || (detailsResponse.getLocations() == null)) {
            return segmentIndices;
        }
        
        Integer startSegmentIndex = 0;

        for (Leg nextLeg: driveTripInfo.getLegs()) {

            List<PointOfInterest> pointsOfInterest = nextLeg.getPointsOfInterests().getPointOfInterest();
            if ((pointsOfInterest != null) && !pointsOfInterest.isEmpty()) {
                // Only the leg's last POI decides where the leg ends; if its id matches no
                // location, no range is added for that leg.
                PointOfInterest finalPOI = pointsOfInterest.get(pointsOfInterest.size() - 1);
                String finalPOI_ID = finalPOI.getId();

                // the leg ends at the location matching its last POI
                int locationIndex = 0;
                for (Location location : detailsResponse.getLocations()) {
                    if (finalPOI_ID.equals(location.getId())) {
                        // The end is kept within the list so the inclusive loop in
                        // loadDriveTripDetails never reads past the last location.
                        Integer endSegmentIndex = Math.min(locationIndex + 1, detailsResponse.getLocations().size() - 1);
                        ArrayList<Integer> segmentIndexList = new ArrayList<>();
                        segmentIndexList.add(startSegmentIndex);
                        segmentIndexList.add(endSegmentIndex);
                        // Adjacent ranges share their boundary index, so that location starts one
                        // segment and ends the previous one.
                        startSegmentIndex = endSegmentIndex;
                        segmentIndices.add(segmentIndexList);
                        break;
                    }
                    locationIndex++;
                }
            }
            else {
                // A leg without POIs takes everything from the current start to the last location,
                // and the start is not moved forward.
                ArrayList<Integer> segmentIndexList = new ArrayList<>();
                segmentIndexList.add(startSegmentIndex);
                segmentIndexList.add(detailsResponse.getLocations().size() - 1);
                segmentIndices.add(segmentIndexList);
            }


        }

        // If no leg produced a range, the whole trip becomes one range from the first to the last
        // location.
        if (segmentIndices.size() == 0) {
            ArrayList<Integer> segmentIndexList = new ArrayList<>();
            segmentIndexList.add(0);
            segmentIndexList.add(detailsResponse.getLocations().size() - 1);
            segmentIndices.add(segmentIndexList);
        }
        
        return segmentIndices;

    }

    /**
     * Requests the trip's details from DriveTripsAPI for the given service name and trip id. Each
     * callback posts its work to the main looper, where the segment list and state fields are also
     * read, and does nothing if the fragment is detached. Success rebuilds the segments and asks
     * for a route; failures set the state to ERROR.
     */
    private void loadDriveTripDetails(final DriveTripInfo driveTripInfo, String myTripsUser) {
        try {
            DriveTripsAPI.getMyRouteDetails(new DriveTripsAPI.DriveTripsDetailsResultListener() {

                @Override
                public void success(DriveTripsDetailsResponse detailsResponse) {
                    if (getActivity() != null) {
                        final DriveTripsDetailsResponse response = detailsResponse;
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The response is stored before the ranges are calculated
                                    // because calculateSegmentIndeces3 is passed this field.
                                    driveTripsDetailsResponse = response;

                                    ArrayList<ArrayList<Integer>> segmentIndices = null;

                                    if (driveTripInfo != null) {
                                        segmentIndices = calculateSegmentIndeces3(driveTripInfo, driveTripsDetailsResponse);
                                        printSegmentIndeces("segmentIndices3", segmentIndices);


                                        // When more ranges than legs were calculated, the extra
                                        // trailing ranges are dropped and the last remaining range
                                        // is stretched to end where the last calculated range
                                        // ended. For example, [[0,2],[2,5],[5,8]] with two legs
                                        // loses [5,8] and becomes [[0,2],[2,8]].
                                        int getNumberLegs = driveTripInfo.getLegs().size();
                                        int totalCalculatedIndexes = segmentIndices.size();
                                        if (totalCalculatedIndexes > getNumberLegs) {
                                            int getLastIndexCalculated = segmentIndices.get(segmentIndices.size()-1).get(1);
                                            int indexDiff = segmentIndices.size() - getNumberLegs;
                                            // Removes from the end of the list: with three ranges
                                            // and two legs, i runs once and removes index 2.
                                            for (int i = 1; i < indexDiff + 1; i++) {
                                                segmentIndices.remove((totalCalculatedIndexes - (i)));
                                            }
                                            int getStartIndex = segmentIndices.get(segmentIndices.size()-1).get(0);
                                            //remove the last
                                            segmentIndices.remove(segmentIndices.size()-1);

                                            //add the fixed item.
                                            ArrayList<Integer> updatedLastLeg = new ArrayList<>(2);
                                            updatedLastLeg.add(getStartIndex);
                                            updatedLastLeg.add(getLastIndexCalculated);
                                            segmentIndices.add(updatedLastLeg);
                                        }

                                    }
                                
                                    Itinerary itinerary;

                                    // No segments or route are produced when there is no trip
                                    // info, since segmentIndices stays null.
                                    if ((segmentIndices != null) && (driveTripsDetailsResponse != null)) {
                                        segments.clear();
                                        // a single segment takes every location of the trip
                                        if (segmentIndices.size() == 1) {
                                            itinerary = new Itinerary();

                                            for (Location location : driveTripsDetailsResponse.getLocations()) {
                                                // The location's via flag must be the string "true"
                                                // to mark it as a pass-through point.
                                                boolean throughAddressLocation = "true".equals(location.getVia());
                                                String latitude = location.getLat();
                                                String longitude = location.getLong();
                                                AddressLocation addressLocation;
                                                // Coordinates are used only when both strings are
                                                // non-empty; otherwise the location is built from
                                                // its one-line address alone. Double.valueOf throws
                                                // on text that is not a number.
                                                if (Strings.notEmpty(latitude) && Strings.notEmpty(longitude)) {
                                                    addressLocation = new AddressLocation(throughAddressLocation, location.getName(), location.getSingleLineAddress(), new LatLong(Double.valueOf(latitude), Double.valueOf(longitude)));
                                                } else {
                                                    addressLocation = new AddressLocation(throughAddressLocation, location.getSingleLineAddress());
                                                }
                                                itinerary.add(addressLocation);
                                            }

                                            itinerary.collapseItinerary();
                                            itinerary.removeEmptyLocations();

                                            Segment nextSegment = new Segment();
                                            nextSegment.setItinerary(itinerary);
                                            segments.add(nextSegment);
                                        } else {
                                            for (final List<Integer> segmentIndecesList: segmentIndices) {
                                                itinerary = new Itinerary();

                                                // Both bounds are inclusive, so a range [3,5] adds
                                                // locations 3, 4 and 5.
                                                for (int index = segmentIndecesList.get(0); index <= segmentIndecesList.get(1); index++) {
                                                    Location location = driveTripsDetailsResponse.getLocations().get(index);
                                                    boolean throughAddressLocation = "true".equals(location.getVia());
                                                    String latitude = location.getLat();
                                                    String longitude = location.getLong();
                                                    AddressLocation addressLocation;
                                                    if (Strings.notEmpty(latitude) && Strings.notEmpty(longitude)) {
                                                        addressLocation = new AddressLocation(throughAddressLocation, location.getName(), location.getSingleLineAddress(), new LatLong(Double.valueOf(latitude), Double.valueOf(longitude)));
                                                    } else {
                                                        addressLocation = new AddressLocation(throughAddressLocation, location.getSingleLineAddress());
                                                    }
                                                    itinerary.add(addressLocation);
                                                }

                                                itinerary.collapseItinerary();
                                                itinerary.removeEmptyLocations();

                                                Segment nextSegment = new Segment();
                                                nextSegment.setItinerary(itinerary);
                                                segments.add(nextSegment);
                                            }
                                        }

                                        // The combined itinerary concatenates every segment's
                                        // locations, so a boundary location shared by two ranges
                                        // appears twice in the route request.
                                        Itinerary totalItinerary = new Itinerary();
                                        for (Segment nextSegment: segments) {
                                            List<AddressLocation> nextAddressLocations = nextSegment.getItinerary().getAll();
                                            totalItinerary.getAll().addAll(nextAddressLocations);
                                        }

                                        // The route result comes back through onRouteComplete.
                                        routingEngine.getRouteForItinerary(totalItinerary, 0);
                                    }
                                }
                                catch (NullPointerException npe) {
                                    npe.printStackTrace();
                                    segmentRouteState = SegmentRouteState.ERROR;
                                }
                            }
                        });
                    }
                }

                @Override
                public void failure(Request request, IOException e) {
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
                                // the details could not be loaded
                                driveTripsDetailsResponse = null;
                                segmentRouteState = SegmentRouteState.ERROR;
                            }
                        });
                    }
                }

            }, myTripsUser, driveTripInfo.driveTripId);
        }
        catch (Exception e1) {
            // ignored...
            driveTripsDetailsResponse = null;
        }
    }

    /**
     * Writes each range as "[start,end]" on one debug line, for example "[0,3][3,5]".
     */
    private void printSegmentIndeces(String tagName, ArrayList<ArrayList<Integer>> segmentIndices){
        if (segmentIndices != null) {
            String outputStr = "";
            for (ArrayList<Integer> segmentIndexList : segmentIndices) {
                outputStr += "[" + String.valueOf(segmentIndexList.get(0)) + "," + String.valueOf(segmentIndexList.get(1)) + "]";
            }
            Log.d(tagName, outputStr);
        }
    }

    /**
     * The regions page counts as the first page: it shows a close icon and blanks the right menu
     * button. Any other page shows a back arrow.
     */
    private void setIsFirstPage(boolean isFirstPage) {
        this.isFirstPage = isFirstPage;
        if (isFirstPage) {
            setActionButtonNumberResourceId(ActionButtonEnum.RightMenuButton1, R.drawable.icon_blank);
            setNavigationIcon(R.drawable.x_icon_white);
        }
        else {
            setNavigationIcon(R.drawable.left_arrow2);
        }
    }

    /**
     * Blanks the right menu button that opens the trip map, and clears the first-page flag without
     * touching the navigation icon.
     */
    private void clearMapListNavigation(){
        setActionButtonNumberResourceId(ActionButtonEnum.RightMenuButton1, R.drawable.icon_blank);
        isFirstPage = false;
    }

    private class DriveTripsWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            // Every navigation is passed to loadSameSiteLink and true is returned, so the WebView
            // does not load the URL itself.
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
        public void onPageFinished(WebView view, String url){
            // The hooks must be reinstalled after every finished page, because a new page brings
            // its own document without them.
            super.onPageFinished(view, url);

            overrideJsFunctions();
        }

    }

    /**
     * Replaces each document hook the page calls with a function that forwards its arguments to
     * the matching dt_ method of the "Android" bridge; object arguments are converted to JSON
     * strings first. The typeof check keeps the hooks harmless when the bridge object is absent.
     */
    private void overrideJsFunctions() {
        final String driveTripShownOverride = "javascript: { window.document.driveTripShown = function(driveTripInfo) {  if (typeof Android != \"undefined\") {  Android.dt_driveTripShown(JSON.stringify(driveTripInfo));  }  }  }";
        driveTripsWebView.loadUrl(driveTripShownOverride);

        final String pageChangedOverride = "javascript: { window.document.pageChanged = function(pageInfo) {  if (typeof Android != \"undefined\") {  Android.dt_pageChanged(JSON.stringify(pageInfo));  }  }  }";
        driveTripsWebView.loadUrl(pageChangedOverride);

        final String legShownOverride = "javascript: { window.document.legShown = function(legIndex) {  if (typeof Android != \"undefined\") {  Android.dt_legShown(legIndex);  }  }  }";
        driveTripsWebView.loadUrl(legShownOverride);

        final String poiClickedOverride = "javascript: { window.document.poiClicked = function(type, id) {  if (typeof Android != \"undefined\") {  Android.dt_poiClicked(type, id);  }  }  }";
        driveTripsWebView.loadUrl(poiClickedOverride);

        final String convertToDirectionsOverride = "javascript: { window.document.convertToDirections = function(legIndex) {  if (typeof Android != \"undefined\") {  Android.dt_convertToDirections(legIndex);  }  }  }";
        driveTripsWebView.loadUrl(convertToDirectionsOverride);

        final String clickLogOverride = "javascript: { window.document.clickLog = function(pageClick) {  if (typeof Android != \"undefined\") {  Android.dt_clickLog(JSON.stringify(pageClick));  }  }  }";
        driveTripsWebView.loadUrl(clickLogOverride);

        final String backClickedOverride = "javascript: { window.document.backClicked = function() {  if (typeof Android != \"undefined\") {  Android.dt_backClicked();  }  }  }";
        driveTripsWebView.loadUrl(backClickedOverride);

        final String errorOccurredOverride = "javascript: { window.document.errorOccurred = function(error) {  if (typeof Android != \"undefined\") {  Android.dt_errorOccurred(error);  }  }  }";
        driveTripsWebView.loadUrl(errorOccurredOverride);

        final String driveTripModuleLoadedOverride = "javascript: { window.document.driveTripModuleLoaded = function() {  if (typeof Android != \"undefined\") {  Android.dt_driveTripModuleLoaded();  }  }  }";
        driveTripsWebView.loadUrl(driveTripModuleLoadedOverride);
    }

    private class DriveTripsWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged (WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle (WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    /**
     * Methods exposed to page scripts. The WebView calls them off the main thread, so each one
     * that touches views or fragment state reposts its work to the main looper.
     */
    private class DriveTripsJavascriptInterface {

        /**
         * Set when the page shows leg index "-2" and read by the next dt_driveTripShown, which
         * then loads details from the scenic-byway service and resets the flag.
         */
        boolean isScenicByway = false;

        @JavascriptInterface
        public void dt_pageChanged(final String pageInfo ) {
            if (getActivity() != null) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        // The page's JSON is parsed into PageInfo; a JSON null gives no object and
                        // nothing changes.
                        PageInfo pageInfoObj = gson.fromJson(pageInfo, PageInfo.class);
                        if (pageInfoObj != null) {
                            String header = pageInfoObj.getHeader();
                            if (header != null) {
                                setTitle(header);
                            }

                            String busLine1 = "DRIVETRIPOVERVIEW";
                            String busLine2 = "DRIVETRIPLEG";

                            String page = pageInfoObj.getPage();

                            // if any page other than the trip overview is showing, ensure previous states are set to clear...
                            if (! (busLine1.equals(page) || busLine2.equals(page))) {
                                clearDriveTripInfo();
                                clearMapListNavigation();
                            }

                            // if the overview is showing
                            if (busLine1.equals(page)) {
                                //  ensure that a segment is NOT selected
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
        public void dt_driveTripShown(final String driveTripInfo) {
            if (getActivity() != null) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A cached path result is pushed back to the page instead of reloading;
                        // otherwise the trip JSON is parsed and both the POI fetch and the details
                        // request start.
                        if (pathInfo != null) {
                            setPathInfo(pathInfo);
                        } else {
                            Gson gson = new Gson();
                            DriveTripInfo dInfo = gson.fromJson(driveTripInfo, DriveTripInfo.class);
                            DriveTripsFragment3.this.driveTripInfo = dInfo;

                            if (dInfo != null) {
                                GetMultiPois getMultiPois = new GetMultiPois();
                                // The POI fetch runs in the background while the details request
                                // runs in parallel; neither waits for the other.
                                getMultiPois.execute(dInfo);

                                if (isScenicByway) {
                                    String legId = "-2";

                                    // For a scenic byway the first leg's id is set to "-2" and
                                    // selected, matching the index the page sent to dt_legShown. A
                                    // trip with no legs would fail in get(0).
                                    dInfo.getLegs().get(0).setId(legId);
                                    driveTripRouteRepo.setSelectedSegmentId(legId);
                                    driveTripsMapMarkerPoiItemsManager.setSegmentId(legId);

                                    // load the correct service for the trip...
                                    loadDriveTripDetails(dInfo, "aaascenicbyways");

                                } else {
                                    // load the correct service for the trip...
                                    loadDriveTripDetails(dInfo, "aaadrivetrips");
                                }
                            }
                        }

                        // The flag is reset after every call, so it applies only to the trip shown
                        // right after a "-2" leg.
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

                        // "-2" marks the scenic-byway case: the page's path info is cleared and
                        // the flag is set for the next dt_driveTripShown. Any other value is
                        // parsed as an index into the current trip's legs, and that leg becomes
                        // the selected segment.
                        if (legIndex.equals("-2")) {
                            clearPathInfo();
                            isScenicByway = true;
                        } else {
                            isScenicByway = false;
                            String legId = driveTripInfo.getLegs().get(Integer.valueOf(legIndex)).getId();
                            driveTripRouteRepo.setSelectedSegmentId(legId);
                            driveTripsMapMarkerPoiItemsManager.setSegmentId(legId);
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
                        // The id is passed first and the type second, and showPOILocal hands them
                        // on in that order to setPendingPoiClickIdType.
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
                        // The leg index arrives as a string and may be "undefined" when the page
                        // asks for the whole trip; launchDirections handles that value.
                        directionsButtonPressed(legIndex);
                    }
                });
            }
        }

        @JavascriptInterface
        public void dt_clickLog(final String pageClick) {

        }

        @JavascriptInterface
        public void dt_backClicked() {

        }

        @JavascriptInterface
        public void dt_errorOccurred(final String error) {

        }

        /**
         * Called once the page's trip module is ready; the spinner is hidden on the main looper
         * because views must not be touched from the bridge thread.
         */
        @JavascriptInterface
        public void dt_driveTripModuleLoaded() {
            // module loaded, time to hide the loading spinner
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showHideLoadingSpinner(false);
                }
            });
        }
    }

    @Override
    protected int getInjectedLayoutResId() {
        return R.layout.fragment_drive_trips2;
    }

    /**
     * Returns null so the layout comes from getInjectedLayoutResId instead.
     */
    @Override
    protected View getInjectedLayoutView(LayoutInflater inflater, View parent) {
        return null;
    }

    @Override
    protected void actionButtonCallback(ActionButtonEnum pressedButtonEnum) {
        // The right menu button opens the trip map, but only when the route state is COMPLETE;
        // otherwise a toast explains the wait or the network error.
        if (pressedButtonEnum == ActionButtonEnum.RightMenuButton1) {
            if (segmentRouteState == SegmentRouteState.COMPLETE) {
                String tagStr = getFragmentTagName(AAAMapsFragment.class);
                final AAAMapsFragment aaaMapsFragment = AAAMapsFragment.newInstance(tagStr, true, R.string.trips, false, false, true, false, false, true, true, DriveTripsMapMarkerPoiItemsManager.class.getSimpleName(), true, null);
                addChildBackFragment(aaaMapsFragment, tagStr);
            }
            else if (segmentRouteState.equals(SegmentRouteState.PENDING)) {
                Toast.makeText(getActivity(), R.string.calculating_directions_please_wait, Toast.LENGTH_SHORT).show();
            }
            else if (segmentRouteState.equals(SegmentRouteState.ERROR)) {
                Toast.makeText(getActivity(), R.string.network_error_drive_trips, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * WebView history is tried first, and the base fragment's back handling runs only when the
     * page cannot go back.
     */
    @Override
    public boolean onBackAction() {
        boolean backActionTaken = handleBackNavigation();

        if (!backActionTaken) {
            backActionTaken = super.onBackAction();
        }

        return backActionTaken;
    }

    @Override
    protected boolean actionNavigationCallback() {
        // The toolbar navigation button moves back in the WebView's history and reports false when
        // there is none.
        return handleBackNavigation();
    }

    private boolean handleBackNavigation() {
        boolean handled = false;

        if (driveTripsWebView.canGoBack()) {
            handled = true;
            driveTripsWebView.goBack();
        }

        return handled;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected String getConcreteClassName() {
        return DriveTripsFragment3.class.getSimpleName();
    }

    @Override
    protected int getMenuPosition() {
        return 5;
    }


    /**
     * Gson target for the trip JSON passed to dt_driveTripShown; fields are filled by matching
     * JSON keys to field names. The legs list defaults to empty and is replaced when the JSON
     * contains legs.
     */
    public class DriveTripInfo {

        private List<Leg> legs = new ArrayList<>();
        private String description;
        private String src;
        private String photoCredit;
        private String title;
        /**
         * Read directly by loadDriveTripDetails as the id for the details request.
         */
        private String driveTripId;

        public List<Leg> getLegs() {
            return legs;
        }

        public void setLegs(List<Leg> legs) {
            this.legs = legs;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public String getPhotoCredit() {
            return photoCredit;
        }

        public void setPhotoCredit(String photoCredit) {
            this.photoCredit = photoCredit;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDriveTripId() {
            return driveTripId;
        }

        public void setDriveTripId(String driveTripId) {
            this.driveTripId = driveTripId;
        }

    }

    /**
     * One trip leg as described by the page; its id links the leg to selected segments and to POI
     * markers, and the last entry of its POI list sets where the leg ends in
     * calculateSegmentIndeces3.
     */
    private class Leg{

        private PointsOfInterests pointsOfInterests;
        private String id;
        private String name;
        private String imgSrc;
        private String content;

        public PointsOfInterests getPointsOfInterests() {
            return pointsOfInterests;
        }

        public void setPointsOfInterests(PointsOfInterests pointsOfInterests) {
            this.pointsOfInterests = pointsOfInterests;
        }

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

    }

    /**
     * Wrapper that mirrors the nesting of the page's JSON, where a leg's POIs sit in a
     * pointOfInterest list.
     */
    private class PointsOfInterests{

        private List<PointOfInterest> pointOfInterest = new ArrayList<>();

        public List<PointOfInterest> getPointOfInterest() {
            return pointOfInterest;
        }

        public void setPointOfInterest(List<PointOfInterest> pointOfInterest) {
            this.pointOfInterest = pointOfInterest;
        }

    }

    /**
     * A POI reference from the page; its type and id form the entries of the POI lookup request,
     * and its id is matched against location ids and fetched POIs.
     */
    private class PointOfInterest {

        private String type;
        private String id;
        private String content;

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

    }

    /**
     * Parsed from dt_pageChanged; header becomes the fragment title, and page is compared with
     * "DRIVETRIPOVERVIEW", "DRIVETRIPLEG" and "REGIONS".
     */
    private class PageInfo {

        private String header;
        private String page;
        private String pageAnchor;

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public String getPageAnchor() {
            return pageAnchor;
        }

        public void setPageAnchor(String pageAnchor) {
            this.pageAnchor = pageAnchor;
        }

    }

    /**
     * Serialized by setPathInfo into the JSON given to the page's pathCalculated hook, so field
     * names must match the keys the page reads.
     */
    private class PathInfo {
        private Overview overview;
        private List<LegInfo> legs = new ArrayList<>();

        public Overview getOverview() {
            return overview;
        }

        public void setOverview(Overview overview) {
            this.overview = overview;
        }

        public List<LegInfo> getLegs() { return legs; }

        public void setLegs(List<LegInfo> legs) { this.legs = legs; }
    }

    /**
     * Distance and duration strings shown by the page for the whole trip; the failure path fills
     * both with "Network Error".
     */
    private class Overview {
        private String distance;
        private String duration;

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
    }

    /**
     * Per-leg distance and duration strings sent to the page inside PathInfo.
     */
    private class LegInfo {
        private String distance;
        private String duration;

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
    }

    /**
     * Holds the last POI package delivered by GetMultiPois; it is null before any fetch completes
     * and after a failed one.
     */
    private PoiPackage poiPackage = null;

    /**
     * Fetches full POI data for every POI of a trip in one request on a background thread, then
     * adds a map marker for each returned POI on the main thread, tagged with the id of the leg
     * that lists it.
     */
    private class GetMultiPois extends AsyncTask<DriveTripInfo, String, PoiPackage> {

        PoiPackage fetchedPoiPackage = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected PoiPackage doInBackground(DriveTripInfo... params) {
            fetchedPoiPackage = null;
            if ((params != null) && (params.length > 0)) {
                DriveTripInfo driveTripInfo = params[0];

                if ((driveTripInfo != null) && (driveTripInfo.getLegs() != null) && (driveTripInfo.getLegs().size() > 0)) {
                    String idList = null;

                    // Builds a comma-terminated list of "type|id" pairs over every leg; for
                    // example, POIs (A,1) and (B,2) give "A|1,B|2,". Legs without a POI list are
                    // skipped, and no request is made if no POI is found.
                    for (Leg leg: driveTripInfo.getLegs()) {
                        if ((leg.getPointsOfInterests() != null) && (leg.getPointsOfInterests().getPointOfInterest() != null)) {
                            for (PointOfInterest pointOfInterest: leg.getPointsOfInterests().getPointOfInterest()) {
                                if (idList == null) {
                                    idList = pointOfInterest.getType() + "|" + pointOfInterest.getId() + ",";
                                }
                                else {
                                    idList = idList + pointOfInterest.getType() + "|" + pointOfInterest.getId() + ",";
                                }
                            }
                        }
                    }

                    if (idList != null) {
                        Uri.Builder builder = new Uri.Builder();
                        String scheme = "http";
                        String tdrAuthority = "tdr.tripclub.example";
                        builder.scheme(scheme).authority(tdrAuthority).appendPath("tdrl").appendPath("ttp");
                        // Uri.Builder encodes the pipe and comma characters in the query value.
                        builder.appendQueryParameter("idlist", idList);
                        OkHttpClient client = new OkHttpClient();
                        Request request = new Request.Builder().url(builder.toString()).build();
                        Response response;
                        try {
                            // The call is synchronous, which is allowed here because
                            // doInBackground runs off the main thread.
                            response = client.newCall(request).execute();
                            if ((response != null) && (response.body() != null) && (response.body().toString() != null)) {
                                Gson gson = new Gson();
                                // A network or parse error is only logged, leaving the result null
                                // so onPostExecute adds no markers.
                                fetchedPoiPackage = gson.fromJson(response.body().string(), PoiPackage.class);

                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }

            return fetchedPoiPackage;
        }

        /**
         * Returns the id of the first leg whose POI list contains the POI's id, or null when none
         * does. It reads the fragment's current driveTripInfo at the time it runs, not the trip
         * passed to the task.
         */
        private String getLegId(Poi poi) {
            String legId = null;

            if (driveTripInfo != null) {
                for (Leg leg : driveTripInfo.getLegs()) {
                    if ((leg != null) && (leg.getPointsOfInterests() != null) && (leg.getPointsOfInterests().getPointOfInterest() != null)) {
                        for (PointOfInterest pointOfInterest : leg.getPointsOfInterests().getPointOfInterest()) {
                            if (poi.getId().equals(pointOfInterest.getId())) {
                                legId = leg.getId();
                                break;
                            }
                        }

                        // Stops scanning further legs once a match is found, so a POI listed under
                        // two legs gets the first leg's id.
                        if (null != legId) {
                            break;
                        }
                    }
                }
            }

            return legId;
        }

        @Override
        protected void onPostExecute(PoiPackage result) {
            super.onPostExecute(result);
            // The package is stored on the fragment even when null, replacing any earlier result.
            poiPackage = result;

            if (poiPackage != null) {
                for (Category category: poiPackage.getCategories()) {
                    for (Poi poi: category.getPois()) {
                        String legId = getLegId(poi);
                        // Each POI becomes a marker carrying its leg id, so the map can filter
                        // markers by the segment id set in the marker manager.
                        driveTripsMapMarkerPoiItemsManager.addMarkerPoiItem(new MarkerPoiItem(null, poi, legId), null);
                    }
                }
            }
        }
    }
}
