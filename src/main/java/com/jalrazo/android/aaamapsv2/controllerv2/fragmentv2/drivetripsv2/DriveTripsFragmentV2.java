/*
 * Shows the drive trip web pages in a WebView, listens to their events through a JavaScript bridge
 * named Android, and turns the trip the user opens into routed segments for the map and directions
 * screens. After each finished page load, overrideJsFunctions replaces the page's window.document
 * callbacks with versions that forward to DriveTripsJavascriptInterface, whose handlers post their
 * work to the main thread. When a trip is shown, GetMultiPois fetches its POIs as map markers
 * while loadDriveTripDetails fetches its locations, splits them into one segment per leg with
 * calculateSegmentIndeces3, and routes segment 0. Each onRouteComplete then requests the next
 * index until the last one, when totals are pushed to the page with setPathInfo and
 * segmentRouteState becomes COMPLETE. The map button, POI clicks and directions all check that
 * state before acting, and leaving the trip pages resets it through clearDriveTripInfo.
 */
package com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.drivetripsv2;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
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

import com.jalrazo.android.aaamaps.controller.fragment.ToolBarDialogFragment2;
import com.jalrazo.android.aaamaps.hostcontainer.activity.BaseParentContainerActivity;
import com.jalrazo.android.aaamaps.model.drivetrips.DriveTripsDetailsResponse;
import com.jalrazo.android.aaamaps.model.geo.LatLong;
import com.jalrazo.android.aaamaps.model.mytrips.Location;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.jalrazo.android.aaamaps.model.poi.Poi;
import com.jalrazo.android.aaamaps.service.drivetrips.DriveTripsAPI;
import com.jalrazo.android.aaamaps.service.myplaces.MyPlacesAPI;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.DialogFragmentListenerV2;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.routingv2.RoutingEngineV2;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.routingv2.RoutingFragmentV2;
import com.jalrazo.android.aaamapsv2.controllerv2.mapv2.DriveTripsMapMarkerPoiItemsManagerV2;
import com.jalrazo.android.aaamapsv2.controllerv2.mapv2.activityv2.AAADriveTripsMapActivityV2;
import com.jalrazo.android.aaamapsv2.modelsv2.drivetripsv2.SegmentV2;
import com.jalrazo.android.aaamapsv2.modelsv2.poifetch.PoiFetchV2;
import com.jalrazo.android.aaamapsv2.modelsv2.routingv2.AddressLocationV2;
import com.jalrazo.android.aaamapsv2.modelsv2.routingv2.ItineraryV2;
import com.jalrazo.android.aaamapsv2.modelsv2.routingv2.RouteV2;
import com.jalrazo.android.aaamapsv2.repositoryv2.drivetriproutev2.DriveTripRouteRepoV2;
import com.jalrazo.android.aaamapsv2.repositoryv2.itineraryv2.CurrentItineraryRepoV2;
import com.jalrazo.android.aaamapsv2.taggingv2.TTPTagHelperV2;
import com.jalrazo.android.common.model.Club;
import com.jalrazo.android.common.util.PermissionsUtil;
import com.jalrazo.android.common.util.Strings;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Listens to RoutingEngineV2 so segment routes come back to onRouteComplete, and to the directions
 * dialog it opens so an UpdateRoute result from that dialog can close this screen as well.
 */
public class DriveTripsFragmentV2 extends ToolBarDialogFragment2 implements RoutingEngineV2.RoutingEngineListenerV2, DialogFragmentListenerV2 {
    private WebView driveTripsWebView;
    private DriveTripsDetailsResponse driveTripsDetailsResponse; // Details the divisions of contiguous chunks of destinations for the DriveTripsInfo mapping POIs
    DriveTripInfo driveTripInfo; // Data on the organization of the drive trip into segments
    /**
     * Segments of the current trip in leg order; segment i is routed with index i, and
     * onRouteComplete tags it with the id of leg i. The list is final, so it is cleared and
     * refilled in place instead of being replaced.
     */
    private final List<SegmentV2> segments = new LinkedList<>();

    /**
     * Hidden by dt_driveTripModuleLoaded once the web module reports it has loaded; no method in
     * this class shows it again.
     */
    private ProgressBar loadingSpinner;

    /**
     * Progress of the one-at-a-time segment routing: PENDING until the last segment is routed,
     * COMPLETE after that, ERROR when the details request fails or building segments meets a null.
     */
    enum SegmentRouteState { PENDING, COMPLETE, ERROR }
    private SegmentRouteState segmentRouteState = SegmentRouteState.PENDING;

    // holds info about the route, dist, duration
    PathInfo pathInfo = null;
    /**
     * Leg index saved while the storage permission prompt is open, so onRequestPermissionsResult
     * can launch directions for the same leg afterwards.
     */
    String tempLegIndex = null;
    /**
     * True only while the page reports a DRIVETRIPLEG page; it chooses segment-level or trip-level
     * tagging for the directions and map actions.
     */
    boolean isSegmentPage = false;
    /**
     * Id of the leg last reported by dt_legShown; legId and legName are sent as tagging parameters
     * on leg pages.
     */
    String legId = null;
    String legName = null;

    /**
     * Both come from the application context in onViewCreated, and this fragment writes the
     * selected segment, the routed segments and the POI markers into them.
     */
    private DriveTripRouteRepoV2 driveTripRouteRepo;
    private DriveTripsMapMarkerPoiItemsManagerV2 driveTripsMapMarkerPoiItemsManager;

    private RoutingEngineV2 routingEngine;
    /**
     * Set through setIsFirstPage; true only on the REGIONS page, where the navigation icon is the
     * close icon instead of back.
     */
    boolean isFirstPage = false;

    /**
     * Last result of GetMultiPois; stays null until a fetch finishes, and is set to null again
     * when a fetch returns nothing.
     */
    private PoiFetchV2 poiFetchV2 = null;

    @Override
    public void onDialogFragmentButtonClicked(int buttonResId) {
    }

    @Override
    public void onDialogFragmentMessage(Bundle returnBundle) {
        // A missing UpdateRoute key reads as false, so only an explicit true forwards the returned
        // bundle through onDataBundleMessage and then pops this fragment.
        if(returnBundle!=null) {
            boolean isRouteAvailable = returnBundle.getBoolean( "UpdateRoute" );
            if(isRouteAvailable) {
                Bundle dataBundle = new Bundle();
                dataBundle.putBoolean( "UpdateRoute", true );
                onDataBundleMessage( returnBundle );
                popMeOffBackStack();
            }
        }
    }

    @Override
    public void onDialogFragmentMenuClicked(int menuItemId) {
    }

    /**
     * Stores the tag and the bottom menu, toolbar and title arguments; dt_pageChanged later
     * replaces the toolbar title whenever the page sends a header.
     */
    public static DriveTripsFragmentV2 newInstance(final String tag, final String title, final boolean showMainMenu) {
        DriveTripsFragmentV2 fragment = new DriveTripsFragmentV2();

        fragment.setFragTag(tag);
        fragment.putArg( "show_bottom_menu_bar", showMainMenu );
        fragment.putArg( "show_toolbar", true );
        fragment.putArg( "title", title);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        // The route repo and marker manager are looked up from the application context rather than
        // created here, so this fragment writes into the instances the rest of the app holds.
        this.driveTripRouteRepo = (DriveTripRouteRepoV2) getAAAaaMapsApplicationContext().getDriveTripRouteRepoV2();
        this.driveTripsMapMarkerPoiItemsManager = (DriveTripsMapMarkerPoiItemsManagerV2) getAAAaaMapsApplicationContext().getMarkerPoiItemsManager(DriveTripsMapMarkerPoiItemsManagerV2.class.getSimpleName());
        // The engine reports each result to onRouteComplete with the same index that was passed to
        // getRouteForItinerary.
        this.routingEngine = new RoutingEngineV2(getAAAaaMapsApplicationContext(),this);

        this.loadingSpinner = view.findViewById(R.id.loadingSpinner);

        this.driveTripsWebView = view.findViewById(R.id.driveTripsWebView);
        // The WebView is configured and the bridge registered before loadUrl below, so the first
        // loaded page already has the Android object.
        initWebView();

        // clearMapListNavigation blanks the map button and sets isFirstPage to false;
        // setIsFirstPage(true) then sets it back and shows the close icon for the first page.
        clearMapListNavigation();
        setIsFirstPage(true);
        // The server base comes from the stub.server.url system property when it is set, otherwise
        // from the default, with the versioned regions route appended.
        String url = System.getProperty("stub.server.url", "https://gis.drivetrips.example") + "/components/drivetrips_versioned/v20180313/#/regions";
        this.driveTripsWebView.loadUrl(url);

        // Do profile attr logging
        TTPTagHelperV2.AAAMapsContextImplV2LogPageViewHelper(getActivity(), "logTTPDriveTripsRegionsPageView");
    }

    /**
     * Reloads My Places before the fragment is removed, the same step onBackAction takes when the
     * WebView does not use the back press.
     */
    @Override
    protected void popMeOffBackStack() {
        // Pre close hook
        MyPlacesAPI.loadMyPlacesAPI(getContext());

        super.popMeOffBackStack();
    }

    /**
     * Drops every piece of per-trip state, both in this fragment and in the route repo and marker
     * manager, and returns routing to PENDING, so the next trip starts from empty segments and no
     * cached path info.
     */
    private void clearDriveTripInfo(){
        this.driveTripsDetailsResponse = null;
        this.driveTripInfo = null;
        this.pathInfo = null;

        this.driveTripRouteRepo.setSelectedSegmentId(null);
        this.driveTripsMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().setPendingPoiClickIdType(null,null);
        this.driveTripsMapMarkerPoiItemsManager.setSegmentId(null);
        this.driveTripsMapMarkerPoiItemsManager.clearAllCardPois();
        this.segmentRouteState = SegmentRouteState.PENDING;
        this.segments.clear();
    }

    private void initWebView() {
        // clearCache(false) clears only the in-memory cache and leaves the cache files on disk.
        this.driveTripsWebView.clearCache(false);
        // JavaScript must be on for the bridge calls and for the javascript: URLs that install
        // overrides and push path info.
        this.driveTripsWebView.getSettings().setJavaScriptEnabled(true);
        this.driveTripsWebView.getSettings().setBuiltInZoomControls(false);
        this.driveTripsWebView.getSettings().setDomStorageEnabled(true);
        this.driveTripsWebView.setWebViewClient(new DriveTripsWebViewClient());
        this.driveTripsWebView.setWebChromeClient(new DriveTripsWebChromeClient());
        // The bridge appears in the page as window.Android; each injected override checks typeof
        // Android before calling it.
        this.driveTripsWebView.addJavascriptInterface(new DriveTripsJavascriptInterface(), "Android");
    }

    /**
     * Handles link navigation inside this fragment: every URL goes to loadSameSiteLink, and
     * returning true tells the WebView not to load it on its own.
     */
    private class DriveTripsWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            loadSameSiteLink(view, url);
            return true;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        /**
         * Reinstalls the overrides after every finished load, since a newly loaded document does
         * not keep functions assigned to the previous one.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            overrideJsFunctions();
        }
    }

    /**
     * Passes progress and titles straight to the base class; the toolbar title is set from
     * dt_pageChanged instead.
     */
    private class DriveTripsWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    /**
     * Called by RoutingEngineV2 for the segment at index. The guard checks run on the calling
     * thread, while storing the route, requesting the next segment and building the totals are
     * posted to the main thread, where segments is also rebuilt.
     */
    @Override
    public void onRouteComplete(final RouteV2 route, final int index) {
        try {
            // Without a trip or segments there is nothing to attach the route to, so the error
            // dialog is shown and the chain stops.
            if (this.driveTripInfo == null || this.segments == null) {
                showRouteFailedDialog();
            } else if (this.segments.size() == 0) {
                showRouteFailedDialog();
            } else if (route != null && route.getStatus().equals("failed")) {
                showRouteFailedDialog();
            } else if (getActivity() != null) {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Tags the segment with the id of the leg at the same index;
                        // launchDirections later finds a leg's segment by comparing that tag with
                        // the leg id.
                        segments.get(index).setRoute(route);
                        segments.get(index).setTag(driveTripInfo.getLegs().get(index).getId());

                        // Requests the next segment, so routing is strictly sequential; for three
                        // segments the requests go 0, 1, 2 and the totals below are built only
                        // when index 2 returns.
                        int nextIndex = index + 1;
                        if (nextIndex <= segments.size() - 1) {
                            routingEngine.getRouteForItinerary(segments.get(nextIndex).getItinerary(), nextIndex);
                        } else {
                            // Every segment is routed: each route's time and distance text is
                            // parsed and summed into trip totals, and one LegInfo per segment is
                            // collected.
                            int totalHours = 0;
                            int totalMinutes = 0;
                            float totalMiles = 0.0f;
                            float totalKilometers = 0.0f;
                            List<LegInfo> legs = new LinkedList<>();
                            for (SegmentV2 segment : segments) {

                                String time = segment.getRoute().getTime();
                                String distance = segment.getRoute().getDistance();

                                if (time != null && distance != null) {
                                    String[] totalTime;

                                    // Hours is tested before Hour because "Hours" also contains
                                    // "Hour"; "2 Hours 15 Minutes" split on " Hours " gives ["2",
                                    // "15 Minutes"].
                                    if (time.contains("Hours")) {
                                        totalTime = segment.getRoute().getTime().split(" Hours ");
                                    } else if (time.contains("Hour")) {
                                        totalTime = segment.getRoute().getTime().split(" Hour ");
                                    } else if (time.contains(" Minutes")) {
                                        totalMinutes += Integer.valueOf(time.replace(" Minutes", ""));
                                        totalTime = null;
                                    } else if (time.contains(" Minute")) {
                                        totalMinutes += Integer.valueOf(time.replace(" Minute", ""));
                                        totalTime = null;
                                    } else {
                                        totalTime = null;
                                    }

                                    // Only a two-part split is summed; "2 Hours" with nothing
                                    // after it has no trailing space to split on, so it stays one
                                    // part and adds nothing.
                                    if (totalTime != null && totalTime.length == 2) {
                                        totalHours += Integer.valueOf(totalTime[0]);

                                        if (totalTime[1].contains(" Minutes")) {
                                            totalMinutes += Integer.valueOf(totalTime[1].replace(" Minutes", ""));
                                        } else if (totalTime[1].contains(" Minute")) {
                                            totalMinutes += Integer.valueOf(totalTime[1].replace(" Minute", ""));
                                        }
                                    }

                                    // The unit word is removed and the rest read as a float, e.g.
                                    // "12.5 Miles" gives 12.5; Float.valueOf ignores the leftover
                                    // surrounding space.
                                    if (segment.getRoute().getDistance().contains("Miles")) {
                                        totalMiles += Float.valueOf(segment.getRoute().getDistance().replace("Miles", ""));
                                    } else if (segment.getRoute().getDistance().contains("Kilometers")) {
                                        totalKilometers += Float.valueOf(segment.getRoute().getDistance().replace("Kilometers", ""));
                                    }
                                }
                                // One LegInfo per segment in segment order, with "-" in place of a
                                // missing time or distance, so legs has exactly as many entries as
                                // segments.
                                LegInfo legInfo = new LegInfo();
                                if (distance == null) {
                                    distance = "-";
                                }
                                legInfo.setDistance(distance);

                                if (time == null) {
                                    time = "-";
                                }
                                legInfo.setDuration(time);

                                legs.add(legInfo);
                            }

                            // Minutes carry into hours: "1 Hour 50 Minutes" plus "25 Minutes"
                            // gives 60 + 75 = 135 minutes, shown as "2 Hours 15 Minutes".
                            int totalMins = totalHours * 60 + totalMinutes;

                            String totalTimeString = totalMins / 60 + " Hours " + totalMins % 60 + " Minutes";
                            String totalDistanceString;
                            // Miles take priority when both units were summed, and the kilometer
                            // total is then not shown; with neither, the text is "0.00" with no
                            // unit. String.format uses the default locale for the decimal
                            // separator.
                            if (totalMiles > 0.0f) {
                                totalDistanceString = String.format("%.2f", totalMiles) + " Miles";
                            } else if (totalKilometers > 0.0f) {
                                totalDistanceString = String.format("%.2f", totalKilometers) + " Kilometers";
                            } else {
                                totalDistanceString = String.format("%.2f", 0.0f);
                            }

                            // The result is both pushed to the page and kept in pathInfo; while
                            // pathInfo is not null, dt_driveTripShown resends it instead of
                            // loading the trip again.
                            pathInfo = new PathInfo();
                            Overview overview = new Overview();
                            overview.setDistance(totalDistanceString);
                            overview.setDuration(totalTimeString);

                            pathInfo.setOverview(overview);

                            pathInfo.setLegs(legs);

                            setPathInfo(pathInfo);

                            // COMPLETE is what the map button, POI clicks and directions wait for;
                            // the routed segments are also handed to driveTripRouteRepo.
                            segmentRouteState = SegmentRouteState.COMPLETE;
                            driveTripRouteRepo.setSegments(segments);

                            // Shows the map icon on the right toolbar button, whose press
                            // actionButtonCallback handles.
                            setActionButtonNumberResourceId(ActionButtonEnum.RightMenuButton1, R.drawable.world_map);
                        }
                    }
                };
                mainHandler.post(myRunnable);
            }
        } catch (Exception e) {
            showRouteFailedDialog();
        }
    }

    /**
     * Saves the leg index first, so that when storage permission is missing the launch can resume
     * from onRequestPermissionsResult with the same index. Nothing happens when the fragment is
     * detached.
     */
    private void directionsButtonPressed(String index) {
        if(getActivity() != null) {
            this.tempLegIndex = index;
            if (!PermissionsUtil.hasStoragePermissions(getContext())) {
                // No explanation needed; request the permission
                PermissionsUtil.requestPermissions(this, PermissionsUtil.REQUEST_CODE_ASK_PERMISSIONS_STORAGE, false, true, false, false);
            } else {
                launchDirections(index);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult( int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // Only the storage request code is handled here; every other code goes to the base class.
        switch (requestCode) {
            case PermissionsUtil.REQUEST_CODE_ASK_PERMISSIONS_STORAGE: {
                if (PermissionsUtil.isPermissionGranted(permissions, grantResults, Manifest.permission.READ_EXTERNAL_STORAGE)) {

                    // On a grant, directions for the saved tempLegIndex launch 500 ms later on the
                    // main thread; on a denial the user is told storage permission is missing.
                    Handler handler = new Handler(Looper.getMainLooper());
                    Runnable myRunnable = new Runnable() {
                        @Override
                        public void run() {
                            launchDirections(tempLegIndex);
                        }
                    };
                    handler.postDelayed( myRunnable, 500 );

                } else {
                    // Permission not granted
                    PermissionsUtil.notifyNoStoragePermission(getActivity());
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Builds an itinerary for the whole trip or for one leg and opens the directions dialog, but
     * only when routing is COMPLETE; pending or failed routing gets a toast instead.
     */
    private void launchDirections(String index) {
        if (segmentRouteState == SegmentRouteState.COMPLETE) {

            // Leg pages tag with the current leg id and name, other pages with the trip id and
            // title.
            if(isSegmentPage) {
                TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction1(getActivity(), "logTTPDriveTripsSegmentPageView", "TTPDirections", legId, legName);
            } else {
                TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction1(getActivity(), "logTTPDriveTripsOverViewPageView", "TTPDirections", driveTripInfo.getDriveTripId(), driveTripInfo.getTitle());
            }

            ItineraryV2 outBoundItinerary = new ItineraryV2();

            // A null index or the text "undefined" means the whole trip: every segment's locations
            // are appended in segment order, so locations shared by neighbouring segments appear
            // twice until the cleanup below.
            if (index == null || "undefined".equals(index)) {
                for (SegmentV2 segment : segments) {
                    for (AddressLocationV2 addressLocationV2 : segment.getItinerary().getAll()) {
                        addressLocationV2.updateNameIfNotExists();
                        outBoundItinerary.add(addressLocationV2);
                    }
                }
            } else {
                // Otherwise the index selects a leg, and the first segment tagged with that leg's
                // id supplies the locations; an index that is not a number or is out of range
                // throws from Integer.valueOf or get.
                Leg leg = this.driveTripInfo.getLegs().get(Integer.valueOf(index));
                if (leg != null) {
                    for (SegmentV2 segment : segments) {
                        if (segment.getTag().equals(leg.getId())) {
                            for (AddressLocationV2 addressLocationV2 : segment.getItinerary().getAll()) {
                                addressLocationV2.updateNameIfNotExists();
                                outBoundItinerary.add(addressLocationV2);
                            }
                            break;
                        }
                    }
                }
            }


            // Cleanup runs before the size check, so the count tested below is the count after
            // collapsing, dropping empty locations and removing duplicates.
            outBoundItinerary.collapseItinerary();
            outBoundItinerary.removeEmptyLocations();
            outBoundItinerary.removeDuplicates();

            // Directions need at least two locations; one or none shows a toast instead of opening
            // the dialog.
            if (outBoundItinerary.size() > 1) {
                try {
                    // The itinerary is saved as the current itinerary before the dialog opens; an
                    // IOException from the save is printed and the dialog still opens.
                    CurrentItineraryRepoV2 currentItineraryRepoV2 = (CurrentItineraryRepoV2) getAAAaaMapsApplicationContext().getCurrentItineraryRepoV2();
                    currentItineraryRepoV2.setItinerary(getActivity(), outBoundItinerary);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                RoutingFragmentV2 directionsFragment = RoutingFragmentV2.newInstance(outBoundItinerary, RoutingFragmentV2.DirectionsType.ITINERARY);
                directionsFragment.show(getActivity().getSupportFragmentManager(), RoutingFragmentV2.ROUTING_FRAGMENT_TAG);
                // Registering this fragment as the dialog's listener is what routes its
                // UpdateRoute result to onDialogFragmentMessage.
                directionsFragment.setDialogFragmentListener(this);
            } else {
                Toast.makeText(getActivity(), R.string.cant_generate_directions_for_single_location, Toast.LENGTH_SHORT).show();
            }
        } else if (segmentRouteState.equals(SegmentRouteState.PENDING)) {
            Toast.makeText(getActivity(), R.string.calculating_directions_please_wait, Toast.LENGTH_SHORT).show();
        } else if (segmentRouteState.equals(SegmentRouteState.ERROR)) {
            Toast.makeText(getActivity(), R.string.network_error_drive_trips, Toast.LENGTH_SHORT).show();
        }
    }

    private void clearPathInfo() {
        // loadUrl with a javascript: URL runs the script in the current page instead of navigating
        // away from it.
        String pathCalculatedStrOverride = "javascript: {window.dtComponentRef.component.clearPathInfo();}";
        this.driveTripsWebView.loadUrl(pathCalculatedStrOverride);
    }

    /**
     * Serializes pathInfo with Gson and hands it to the page's pathCalculated inside a
     * single-quoted JavaScript string that the page parses with JSON.parse; a null argument sends
     * nothing.
     */
    private void setPathInfo(PathInfo pathInfo) {
        if (pathInfo != null) {
            Gson gson = new Gson();
            String pathInfoStr = gson.toJson(pathInfo);

            String pathCalculatedStrOverride = "javascript: { window.document.pathCalculated(JSON.parse('" + pathInfoStr + "'));}";
            this.driveTripsWebView.loadUrl(pathCalculatedStrOverride);
        }
    }

    private void showHideLoadingSpinner(boolean show) {
        this.loadingSpinner.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showPOILocal(String id, String type) {
        if (segmentRouteState == SegmentRouteState.COMPLETE) {
            // The clicked POI's id and type are stored as pending in the marker repo before the
            // map activity starts.
            driveTripsMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().setPendingPoiClickIdType(id, type);

            Intent intent = new Intent(getContext(), AAADriveTripsMapActivityV2.class);
            intent.putExtra(AAADriveTripsMapActivityV2.TRIP_TITLE, getTitle());
            // The map opens on bounds covering the locations of all segments, not just the leg the
            // POI belongs to.
            intent.putExtra(AAADriveTripsMapActivityV2.LAT_LON_BOUNDS, getSegmentBounds());
            intent.putExtra("itemId", driveTripInfo.getDriveTripId());
            intent.putExtra("itemName", driveTripInfo.getTitle());

            startActivityForResult(intent, BaseParentContainerActivity.START_REQUEST_CODE);

            // Tagging parameters come from the repo's copy of the POI; when it is not found the
            // tag is still sent, with an empty parameter map.
            Poi poi = driveTripsMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().getPoi(id, type);
            Map<String, String> params = new HashMap<>();
            if (poi != null) {
                params.put("itemId", poi.getId());
                params.put("itemType", poi.getType());
                params.put("itemName", poi.getName());
            }

            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction1(getActivity(), "logTTPDriveTripsSegmentPageView", "TTPPOICard", legId, legName, params);

        } else if (segmentRouteState == SegmentRouteState.PENDING) {
            Toast.makeText(getActivity(), R.string.calculating_directions_please_wait, Toast.LENGTH_SHORT).show();
        } else if (segmentRouteState == SegmentRouteState.ERROR) {
            Toast.makeText(getActivity(), R.string.network_error_drive_trips, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Includes every location that has a spot location with a LatLng across all segments and skips
     * the rest; LatLngBounds.Builder.build throws IllegalStateException when no point was
     * included.
     */
    private LatLngBounds getSegmentBounds() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (SegmentV2 segment : segments) {
            if (segment != null && segment.getItinerary() != null && segment.getItinerary().getAll() != null) {
                for (AddressLocationV2 addressLocation : segment.getItinerary().getAll()) {
                    if (addressLocation != null && addressLocation.getSpotLocation() != null && addressLocation.getSpotLocation().getLatLng() != null) {
                        builder.include(addressLocation.getSpotLocation().getLatLng());
                    }
                }
            }
        }
        return builder.build();
    }

    /**
     * Maps each leg to an inclusive [start, end] pair of indexes into the location list. A leg
     * ends just after the location whose id matches the leg's last POI, moving forward past via
     * locations, and the next leg starts at that end, so neighbouring segments share one location.
     * With locations A(poi1), B(via), C, D(poi2), E, the first leg's match at 0 moves to 1, skips
     * via B and ends at 2, giving [0,2]; the second leg matches D at 3 and gives [2,4].
     */
    private ArrayList<ArrayList<Integer>> calculateSegmentIndeces3(DriveTripInfo driveTripInfo, DriveTripsDetailsResponse driveTripsDetailsResponse) {
        ArrayList<ArrayList<Integer>> segmentIndeces = new ArrayList<>();

        if (driveTripInfo != null && driveTripInfo.getLegs() != null && driveTripsDetailsResponse != null && driveTripsDetailsResponse.getLocations() != null) {
            int s = 0;
            for (Leg leg : driveTripInfo.getLegs()) {
                // A leg with POIs is handled by matching its last POI; a leg with an empty list
                // instead runs from the current start to the last location.
                List<PointOfInterest> pointOfInterests = leg.getPointsOfInterests().getPointOfInterest();
                if (pointOfInterests != null && !pointOfInterests.isEmpty()) {
                    PointOfInterest lastPointOfInterest = pointOfInterests.get(pointOfInterests.size() - 1);
                    String pointOfInterestId = lastPointOfInterest.getId();

                    int indexCounter = 0;
                    // A last POI id that matches no location adds no pair for that leg, which
                    // makes the count check at the end fail.
                    for (Location location : driveTripsDetailsResponse.getLocations()) {

                        if (pointOfInterestId.equals(location.getId())) {
                            ArrayList<Integer> legIndeces = new ArrayList<>();
                            legIndeces.add(s);

                            int endIndex = indexCounter + 1;
                            // getNextNonViaIndex returns -1 when the match is the last location or
                            // every later location is a via; the end then falls back to the next
                            // index clamped to the last one, e.g. a match at index 4 of 5 gives
                            // min(5, 4) = 4.
                            endIndex = getNextNonViaIndex(endIndex, driveTripsDetailsResponse);
                            if (endIndex == -1) {
                                endIndex = Math.min(indexCounter + 1, driveTripsDetailsResponse.getLocations().size() - 1);
                            }

                            legIndeces.add(endIndex);
                            s = endIndex;

                            segmentIndeces.add(legIndeces);
                            break;
                        }
                        indexCounter++;
                    }
                } else {
                    ArrayList<Integer> legIndeces = new ArrayList<>();
                    legIndeces.add(s);
                    legIndeces.add(driveTripsDetailsResponse.getLocations().size() - 1);
                    segmentIndeces.add(legIndeces);
                }
            }

            // A fallback pair over all locations; it survives the count check below only when the
            // trip has exactly one leg.
            if (segmentIndeces.size() == 0) {
                ArrayList<Integer> legIndeces = new ArrayList<>();
                legIndeces.add(0);
                legIndeces.add(driveTripsDetailsResponse.getLocations().size() - 1);

                segmentIndeces.add(legIndeces);
            }

            // Pair count must equal leg count; any mismatch returns an empty list, which
            // loadDriveTripDetails treats as a route failure.
            if (driveTripInfo.getLegs().size() != segmentIndeces.size()) {
                segmentIndeces.clear();
            }
        }
        return segmentIndeces;
    }

    /**
     * Returns index itself when that location is not a via (via text exactly "true"), otherwise
     * the first later location that is not a via, or -1 past the end. With vias at 3 and 4 of six
     * locations, starting at 3 returns 5.
     */
    private int getNextNonViaIndex(int index, DriveTripsDetailsResponse driveTripsDetailsResponse) {
        int returnVal = index;
        if (index > driveTripsDetailsResponse.getLocations().size() - 1) {
            returnVal = -1;
        } else {
            Location location = driveTripsDetailsResponse.getLocations().get(index);
            if (location.getVia() != null && location.getVia().equals("true")) {
                returnVal = getNextNonViaIndex(index + 1, driveTripsDetailsResponse);
            }
        }
        return returnVal;
    }

    /**
     * Requests the trip's locations for driveTripId under the given user name. On success it
     * splits them into segments on the main thread and starts routing with segment 0; every
     * callback acts only while the fragment is attached.
     */
    private void loadDriveTripDetails(final DriveTripInfo driveTripInfo, String username) {
        try {
            DriveTripsAPI.getMyRouteDetails(new DriveTripsAPI.DriveTripsDetailsResultListener() {
                @Override
                public void success(final DriveTripsDetailsResponse driveTripsDetailsResponse) {

                    if (getActivity() != null) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        Runnable myRunnable = new Runnable() {
                            @Override
                            public void run() {
                                try {


                                    DriveTripsFragmentV2.this.driveTripsDetailsResponse = driveTripsDetailsResponse;

                                    ArrayList<ArrayList<Integer>> segmentIndeces = null;
                                    if (driveTripInfo != null) {
                                        segmentIndeces = calculateSegmentIndeces3(driveTripInfo, DriveTripsFragmentV2.this.driveTripsDetailsResponse);
                                        // An empty split means legs and locations could not be
                                        // matched; the error dialog is shown and routing never
                                        // starts, so segmentRouteState stays PENDING.
                                        if (segmentIndeces.isEmpty()) {
                                            showRouteFailedDialog();
                                            return;
                                        }

                                        printSegmentIndeces("segmentIndices3", segmentIndeces);

                                        int cntExpected = driveTripInfo.getLegs().size();
                                        int cntFound = segmentIndeces.size();
                                        if (cntFound > cntExpected) {

                                            int lastEnd = segmentIndeces.get(segmentIndeces.size() - 1).get(1);

                                            int toRemove = segmentIndeces.size() - cntExpected;
                                            for (int i = 1; i < toRemove + 1; i++) {
                                                segmentIndeces.remove(cntFound - i);
                                            }

                                            int lastStart = segmentIndeces.get(segmentIndeces.size() - 1).get(0);
                                            segmentIndeces.remove(segmentIndeces.size() - 1);

                                            ArrayList<Integer> lastLeg = new ArrayList<>(2);
                                            lastLeg.add(lastStart);
                                            lastLeg.add(lastEnd);

                                            segmentIndeces.add(lastLeg);

                                        }
                                    }

                                    // segments is cleared on the main thread immediately before it
                                    // is refilled, so a rebuilt trip never keeps segments from the
                                    // previous one.
                                    if (segmentIndeces != null && DriveTripsFragmentV2.this.driveTripsDetailsResponse != null) {
                                        segments.clear();

                                        // A single pair uses every location instead of the pair's
                                        // range, so a one-leg trip always routes the whole list.
                                        if (segmentIndeces.size() == 1) {
                                            ItineraryV2 itinerary = new ItineraryV2();
                                            for (Location location : DriveTripsFragmentV2.this.driveTripsDetailsResponse.getLocations()) {
                                                // The via flag goes in as the first constructor
                                                // argument of each AddressLocationV2.
                                                boolean isStop = "true".equals(location.getVia());
                                                String locationLatitude = location.getLat();
                                                String locationLongitude = location.getLong();

                                                AddressLocationV2 addressLocationV2;
                                                // Locations with both latitude and longitude text
                                                // are built with coordinates; the others carry only
                                                // the single-line address.
                                                if (Strings.notEmpty(locationLatitude) && Strings.notEmpty(locationLongitude)) {
                                                    addressLocationV2 = new AddressLocationV2(isStop,
                                                            location.getName(),
                                                            location.getSingleLineAddress(),
                                                            new LatLong(Double.valueOf(locationLatitude), Double.valueOf(locationLongitude))
                                                    );
                                                } else {
                                                    addressLocationV2 = new AddressLocationV2(isStop,
                                                            location.getSingleLineAddress());
                                                }
                                                itinerary.add(addressLocationV2);

                                            }

                                            itinerary.collapseItinerary();
                                            itinerary.removeEmptyLocations();

                                            SegmentV2 segment = new SegmentV2();
                                            segment.setItinerary(itinerary);
                                            segments.add(segment);
                                        } else {
                                            // Both ends of each range are inclusive, so [0,2] and
                                            // [2,4] give three locations each and share location
                                            // 2.
                                            for (List<Integer> segmentIndecesList : segmentIndeces) {
                                                ItineraryV2 itinerary = new ItineraryV2();

                                                int startIndex = segmentIndecesList.get(0);
                                                int endIndex = segmentIndecesList.get(1);
                                                for (int index = startIndex; index <= endIndex; index++) {
                                                    Location location = DriveTripsFragmentV2.this.driveTripsDetailsResponse.getLocations().get(index);

                                                    boolean isStop = "true".equals(location.getVia());
                                                    String locationLatitude = location.getLat();
                                                    String locationLongitude = location.getLong();

                                                    AddressLocationV2 addressLocationV2;
                                                    if (Strings.notEmpty(locationLatitude) && Strings.notEmpty(locationLongitude)) {
                                                        addressLocationV2 = new AddressLocationV2(isStop,
                                                                location.getName(),
                                                                location.getSingleLineAddress(),
                                                                new LatLong(Double.valueOf(locationLatitude), Double.valueOf(locationLongitude))
                                                        );
                                                    } else {
                                                        addressLocationV2 = new AddressLocationV2(isStop,
                                                                location.getSingleLineAddress());
                                                    }
                                                    itinerary.add(addressLocationV2);
                                                }

                                                itinerary.collapseItinerary();
                                                itinerary.removeEmptyLocations();

                                                SegmentV2 segment = new SegmentV2();
                                                segment.setItinerary(itinerary);
                                                segments.add(segment);
                                            }
                                        }

                                        // Only segment 0 is requested here; onRouteComplete
                                        // requests each following segment in turn.
                                        if (segments.size() > 0) {
                                            routingEngine.getRouteForItinerary(segments.get(0).getItinerary(), 0);
                                        }
                                    }
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                    segmentRouteState = SegmentRouteState.ERROR;
                                }
                            }
                        };
                        handler.post(myRunnable);
                    }
                }

                @Override
                public void failure(final Request request, final IOException e) {
                    if (getActivity() != null) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        Runnable myRunnable = new Runnable() {
                            @Override
                            public void run() {
                                DriveTripsFragmentV2.this.driveTripsDetailsResponse = null;
                                PathInfo errorPathInfo = new PathInfo();
                                Overview overview = new Overview();
                                overview.setDistance("Network Error");
                                overview.setDuration("Network Error");
                                errorPathInfo.setOverview(overview);
                                setPathInfo(errorPathInfo);
                                segmentRouteState = SegmentRouteState.ERROR;
                            }
                        };
                        handler.post(myRunnable);
                    }
                }

                @Override
                public void failure(String responseString) {
                    if (getActivity() != null) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        Runnable myRunnable = new Runnable() {
                            @Override
                            public void run() {
                                DriveTripsFragmentV2.this.driveTripsDetailsResponse = null;
                                segmentRouteState = SegmentRouteState.ERROR;
                            }
                        };
                        handler.post(myRunnable);
                    }
                }
            }, username, driveTripInfo.driveTripId);

        } catch (Exception e) {
            this.driveTripsDetailsResponse = null;
        }
    }

    /**
     * Posts the dialog to the main thread, since onRouteComplete calls it from the routing
     * callback's thread. The dialog cannot be cancelled, and its OK button moves the WebView back
     * one page when it has history.
     */
    private void showRouteFailedDialog() {
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                MaterialDialog.Builder errorDialog = new MaterialDialog.Builder(getContext());
                errorDialog.title(R.string.oops)
                        .content(R.string.drive_trips_error_message)
                        .positiveText(R.string.ok)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                handleBackNavigation();
                            }
                        })
                        .cancelable(false)
                        .show();
            }
        };
        handler.post(myRunnable);

    }

    /**
     * Logs all pairs as one debug line, e.g. "[0,2][2,4]".
     */
    private void printSegmentIndeces(String tagName, ArrayList<ArrayList<Integer>> segmentIndeces) {
        if (segmentIndeces != null) {
            String outputStr = "";
            for (ArrayList<Integer> indexSet : segmentIndeces) {
                outputStr += ("[" + String.valueOf(indexSet.get(0)) + "," + String.valueOf(indexSet.get(1)) + "]");
            }
            Log.d(tagName, outputStr);
        }
    }

    /**
     * On the first page the right button is blanked and the close icon shown; on other pages only
     * the navigation icon changes to back, leaving the right button as it was.
     */
    private void setIsFirstPage(boolean isFirst) {
        this.isFirstPage = isFirst;

        if (isFirstPage) {
            setActionButtonNumberResourceId(ActionButtonEnum.RightMenuButton1, R.drawable.icon_blank);
            setNavigationIcon(R.drawable.x_icon_white); // close

        } else {
            setNavigationIcon(R.drawable.left_arrow2); // back
        }
    }


    /**
     * Blanks the right map button and clears isFirstPage without changing the navigation icon.
     */
    private void clearMapListNavigation() {
        setActionButtonNumberResourceId(ActionButtonEnum.RightMenuButton1, R.drawable.icon_blank);
        this.isFirstPage = false;
    }

    // Redirects the web page's callbacks to the JavaScript interface
    private void overrideJsFunctions() {
        // Each script replaces one window.document callback the page calls with a function that
        // forwards its arguments to the matching dt_ bridge method; objects are passed through
        // JSON.stringify so the bridge receives plain strings. The typeof check leaves the
        // function doing nothing when the bridge is absent.
        String driveTripShownOverride = "javascript: { window.document.driveTripShown = function(driveTripInfo) { " +
                " if (typeof Android != \"undefined\") { " +
                " Android.dt_driveTripShown(JSON.stringify(driveTripInfo)); " +
                " } " +
                " } " +
                " }";
        // Each override runs in the current page as its own javascript: URL; none of them depends
        // on another being installed first.
        this.driveTripsWebView.loadUrl(driveTripShownOverride);

        String pageChangedOverride = "javascript: { window.document.pageChanged = function(pageInfo) { " +
                " if (typeof Android != \"undefined\") { " +
                " Android.dt_pageChanged(JSON.stringify(pageInfo)); " +
                " } " +
                " } " +
                " }";
        this.driveTripsWebView.loadUrl(pageChangedOverride);

        String legShownOverride = "javascript: { window.document.legShown = function(legIndex) { " +
                " if (typeof Android != \"undefined\") { " +
                " Android.dt_legShown(legIndex); " +
                " } " +
                " } " +
                " }";
        this.driveTripsWebView.loadUrl(legShownOverride);

        String poiClickedOverride = "javascript: { window.document.poiClicked = function(type, id) { " +
                " if (typeof Android != \"undefined\") { " +
                " Android.dt_poiClicked(type, id); " +
                " } " +
                " } " +
                " }";
        this.driveTripsWebView.loadUrl(poiClickedOverride);

        String convertToDirectionsOverride = "javascript: { window.document.convertToDirections = function(legIndex) { " +
                " if (typeof Android != \"undefined\") { " +
                " Android.dt_convertToDirections(legIndex); " +
                " } " +
                " } " +
                " }";
        this.driveTripsWebView.loadUrl(convertToDirectionsOverride);

        String clickLogOverride = "javascript: { window.document.clickLog = function(pageClick) { " +
                " if (typeof Android != \"undefined\") { " +
                " Android.dt_clickLog(JSON.stringify(pageClick)); " +
                " } " +
                " } " +
                " }";
        this.driveTripsWebView.loadUrl(clickLogOverride);

        String backClickedOverride = "javascript: { window.document.backClicked = function() { " +
                " if (typeof Android != \"undefined\") { " +
                " Android.dt_backClicked(); " +
                " } " +
                " } " +
                " }";
        this.driveTripsWebView.loadUrl(backClickedOverride);

        String errorOccurredOverride = "javascript: { window.document.errorOccurred = function(error) { " +
                " if (typeof Android != \"undefined\") { " +
                " Android.dt_errorOccurred(error); " +
                " } " +
                " } " +
                " }";
        this.driveTripsWebView.loadUrl(errorOccurredOverride);

        String driveTripModuleLoadedOverride = "javascript: { window.document.driveTripModuleLoaded = function() { " +
                " if (typeof Android != \"undefined\") { " +
                " Android.dt_driveTripModuleLoaded(); " +
                " } " +
                " } " +
                " }";
        this.driveTripsWebView.loadUrl(driveTripModuleLoadedOverride);

        String searchTaggingOverride = "javascript: { window.document.searchTagging = function(searchType) { " +
                " if (typeof Android != \"undefined\") { " +
                " Android.dt_searchTagging(searchType); " +
                " } " +
                " } " +
                " }";
        this.driveTripsWebView.loadUrl(searchTaggingOverride);

        String clickedDTInsideSearch = "javascript: { window.document.clickedDTInsideSearch = function(id, name) { " +
                " if (typeof Android != \"undefined\") { " +
                " Android.dt_clickedDTInsideSearch(id, name); " +
                " } " +
                " } " +
                " }";
        this.driveTripsWebView.loadUrl(clickedDTInsideSearch);
    }

    private class DriveTripsJavascriptInterface {

        /**
         * Set by dt_legShown when it receives "-2", read by the next dt_driveTripShown run, and
         * reset to false at the end of that run.
         */
        boolean isScenicByway = false;

        @JavascriptInterface
        public void dt_pageChanged(final String pageInfo) {
            Log.d("DT_LOG", "pageChanged: " + pageInfo);

            if (getActivity() != null) {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        PageInfo parsedPageInfo = gson.fromJson(pageInfo, PageInfo.class);

                        // Reset before the page name is checked, so only a DRIVETRIPLEG page
                        // leaves it true.
                        isSegmentPage = false;
                        if (parsedPageInfo != null) {
                            String title = parsedPageInfo.getHeader();

                            if (title != null) {
                                DriveTripsFragmentV2.this.setTitle(title);
                            }

                            String name = parsedPageInfo.getPage();
                            // Any page other than the trip overview or a leg page clears the
                            // current trip, so opening another trip from a list starts from
                            // PENDING with no cached path.
                            if (!"DRIVETRIPOVERVIEW".equals(name) && !"DRIVETRIPLEG".equals(name)) {
                                clearDriveTripInfo();
                                clearMapListNavigation();
                            }
                            if ("DRIVETRIPOVERVIEW".equals(name)) {
                                // On the overview no segment is selected, so the repo and marker
                                // manager drop the previous leg selection.
                                driveTripRouteRepo.setSelectedSegmentId(null);
                                driveTripsMapMarkerPoiItemsManager.setSegmentId(null);
                                Map<String, String> params = new HashMap<>();
                                params.put("itemName", parsedPageInfo.getHeader());
                                TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPDriveTripsListPageView", "TTPDriveTrip", params);
                            }
                            if ("DRIVETRIPLIST".equals(name)) {
                                // Landing on drive trip list page from a region
                                Map<String, String> params = new HashMap<>();
                                params.put("itemName", parsedPageInfo.getHeader());
                                TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPDriveTripsRegionsPageView", "TTPDriveTripRegion", params);
                                // Do profile attr logging
                                TTPTagHelperV2.AAAMapsContextImplV2LogPageViewHelper(getActivity(), "logTTPDriveTripsListPageView");
                            }
                            if ("DRIVETRIPLEG".equals(name)) {
                                isSegmentPage = true;
                            }
                            // Only REGIONS counts as the first page; every other page name
                            // switches the navigation icon to back.
                            setIsFirstPage("REGIONS".equals(name));
                        }
                    }
                };
                mainHandler.post(myRunnable);
            }


        }

        @JavascriptInterface
        public void dt_driveTripShown(final String driveTripInfo) {
            Log.d("DT_LOG", "driveTripShown: " + driveTripInfo);

            // !!!!!!!! Scenic Byway Specific Logic!!!!!!!!!
            if (getActivity() != null) {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {

                        if (pathInfo != null) {
                            setPathInfo(pathInfo);

                        } else {
                            Gson gson = new Gson();
                            DriveTripsFragmentV2.this.driveTripInfo = gson.fromJson(driveTripInfo, DriveTripInfo.class);
                            if (DriveTripsFragmentV2.this.driveTripInfo != null) {

                                // Do profile attr logging
                                TTPTagHelperV2.AAAMapsContextImplV2LogPageViewHelper(getActivity(), "logTTPDriveTripsOverViewPageView", null, null, DriveTripsFragmentV2.this.driveTripInfo.driveTripId, DriveTripsFragmentV2.this.driveTripInfo.title);

                                // Get Drive Trips POIs from TDR
                                GetMultiPois getMultiPoisTask = new GetMultiPois(getContext());
                                // The POI fetch runs in parallel with loadDriveTripDetails; its
                                // markers are added whenever it finishes, independent of routing
                                // state.
                                getMultiPoisTask.execute(DriveTripsFragmentV2.this.driveTripInfo);

                                if (isScenicByway) {
                                    // Forge a segment id for the scenic byway's single leg
                                    String scenicBywayLegId = "-2";
                                    // The first leg's id is replaced with "-2" before details
                                    // load, so the segment tag set later in onRouteComplete and
                                    // the leg id used for POI markers both match the selected
                                    // segment id set here.
                                    DriveTripsFragmentV2.this.driveTripInfo.getLegs().get(0).setId(scenicBywayLegId);
                                    driveTripRouteRepo.setSelectedSegmentId(scenicBywayLegId);
                                    driveTripsMapMarkerPoiItemsManager.setSegmentId(scenicBywayLegId);

                                    loadDriveTripDetails(DriveTripsFragmentV2.this.driveTripInfo, "scenicbywaysuser");


                                } else {
                                    loadDriveTripDetails(DriveTripsFragmentV2.this.driveTripInfo, "drivetripsuser");
                                }
                            }
                        }
                        // Reset after every run so the scenic byway flag applies to one shown trip
                        // only.
                        isScenicByway = false;
                    }
                };
                mainHandler.post(myRunnable);
            }
        }


        @JavascriptInterface
        public void dt_legShown(final String legIndex) {
            Log.d("DT_LOG", "legShown: " + legIndex);


            if (getActivity() != null) {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (legIndex.equals("-2")) {
                            clearPathInfo();
                            isScenicByway = true;

                        } else {
                            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction1(getActivity(), "logTTPDriveTripsOverViewPageView", "TTPDriveTripSegment", driveTripInfo.driveTripId, driveTripInfo.title);
                            isScenicByway = false;
                            // The leg id and name are kept for later tagging by launchDirections,
                            // showPOILocal and the map button.
                            legId = driveTripInfo.getLegs().get(Integer.valueOf(legIndex)).getId();
                            legName = driveTripInfo.getLegs().get(Integer.valueOf(legIndex)).getName();
                            TTPTagHelperV2.AAAMapsContextImplV2LogPageViewHelper(getActivity(), "logTTPDriveTripsSegmentPageView", null, "TTPDriveTripSegment", legId, legName);
                            driveTripRouteRepo.setSelectedSegmentId(legId);
                            driveTripsMapMarkerPoiItemsManager.setSegmentId(legId);

                        }

                    }
                };
                mainHandler.post(myRunnable);
            }
        }

        @JavascriptInterface
        public void dt_poiClicked(final String type, final String id) {
            Log.d("DT_LOG", "poiClicked: " + type + "-" + id);
            if (getActivity() != null) {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        showPOILocal(id, type);
                    }
                };
                mainHandler.post(myRunnable);
            }
        }

        @JavascriptInterface
        public void dt_convertToDirections(final String legIndex) {
            Log.d("DT_LOG", "legIndex: " + legIndex);
            if (getActivity() != null) {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        directionsButtonPressed(legIndex);
                    }
                };
                mainHandler.post(myRunnable);
            }
        }

        @JavascriptInterface
        public void dt_clickLog(String pageClick) {
            Log.d("DT_LOG", "pageClick: " + pageClick);
        }

        @JavascriptInterface
        public void dt_backClicked() {
            Log.d("DT_LOG", "backClicked");
        }

        @JavascriptInterface
        public void dt_errorOccurred(String error) {
            Log.d("DT_LOG", "errorOccured");
        }

        @JavascriptInterface
        public void dt_driveTripModuleLoaded() {
            Log.d("DT_LOG", "driveTripModuleLoaded");

            Handler mainHandler = new Handler(Looper.getMainLooper());
            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    showHideLoadingSpinner(false);
                }
            };
            mainHandler.post(myRunnable);
        }

        @JavascriptInterface
        public void dt_clickedDTInsideSearch(String id, String name) {
            Log.d("DT_LOG", "clickedDTInsideSearch - " + id + " " + name);
            Map<String, String> params = new HashMap<>();
            params.put("itemId", id);
            params.put("itemName", name);
            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPDriveTripsSearchPageView", "TTPDriveTrip", params);
        }

        @JavascriptInterface
        public void dt_searchTagging(String searchType) {
            Log.d("DT_LOG", "searchTagging - " + searchType);
            if ("DriveTripsSearch".equals(searchType)) {
                TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPDriveTripsRegionsPageView", "TTPDriveTripsSearch", null);
            } else if ("DriveTripsRegionSearch".equals(searchType)) {
                TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPDriveTripsListPageView", "TTPDriveTripsSearch", null);
            }
        }
    }

    @Override
    public boolean onBackAction() {
        boolean backActionConsumed = onCloseAction();
        if (!backActionConsumed) {
            MyPlacesAPI.loadMyPlacesAPI(getContext());
            backActionConsumed = super.onBackAction();
        }
        return backActionConsumed;
    }

    @Override
    protected int getInjectedLayoutResId() {
        return R.layout.fragment_drive_trips_v2;
    }

    @Override
    protected View getInjectedLayoutView(LayoutInflater inflater, View container) {
        return null;
    }

    @Override
    protected void actionButtonCallback(ActionButtonEnum actionButtonEnum) {
        if (actionButtonEnum == ActionButtonEnum.RightMenuButton1) {
            // Drive Trip Map Mode
            if (segmentRouteState == SegmentRouteState.COMPLETE) {
                Intent intent = new Intent(getContext(), AAADriveTripsMapActivityV2.class);
                intent.putExtra(AAADriveTripsMapActivityV2.TRIP_TITLE, getTitle());
                intent.putExtra(AAADriveTripsMapActivityV2.LAT_LON_BOUNDS, getSegmentBounds());
                intent.putExtra("itemId", this.driveTripInfo.getDriveTripId());
                intent.putExtra("itemName", this.driveTripInfo.getTitle());
                startActivityForResult(intent, BaseParentContainerActivity.START_REQUEST_CODE);

                if (isSegmentPage) {
                    TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction1(getActivity(), "logTTPDriveTripsSegmentPageView", "TTPDriveTripMap", legId, legName);
                } else {
                    TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction1(getActivity(), "logTTPDriveTripsOverViewPageView", "TTPDriveTripMap", driveTripInfo.driveTripId, driveTripInfo.title);
                }

            } else if (segmentRouteState.equals(SegmentRouteState.PENDING)) {
                Toast.makeText(getActivity(), R.string.calculating_directions_please_wait, Toast.LENGTH_SHORT).show();
            } else if (segmentRouteState.equals(SegmentRouteState.ERROR)) {
                Toast.makeText(getActivity(), R.string.network_error_drive_trips, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected boolean actionNavigationCallback() {
        return onCloseAction();
    }

    /**
     * Returns true when the WebView went back a page or the activity was closed.
     */
    private boolean onCloseAction() {
        boolean backActionConsumed = handleBackNavigation();
        if (!backActionConsumed && shouldCloseMapsApp()) {
            closeActivity();
            backActionConsumed = true;
        }
        return backActionConsumed;
    }

    /**
     * Reads PARAMETER_ALWAYS_HIDE_MAIN_MENU from the fragment arguments; false when there are no
     * arguments or the key is absent.
     */
    private boolean shouldCloseMapsApp() {
        boolean shouldCloseMapsApp = false;
        if (getArguments() != null) {
            shouldCloseMapsApp = getArguments().getBoolean("PARAMETER_ALWAYS_HIDE_MAIN_MENU");
        }
        return shouldCloseMapsApp;
    }

    /**
     * Consumes the back action only when the WebView has history to go back to.
     */
    private boolean handleBackNavigation() {
        boolean backActionConsumed = false;
        if (this.driveTripsWebView.canGoBack()) {
            this.driveTripsWebView.goBack();
            backActionConsumed = true;
        }
        return backActionConsumed;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected String getConcreteClassName() { return DriveTripsFragmentV2.class.getSimpleName(); }

    @Override
    protected int getMenuPosition() {
        return 5;
    }

    /**
     * Gson target for the JSON the page passes to dt_driveTripShown; Gson maps by field name, so
     * the field names must match the page's JSON keys.
     */
    public class DriveTripInfo {
        private String description;
        private List<Leg> legs = new ArrayList<>();
        private String src;
        private String photoCredit;
        private String title;
        /**
         * Sent as the trip id in the details request and as the trip id in tagging and map
         * intents.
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
     * One leg of a trip as the page describes it; its id is what segments are tagged with and what
     * becomes the selected segment on leg pages.
     */
    private class Leg {
        private String name;
        private String id;
        private String imgSrc;
        private String content;

        /**
         * The last entry of this list decides where the leg's segment ends in
         * calculateSegmentIndeces3.
         */
        private PointsOfInterests pointsOfInterests;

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
     * Matches the page's nesting, where the list of POIs sits under a pointOfInterest key inside
     * pointsOfInterests.
     */
    private class PointsOfInterests {
        private List<PointOfInterest> pointOfInterest = new ArrayList<>();

        public List<PointOfInterest> getPointOfInterest() {
            return pointOfInterest;
        }

        public void setPointOfInterest(List<PointOfInterest> pointOfInterest) {
            this.pointOfInterest = pointOfInterest;
        }
    }

    /**
     * Its type and id together form one type|id entry of the POI fetch's idlist, and its id alone
     * is matched against location ids and fetched POI ids.
     */
    private class PointOfInterest {
        private String type;
        private String content;
        private String id;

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
     * Serialized by setPathInfo for the page's pathCalculated: overview holds the trip totals and
     * legs one LegInfo per segment.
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

        public List<LegInfo> getLegs() {
            return legs;
        }

        public void setLegs(List<LegInfo> legs) {
            this.legs = legs;
        }
    }

    /**
     * Trip totals as display text, or "Network Error" in both fields after a failed details
     * request.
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
     * One segment's route time and distance text, or "-" where the route gave none.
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
     * Parsed from dt_pageChanged; page names acted on are REGIONS, DRIVETRIPLIST,
     * DRIVETRIPOVERVIEW and DRIVETRIPLEG, and header becomes the toolbar title.
     */
    private class PageInfo {
        private String page;
        private String header;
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
     * Fetches all POIs of a trip in one request on a background thread, then on the main thread
     * adds each returned POI as a map marker tagged with the id of the leg that lists it.
     */
    private class GetMultiPois extends AsyncTask<DriveTripInfo, String, PoiFetchV2> {

        Context context;
        PoiFetchV2 fetchedPoiFetch = null;
        String club;

        public GetMultiPois(Context context) {
            super();
            this.context = context;
            // The club code is read when the task is built, on the calling thread, and sent as the
            // club query parameter.
            this.club = Club.getInstance(context).getClubcode();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected PoiFetchV2 doInBackground(DriveTripInfo... params) {

            fetchedPoiFetch = null;

            if (!(params == null || params.length <= 0)) {
                DriveTripInfo driveTripInfo = params[0];
                if (driveTripInfo != null && driveTripInfo.getLegs() != null && driveTripInfo.getLegs().size() > 0) {

                    String idList = null;
                    // Builds a comma-terminated list across all legs in order, e.g. two POIs of
                    // types A and B with ids 1 and 2 give "A|1,B|2,"; legs without POIs add
                    // nothing.
                    for (Leg leg : driveTripInfo.getLegs()) {
                        if (!(leg.getPointsOfInterests() == null || leg.getPointsOfInterests().getPointOfInterest() == null)) {

                            for (PointOfInterest pointOfInterest : leg.getPointsOfInterests().getPointOfInterest()) {

                                if (idList == null) {
                                    idList = pointOfInterest.getType() + "|" + pointOfInterest.getId() + ",";
                                } else {
                                    idList += pointOfInterest.getType() + "|" + pointOfInterest.getId() + ",";
                                }
                            }
                        }
                    }

                    // With no POIs in any leg no request is made and the result stays null.
                    if (idList != null) {

                        Uri.Builder uriBuilder = new Uri.Builder();
                        // Only the authority is taken from the stub.server.url property or its
                        // default; the scheme is always http and the path tdrl/ttp, with the query
                        // values appended and encoded by Uri.Builder.
                        uriBuilder.scheme("http").encodedAuthority(Uri.parse(System.getProperty("stub.server.url", "http://tdr.travelinfo.example")).getEncodedAuthority()).appendPath("tdrl").appendPath("ttp");
                        uriBuilder.appendQueryParameter("UserName", "MOBILECLIENT");
                        uriBuilder.appendQueryParameter("club", this.club);
                        uriBuilder.appendQueryParameter("imagetypelist", "v");
                        uriBuilder.appendQueryParameter("uniquepoilist", "Y");
                        uriBuilder.appendQueryParameter("idlist", idList);

                        OkHttpClient client = new OkHttpClient();
                        Request request = new Request.Builder().url(uriBuilder.toString()).build();

                        try {
                            // A synchronous call, made here because doInBackground runs off the
                            // main thread; IO and JSON parse errors are printed and leave the
                            // result null.
                            Response response = client.newCall(request).execute();

                            if (response != null && response.body() != null && response.body().toString() != null) {
                                Gson gson = new Gson();
                                fetchedPoiFetch = gson.fromJson(response.body().string(), PoiFetchV2.class);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return fetchedPoiFetch;
        }

        /**
         * Returns the id of the first leg whose POI list contains this POI's id, or null when none
         * does; only ids are compared, not POI types.
         */
        private String getLegId(Poi poi) {
            if (DriveTripsFragmentV2.this.driveTripInfo != null) {
                for (Leg leg : DriveTripsFragmentV2.this.driveTripInfo.getLegs()) {
                    if (leg != null && leg.getPointsOfInterests() != null && leg.getPointsOfInterests().getPointOfInterest() != null) {
                        for (PointOfInterest pointOfInterest : leg.getPointsOfInterests().getPointOfInterest()) {
                            if (poi.getId().equals(pointOfInterest.getId())) {
                                return leg.getId();
                            }
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(final PoiFetchV2 result) {
            super.onPostExecute(result);
            DriveTripsFragmentV2.this.poiFetchV2 = result;

            if (DriveTripsFragmentV2.this.poiFetchV2 != null && result.getPois() != null) {
                for (Poi poi : DriveTripsFragmentV2.this.poiFetchV2.getPois()) {
                    String legId = getLegId(poi);
                    driveTripsMapMarkerPoiItemsManager.addMarkerPoiItem(new MarkerPoiItem(null, poi, legId), null);
                }
            }

        }
    }
}
