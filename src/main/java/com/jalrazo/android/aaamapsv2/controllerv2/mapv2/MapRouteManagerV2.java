/*
 * Draws the current itinerary route on the map as pin markers for each non-via stop, a polyline
 * split into chunks of limited size, and one movable maneuver-point marker. setAAAMapsController
 * must run first, because it fetches the two repositories that every later step reads. onInitMap
 * then either routes to a pending coordinate or loads the saved route file, and starts a local
 * broadcast receiver that can reload the route or move the maneuver marker. onContentShared
 * fetches a shared route from the server, stores it as the current itinerary and opens the routing
 * dialog. The marker list, the polyline list and the marker-id bitmap cache are shared by drawing,
 * hit-testing and clearing, and onClose empties them.
 */
package com.jalrazo.android.aaamapsv2.controllerv2.mapv2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.model.SharedContentEvent;
import com.jalrazo.android.aaamaps.model.geo.GeocodedLocation;
import com.jalrazo.android.aaamaps.model.geo.LatLong;
import com.jalrazo.android.aaamaps.model.geo.MapCameraBounds;
import com.jalrazo.android.aaamaps.model.map.BusinessCard;
import com.jalrazo.android.aaamaps.model.map.ItemDistance;
import com.jalrazo.android.aaamaps.model.mytrips.Location;
import com.jalrazo.android.aaamaps.model.routing.SharedRouteEvent;
import com.jalrazo.android.aaamaps.util.DistanceUnits;
import com.jalrazo.android.aaamaps.util.GlobalUtilities;
import com.jalrazo.android.aaamaps.util.UIUtils;
import com.jalrazo.android.aaamaps.view.builder.SearchLocationCardViewBuilder;
import com.jalrazo.android.aaamaps.view.builder.ViewBuilder;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.DialogFragmentListenerV2;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.routingv2.RouteSharingFragmentV2;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.routingv2.RoutingFragmentV2;
import com.jalrazo.android.aaamapsv2.modelsv2.mytripsv2.RouteDetailsResponseV2;
import com.jalrazo.android.aaamapsv2.modelsv2.routingv2.AddressLocationV2;
import com.jalrazo.android.aaamapsv2.modelsv2.routingv2.ItineraryV2;
import com.jalrazo.android.aaamapsv2.modelsv2.routingv2.RouteV2;
import com.jalrazo.android.aaamapsv2.repositoryv2.currentroutev2.CurrentItineraryRouteRepoV2;
import com.jalrazo.android.aaamapsv2.repositoryv2.itineraryv2.CurrentItineraryRepoV2;
import com.jalrazo.android.aaamapsv2.repositoryv2.mylocationv2.MyLocationRepoV2;
import com.jalrazo.android.aaamapsv2.servicev2.myroutev2.RouteManagerAPIV2;
import com.jalrazo.android.common.util.Strings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Map sub-manager for route display; it keeps its own marker and polyline handles so that
 * clearRoute can remove exactly what it added.
 */
public class MapRouteManagerV2 extends MapManagerV2 {

    private static final String TAG = MapRouteManagerV2.class.getSimpleName();
    /**
     * Maximum number of points handed to one Polyline; longer routes are split into several
     * polylines that share their joining point.
     */
    private static final int PolyLine_Point_Limit = 1000;
    private CurrentItineraryRouteRepoV2 currentItineraryRouteRepo;
    private CurrentItineraryRepoV2 currentItineraryRepo;
    /**
     * Pins for origin, stopovers and destination, in itinerary order; read by the hit-test methods
     * and emptied by clearRoute.
     */
    private List<Marker> routePointMarkers = new LinkedList<Marker>();
    /**
     * Every polyline chunk added for the current route, kept so that all chunks can be removed
     * together.
     */
    private List<Polyline> routeSegmentPolylines = new LinkedList<Polyline>();
    /**
     * Only one maneuver marker exists at a time; the receiver removes the old one before adding
     * the next.
     */
    private Marker maneuverPtMarker;

    /**
     * Id of the last shared route that loaded successfully, used to skip repeat events for the
     * same route; it is reset when no saved route file exists.
     */
    private String lastSharedRouteId;

    /**
     * Action the receiver is registered for; the two constants below are boolean extra keys on
     * that intent.
     */
    public static String Update_Route = "Update_Route";
    public static String Refresh_Route = "Refresh_Route";
    public static String Refresh_Maneuver_Pt = "Refresh_Maneuver_Pt";

    /**
     * The leading pair in the color string is the alpha channel, so the route line is drawn partly
     * transparent.
     */
    public static int POLYLINE_COLOR = Color.parseColor("#A02b60de");
    public static float POLYLINE_Z_INDEX = 2f;
    public static float POLYLINE_WIDTH = 14f;
    /**
     * Padding around the route bounds when zooming, converted to pixels for the screen density
     * before use.
     */
    public static int routeExtendsPaddingDp = 120;

    /**
     * Pin bitmaps keyed by Marker id, so the bubble card for a tapped pin can show the same image
     * as its map icon.
     */
    private HashMap<String, Bitmap> routePointMarkerBitmapCache = new HashMap<String, Bitmap>();

    /**
     * Returning false keeps hidden markers in whatever processing the base manager applies.
     */
    @Override
    protected boolean shouldexcludeHiddenMarkers() {
        return false;
    }


    /**
     * Besides storing the controller, this looks up both itinerary repositories from the
     * application context; the lifecycle and route methods below dereference them, so this must
     * run before onInitMap or onClose.
     */
    @Override
    public void setAAAMapsController(AAAMapsControllerV2 AAAMapsController) {
        super.setAAAMapsController(AAAMapsController);
        currentItineraryRouteRepo = (CurrentItineraryRouteRepoV2) AAAMapsController.getAaaMapsApplicationContext().getCurrentItineraryRouteRepoV2();
        currentItineraryRepo = (CurrentItineraryRepoV2) AAAMapsController.getAaaMapsApplicationContext().getCurrentItineraryRepoV2();
    }

    /**
     * Left empty: the first-load flag is set by the route-loading paths through
     * setFirstLoadComplete, once a route is drawn and zoomed, a load fails, or no route file
     * exists.
     */
    @Override
    public void firstLoadComplete() {
        //is not called here, when route is loaded call setFirstLoadComplete
    }

    /**
     * Wipes the persisted itinerary, the persisted route and the drawn route, in that order. An
     * exception in any step is printed and swallowed, and the steps after it do not run.
     */
    private void clearSavedRouteItineraryIfExists() {
        try {
            currentItineraryRepo.clearItinerary();
            currentItineraryRouteRepo.clearRoute();
            clearRoute();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns true whenever a route file exists, even though the file loads asynchronously and may
     * still fail. The map is cleared first in both branches, so calling this again redraws from
     * the file without duplicating markers or polylines.
     */
    private boolean displaySavedRouteIfExists() {
        boolean result = false;
        boolean hasRouteFile = currentItineraryRouteRepo.hasRouteFile();
        clearRoute();
        if (hasRouteFile) {
            result = true;
            currentItineraryRouteRepo.loadRouteFile(context, new CurrentItineraryRouteRepoV2.LoadItineraryRouteCallback() {
                @Override
                public void onRouteLoaded(RouteV2 route) {
                    // The callback can arrive after the fragment's activity is gone; nothing is
                    // drawn unless the controller, its view and the attached activity are all
                    // present.
                    if (getAAAMapsController() != null && getAAAMapsController().getFragmentView() != null && getAAAMapsController().getFragmentView().isActivityAttached()) {
                        if (route != null) {
                            addMarkers(route);
                            addRoutePolyLine(route);
                            // Zooming needs at least two itinerary entries with both an origin and
                            // a destination; a one-point route is drawn but the camera stays where
                            // it is and the first-load flag is not set here.
                            if (route.getItinerary().size() > 1) {
                                AddressLocationV2 addressLocationV2Start = route.getItinerary().getOrigin();
                                AddressLocationV2 addressLocationV2End = route.getItinerary().getDestination();
                                if (addressLocationV2Start != null && addressLocationV2End != null) {
                                    LatLngBounds lb = route.getRouteBounds();
                                    if (lb != null) {
                                        int padding = GlobalUtilities.getPixelsFromDp(context, routeExtendsPaddingDp);
                                        getAAAMapsController().zoomToLatLngBounds(lb, padding, false);
                                        setFirstLoadComplete(true);
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onRouteLoadedError() {
                    setFirstLoadComplete(true);
                }
            });
        } else {
            // With no saved route, a later share of the same route id must be fetched again, so
            // the dedupe id is cleared.
            lastSharedRouteId = null;
            setFirstLoadComplete(true);
        }
        return result;
    }

    @Override
    public void loadBlankPois() {
        //not used
    }

    @Override
    public void onCameraChange(float newZoom, MapCameraBounds mapCameraBounds) {
        //not used
    }

    /**
     * A pending route-to coordinate wins over the saved route file; the receiver is started in
     * both cases.
     */
    @Override
    public void onInitMap(Object initializationBundle) {
        boolean routed = routeToPendingLocationIfExists();
        if (!routed) {
            displaySavedRouteIfExists();
        }
        startListening();
    }

    /**
     * Returns true as soon as a pending coordinate exists, even though the actual routing may
     * happen on a later retry.
     */
    private boolean routeToPendingLocationIfExists() {
        boolean result = false;
        LatLng pendingRouteToLocation = currentItineraryRouteRepo.getPendingRouteToLocation();
        if (pendingRouteToLocation != null) {
            result = true;
            routeToPendingLocation(pendingRouteToLocation);
        }
        return result;
    }

    /**
     * Routing needs the user's own location, so if MyLocationRepoV2 has no last fix yet this
     * reposts itself on the main looper every 500 ms. It stops after maxTries retries, six
     * attempts in all with the first. Only on success is the pending coordinate cleared from the
     * repository and the counter reset to 0.
     */
    private void routeToPendingLocation(final LatLng pendingRouteToLocation) {
        boolean result = false;
        try {
            MyLocationRepoV2 myLocationRepoV2 = (MyLocationRepoV2) getAAAMapsController().getAaaMapsApplicationContext().getMyLocationRepoV2();
            if (myLocationRepoV2 != null) {
                if (myLocationRepoV2.getLastLatLng() != null) {
                    getAAAMapsController().getFragmentView().mapRouteToCoordinate(pendingRouteToLocation);
                    currentItineraryRouteRepo.setPendingRouteToLocation(null);
                    result = true;
                    triesCounter = 0;
                }
            }

            if (!result) {
                if (triesCounter < maxTries) {
                    triesCounter ++;
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            routeToPendingLocation(pendingRouteToLocation);
                        }
                    }, 500);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onMapSubMarkerManagerLoadComplete(String message) {

    }

    @Override
    public void onMapSubMarkerManagerMessage(String message) {

    }

    /**
     * Every close removes the drawn route and unregisters the receiver; only a final close also
     * deletes the stored itinerary and route.
     */
    @Override
    public void onClose(boolean isFinalClose) {
        clearRoute();
        stopListening();
        if (isFinalClose) {
            clearSavedRouteItineraryIfExists();
        }
    }

    /**
     * Scans the route pins for the nearest one strictly inside radiusM metres. The ItemDistance
     * holds a null distance when no pin qualifies, and the class name tags which manager produced
     * it. Example: pins at 30 m and 80 m with a radius of 50 give 30; with a radius of 30 neither
     * qualifies and the distance is null. On equal distances the earlier pin in the list is kept.
     */
    @Override
    public ItemDistance getClosestDistanceToLatLng(LatLng latLng, Float radiusM, boolean returnMyLocationFoundOnly) {
        Float closestDisctanceToLatLng = null;
        if (routePointMarkers.size() > 0) {
            for (Marker mark : routePointMarkers) {
                if (mark != null && mark.getPosition() != null) {
                    Float currentDisctancceToLatLng = GlobalUtilities.getDistanceBetweenPoint(mark.getPosition(), latLng, DistanceUnits.METERS);
                    if (currentDisctancceToLatLng < radiusM) {
                        if (closestDisctanceToLatLng == null) {
                            closestDisctanceToLatLng = currentDisctancceToLatLng;
                        } else if (currentDisctancceToLatLng < closestDisctanceToLatLng) {
                            closestDisctanceToLatLng = currentDisctancceToLatLng;
                        }
                    }
                }
            }
        }
        ItemDistance result = new ItemDistance(closestDisctanceToLatLng, MapRouteManagerV2.class.getSimpleName());
        return result;
    }

    /**
     * Same strict-radius nearest search as getClosestDistanceToLatLng, but it returns the Marker
     * itself, or null when nothing is within radiusM.
     */
    private Marker getClosestMarker(LatLng latLng, Float radiusM) {
        Float closestDisctanceToLatLng = null;
        Marker closetMarker = null;
        if (routePointMarkers.size() > 0) {
            for (Marker mark : routePointMarkers) {
                if (mark != null && mark.getPosition() != null) {
                    Float currentDisctancceToLatLng = GlobalUtilities.getDistanceBetweenPoint(mark.getPosition(), latLng, DistanceUnits.METERS);
                    if (currentDisctancceToLatLng < radiusM) {
                        if (closestDisctanceToLatLng == null) {
                            closestDisctanceToLatLng = currentDisctancceToLatLng;
                            closetMarker = mark;
                        } else if (currentDisctancceToLatLng < closestDisctanceToLatLng) {
                            closestDisctanceToLatLng = currentDisctancceToLatLng;
                            closetMarker = mark;
                        }
                    }
                }
            }
        }
        return closetMarker;
    }

    /**
     * Builds the bubble card for the pin nearest the touch point. The marker title, which
     * addMarker set to the stop's address, becomes the single-line address and the name, and the
     * pin's cached bitmap is reused as the card image. Returns null when no pin is in range or the
     * activity is detached.
     */
    @Override
    public ViewBuilder getMapBubbleViewBuilder(LatLng latLng, Float radiusM, String staticMapKey) {
        ViewBuilder result = null;
        if (getAAAMapsController() != null && getAAAMapsController().getFragmentView() != null && getAAAMapsController().getFragmentView().isActivityAttached()) {
            Marker closetMarker = getClosestMarker(latLng, radiusM);
            if (closetMarker != null) {
                GeocodedLocation geoLocation = new GeocodedLocation();
                String title = closetMarker.getTitle();
                geoLocation.setSingleLineAddress(title);
                geoLocation.setLat(String.valueOf(closetMarker.getPosition().latitude));
                geoLocation.setLng(String.valueOf(closetMarker.getPosition().longitude));
                geoLocation.setNameFromAddress();
                AAAMapsApplicationContext aaaApplicationContext = getAAAMapsController().getAaaMapsApplicationContext();
                SearchLocationCardViewBuilder temp = new SearchLocationCardViewBuilder(aaaApplicationContext, geoLocation, null);
                temp.setViewParent(null).setConvertView(null).setBtnBottomLeft2TextResId(R.string.route).setBtnBottomMiddleTextResId(R.string.clear)
                        .setBtnBottomRightTextResId(R.string.save).setBackGroundButtonBarColorResId(R.color.aaa_light_gray)
                        .setOffsetType1(BusinessCard.OFFSET_TYPE.PIN).setBitmap1(routePointMarkerBitmapCache.get(closetMarker.getId())).setBackGroundColorResId(R.color.white);
                // The GeocodedLocation is attached as the tag so that whoever handles the card's
                // buttons can read the chosen stop back.
                temp.setTag(geoLocation);
                result = temp;
            }
        }
        return result;
    }

    /**
     * Removes the maneuver marker, every route pin with its cached bitmap, and every polyline
     * chunk from the map. It then empties the lists, so the next draw starts from nothing.
     */
    private void clearRoute() {
        if (maneuverPtMarker != null) {
            maneuverPtMarker.remove();
        }
        if (routePointMarkers != null) {
            for (Marker mark : routePointMarkers) {
                if (mark != null) {
                    mark.remove();
                }
            }
            routePointMarkers.clear();
            routePointMarkerBitmapCache.clear();
        }
        for (Polyline polylineSegment : routeSegmentPolylines) {
            polylineSegment.remove();
        }
        routeSegmentPolylines.clear();
    }

    /**
     * Each inner list is one point stored longitude first, latitude second. The inOn flag flips
     * after every point and is not reset between segment lists, so only the 1st, 3rd, 5th… point
     * of the whole route is drawn. Each time 1000 points have gathered they are flushed as one
     * polyline, and the last flushed point is kept. The next kept point is preceded by that
     * carried point, so the chunks join without a gap. Example: 2500 kept points give chunks of
     * 1000, 1000 (1 carried + 999) and 502 (1 carried + 501) points.
     */
    private void addRoutePolyLine(RouteV2 route) {
        boolean inOn = true;
        Float lastNullLat = null;
        Float lastNullLng = null;
        List<LatLng> linePts = new LinkedList<LatLng>();
        for (List<List<Float>> lineSegLists : route.getRoutePts()) {
            for (List<Float> latLngs : lineSegLists) {
                if (inOn) {
                    if (lastNullLat != null && lastNullLng != null) {
                        linePts.add(new LatLng(lastNullLat, lastNullLng));
                        lastNullLat = null;
                        lastNullLng = null;
                    }
                    float lat = latLngs.get(1);
                    float lng = latLngs.get(0);
                    linePts.add(new LatLng(lat, lng));
                    // The size cannot be 0 here, because a point was just added, so this fires
                    // only when a chunk is truly full.
                    if (linePts.size() % PolyLine_Point_Limit == 0) {
                        lastNullLat = lat;
                        lastNullLng = lng;
                        addLinePointsToMap(linePts);
                    }
                }
                if (!inOn) {
                    inOn = true;
                } else {
                    inOn = false;
                }
            }
        }
        // Flushes the final partial chunk. If the last point exactly filled a chunk, the list is
        // already empty and no extra polyline is made.
        if (linePts.size() > 0) {
            addLinePointsToMap(linePts);
        }
        Log.d(TAG, "Segment Count " + routeSegmentPolylines.size());
    }

    /**
     * Clears the caller's list in place after adding it, which is why addRoutePolyLine's running
     * list restarts empty after each flush. The returned Polyline is stored so that clearRoute can
     * remove it.
     */
    private void addLinePointsToMap(List<LatLng> linePts) {
        PolylineOptions polyLineOptions = new PolylineOptions();
        polyLineOptions.color(POLYLINE_COLOR);
        polyLineOptions.width(POLYLINE_WIDTH);
        polyLineOptions.zIndex(POLYLINE_Z_INDEX);
        for (LatLng latLng : linePts) {
            polyLineOptions.add(latLng);
        }
        routeSegmentPolylines.add(getAAAMapsController().addPolyLine(polyLineOptions));
        linePts.clear();
    }

    /**
     * Walks indices 0 to stopovers + vias + 1, the two extra slots being origin and destination.
     * Example: 1 stopover and 2 vias check 5 indices. Via points get no pin. A null location at
     * any index is skipped, and a single toast is then shown if the activity is still attached.
     */
    private void addMarkers(RouteV2 route) {
        Log.e(TAG, "syncPins() called");
        if (route != null) {
            if (route.itinerary.getOrigin() == null) {
                Log.e(TAG, "route.getOrigin() == null ");
            } else {
                int stops = route.itinerary.getStopoverCount();
                Log.e(TAG, "stopoverCount is " + stops);
                stops += route.itinerary.getViaCount();
                Log.e(TAG, "stopover + via count is " + stops);
                stops += 2;
                boolean passedNull = false;
                for (Integer i = 0; i < stops; i++) {
                    AddressLocationV2 temp = route.itinerary.getLocAtIndex(i);
                    if (temp != null) {
                        Log.v(TAG, "loc at index " + i + " is " + temp.getAddress());
                        if (!temp.isVia()) {
                            routePointMarkers.add(addMarker(route.itinerary, i));
                        }
                    } else {
                        passedNull = true;
                    }
                }
                if (passedNull) {
                    if (getAAAMapsController() != null && getAAAMapsController().getFragmentView() != null && getAAAMapsController().getFragmentView().isActivityAttached()) {
                        Toast.makeText(getAAAMapsController().getFragmentView().getHostActivity(), "One or more markers could not be added to the map.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * Creates one route pin with the stop's address as title and its name as snippet, and records
     * the pin's bitmap under the new marker's id for the bubble card. The icon and the cached
     * bitmap are built by separate calls, so each decodes the drawable on its own.
     */
    private Marker addMarker(ItineraryV2 itinerary, int index) {
        AAAMapsControllerV2 AAAMapsController = getAAAMapsController();
        AddressLocationV2 tempItem = itinerary.getLocAtIndex(index);
        MarkerOptions nearbyLocationMarkerOptions = new MarkerOptions().position(tempItem.getSpotLocation().getLatLng()).title(tempItem.getAddress()).snippet(tempItem.getName()).
                zIndex(1.0F).icon(getIconForRoutePoint(itinerary, index));
        Marker rmMarker = AAAMapsController.addMarker(nearbyLocationMarkerOptions);
        rmMarker.showInfoWindow();
        routePointMarkerBitmapCache.put(rmMarker.getId(), getBitmapForRoutePoint(itinerary, index));
        return rmMarker;
    }

    /**
     * Picks the drawable by pin type: 0 is start, 3 is finish, and 1, 2 or any other value is a
     * generic point. Only generic points get their stop number drawn on them. The drawable is
     * looked up by name at runtime, so renaming the resource breaks this lookup without any
     * compile error.
     */
    private BitmapDescriptor getIconForRoutePoint(ItineraryV2 itinerary, int index) {
        Bitmap b = null;
        Resources res = context.getResources();
        int intendedUse = itinerary.getPinType(index);
        String resourceName = "route_point";
        int resourceId = 0;
        switch (intendedUse) {
            case 0:
                resourceName = "route_start";
                break;
            case 1:
                resourceName = "route_point";
                break;
            case 2:
                resourceName = "route_point";
                break;
            case 3:
                resourceName = "route_finish";
                break;
            default:
                resourceName = "route_point";
        }
        resourceId = res.getIdentifier(resourceName, "drawable", context.getPackageName());
        if ("route_point".equals(resourceName)) {
            String stopNumberStr = getNoneViaCountOrder(index, itinerary);
            b = drawTextToBitmap(context, resourceId, stopNumberStr);
        } else {
            b = getBitmapFromResourceId(context, resourceId);
        }
        BitmapDescriptor bmd = BitmapDescriptorFactory.fromBitmap(b);
        return bmd;
    }

    /**
     * Returns the same image as getIconForRoutePoint but as a plain Bitmap, for the bubble card
     * cache. The two must keep the same pin-type mapping, or the card image will differ from the
     * map pin.
     */
    private Bitmap getBitmapForRoutePoint(ItineraryV2 itinerary, int index) {
        Bitmap result = null;
        Resources res = context.getResources();
        int intendedUse = itinerary.getPinType(index);
        String resourceName = "route_point";
        int resourceId = 0;
        switch (intendedUse) {
            case 0:
                resourceName = "route_start";
                break;
            case 1:
                resourceName = "route_point";
                break;
            case 2:
                resourceName = "route_point";
                break;
            case 3:
                resourceName = "route_finish";
                break;
            default:
                resourceName = "route_point";
        }
        resourceId = res.getIdentifier(resourceName, "drawable", context.getPackageName());
        if ("route_point".equals(resourceName)) {
            String stopNumberStr = getNoneViaCountOrder(index, itinerary);
            result = drawTextToBitmap(context, resourceId, stopNumberStr);
        } else {
            result = getBitmapFromResourceId(context, resourceId);
        }
        return result;
    }

    /**
     * Stop number shown on a pin: the index minus the number of via entries before it, so vias do
     * not use up numbers. Example: for origin, via, stop, destination, the stop at index 2 has one
     * via before it and shows "1". The loop reads entries 0 to position - 1 only, so the entry at
     * position itself is never counted.
     */
    private static String getNoneViaCountOrder(int position, ItineraryV2 itinerary) {
        int viaCount = 0;
        int currentPos = 0;
        while (currentPos < position) {
            AddressLocationV2 addressLocationV2 = itinerary.get(currentPos);
            if (addressLocationV2.isVia()) {
                viaCount ++;
            }
            currentPos ++;
        }
        String numberStr = String.valueOf(position - viaCount);
        return numberStr;
    }

    private Bitmap getBitmapFromResourceId(Context context, int resourceId) {
        Resources resources = context.getResources();
        Bitmap bitmap = BitmapFactory.decodeResource(resources, resourceId);
        return bitmap;
    }

    /**
     * Decodes the drawable, makes a mutable copy because resource bitmaps cannot be drawn on, and
     * paints white bold text sized 20 dp. A null text returns the plain mutable copy.
     */
    private Bitmap drawTextToBitmap(Context context, int resourceId, String text) {
        Resources resources = context.getResources();
        float scale = resources.getDisplayMetrics().density;
        Bitmap bitmap = BitmapFactory.decodeResource(resources, resourceId);
        Bitmap.Config bitmapConfig = bitmap.getConfig();
        // set default bitmap config if none
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        // resource bitmaps are imutable,
        // so we need to convert it to mutable one
        bitmap = bitmap.copy(bitmapConfig, true);
        if (text != null) {
            Canvas canvas = new Canvas(bitmap);
            // new antialiased Paint
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // text color - white
            paint.setColor(Color.rgb(255, 255, 255));
            // text size in pixels
            paint.setTextSize((int) (20 * scale));
            // bold text
            paint.setFakeBoldText(true);

            // draw text near the Canvas center
            Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);
            // Places the text at 40% rather than 50% of the free space, so it sits left of and
            // above true center. Example: a 100×120 bitmap with 20×28 text bounds gives x =
            // round(80 × 0.4) = 32 and y = round(148 × 0.4) = 59, where y is the text baseline.
            int x = (int) Math.round((bitmap.getWidth() - bounds.width()) * .4);
            int y = (int) Math.round((bitmap.getHeight() + bounds.height()) * .4);

            canvas.drawText(text, x, y, paint);
        }
        return bitmap;
    }

    /**
     * Attempt counter for routeToPendingLocation's retries; it is reset only when routing
     * succeeds.
     */
    private int triesCounter = 0;
    private int maxTries = 5;

    /**
     * Maneuver icon, built on first use and reused for every later maneuver marker.
     */
    BitmapDescriptor maneuverPtDescriptor = null;
    /**
     * Handles Update_Route broadcasts, which carry one of two flags. Refresh_Route reloads the
     * saved route file, which clears and redraws the pins and line. Otherwise Refresh_Maneuver_Pt
     * replaces the maneuver marker at the intent's "lat" and "lng" extras, which default to 0 when
     * missing. The route flag is checked first, so an intent carrying both only refreshes the
     * route.
     */
    private BroadcastReceiver routeMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getAAAMapsController() != null && getAAAMapsController().getFragmentView() != null && getAAAMapsController().getFragmentView().isActivityAttached()) {
                boolean result = intent.getBooleanExtra(Refresh_Route, false);
                if (result) {
                    displaySavedRouteIfExists();
                } else {
                    result = intent.getBooleanExtra(Refresh_Maneuver_Pt, false);
                    if (result) {
                        if (maneuverPtDescriptor == null) {
                           maneuverPtDescriptor = UIUtils.drawableToBitmapDescriptor(MapRouteManagerV2.this.context, R.drawable.maneuver_point);
                        }
                        if (maneuverPtMarker != null) {
                            maneuverPtMarker.remove();
                        }
                        double lat = intent.getDoubleExtra("lat", 0);
                        double lng = intent.getDoubleExtra("lng", 0);
                        LatLng latLng = new LatLng(lat, lng);
                        MarkerOptions mo = new MarkerOptions().position(latLng).title(null).icon(maneuverPtDescriptor).snippet(null);
                        // Centers the icon on the coordinate instead of using the default
                        // bottom-center pin anchor.
                        mo.anchor(.5f, .5f);
                        AAAMapsControllerV2 AAAMapsController = getAAAMapsController();
                        if (AAAMapsController != null) {
                            maneuverPtMarker = AAAMapsController.addMarker(mo);
                        }
                    }
                }
            }
        }
    };

    /**
     * Registered with the app-local LocalBroadcastManager, so only broadcasts sent inside this
     * process reach the receiver. onInitMap registers it and onClose unregisters it.
     */
    public void startListening() {
        LocalBroadcastManager.getInstance(context).registerReceiver(routeMessageReceiver, new IntentFilter(Update_Route));
    }

    public void stopListening() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(routeMessageReceiver);
    }

    /**
     * Only SharedRouteEvent instances with a non-empty route id different from the last
     * successfully loaded one are fetched. A failed fetch leaves lastSharedRouteId unchanged, so
     * the same id can be tried again.
     */
    @Override
    public void onContentShared(SharedContentEvent sharedContentEvent) {
        if (sharedContentEvent instanceof SharedRouteEvent) {
            final SharedRouteEvent sharedRouteEvent = (SharedRouteEvent) sharedContentEvent;
            final String routeid = sharedRouteEvent.getRouteid();

            if (Strings.notEmpty(routeid) && !routeid.equals(lastSharedRouteId)) {
                Toast.makeText(getAAAMapsController().getFragmentView().getHostActivity(), R.string.retrieving_shared_route_message, Toast.LENGTH_LONG).show();
                try {
                    // The callbacks are wrapped in runOnUiThread because toasts, repository writes
                    // and fragment transactions below need the UI thread.
                    RouteManagerAPIV2.getRouteDetails(new RouteManagerAPIV2.RouteDetailsResultListenerV2() {
                        @Override
                        public void success(final RouteDetailsResponseV2 routeDetailsResponse) {
                            if (getAAAMapsController() != null && getAAAMapsController().getFragmentView() != null && getAAAMapsController().getFragmentView().isActivityAttached()) {
                                getAAAMapsController().getFragmentView().getHostActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Attachment is checked again inside the Runnable, because
                                        // the activity can detach between posting and running.
                                        if (getAAAMapsController() != null && getAAAMapsController().getFragmentView() != null && getAAAMapsController().getFragmentView().isActivityAttached()) {
                                            if (routeDetailsResponse != null) {
                                                // A return code of "0" is treated as success; any
                                                // other code, or a null response, shows the generic
                                                // route error toast.
                                                if ("0".equals(routeDetailsResponse.getRetCode())) {
                                                    ItineraryV2 itinerary = new ItineraryV2();
                                                    for (Location location : routeDetailsResponse.getLocations()) {
                                                        String lat = location.getLat();
                                                        String lng = location.getLong();
                                                        // The via flag arrives as a string, and only the
                                                        // exact value "true" marks a via point.
                                                        boolean via = "true".equals(location.getVia()) ? true : false;
                                                        AddressLocationV2 aLoc;
                                                        // Coordinates are used only when both latitude and
                                                        // longitude strings are non-empty; otherwise the
                                                        // location is built from its address alone.
                                                        if (Strings.notEmpty(lat) && Strings.notEmpty(lng)) {
                                                            aLoc = new AddressLocationV2(via, location.getSingleLineAddress(), new LatLong(Double.valueOf(lat), Double.valueOf(lng)));
                                                        } else {
                                                            aLoc = new AddressLocationV2(via, location.getSingleLineAddress());
                                                        }
                                                        aLoc.updateNameIfNotExists();
                                                        itinerary.add(aLoc);
                                                    }
                                                    // The assembled itinerary is tidied with
                                                    // collapseItinerary and removeEmptyLocations before
                                                    // it is saved or shown.
                                                    itinerary.collapseItinerary();
                                                    itinerary.removeEmptyLocations();

                                                    itinerary.toJson();
                                                    try {
                                                        // Saving the itinerary to the repository is what
                                                        // later route loading reads; an IOException here is
                                                        // printed, and the dialog is still shown.
                                                        currentItineraryRepo.setItinerary(getAAAMapsController().getFragmentView().getHostActivity(), itinerary);
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    }
                                                    lastSharedRouteId = routeid;

                                                    // A fragment cannot be shown on a finishing
                                                    // activity, so the routing dialog is skipped in that
                                                    // case.
                                                    if (!getAAAMapsController().getFragmentView().getHostActivity().isFinishing()) {
                                                        RoutingFragmentV2 routingFragmentV2 = RoutingFragmentV2.newInstance(itinerary, RoutingFragmentV2.DirectionsType.ITINERARY);
                                                        routingFragmentV2.setSharedRouteOptions(sharedRouteEvent);
                                                        routingFragmentV2.setDialogFragmentListener(new DialogFragmentListenerV2() {
                                                            @Override
                                                            public void onDialogFragmentButtonClicked(int fragmentMessageId) {

                                                            }

                                                            @Override
                                                            public void onDialogFragmentMessage(Bundle fragmentMessage) {
                                                                // When the dialog reports "UpdateRoute", its whole
                                                                // bundle is forwarded as a "SHARE_ROUTE_AVALIABLE"
                                                                // local broadcast for whichever component listens
                                                                // for that action.
                                                                boolean hasUpdatedRoute = fragmentMessage.getBoolean("UpdateRoute");
                                                                if (hasUpdatedRoute && getAAAMapsController() != null && getAAAMapsController().getAaaMapsApplicationContext() != null && getAAAMapsController().getAaaMapsApplicationContext().getApplicationContext() != null) {
                                                                    Intent updateRouteIntent = new Intent("SHARE_ROUTE_AVALIABLE");
                                                                    updateRouteIntent.putExtras(fragmentMessage);
                                                                    LocalBroadcastManager.getInstance(getAAAMapsController().getAaaMapsApplicationContext().getApplicationContext()).sendBroadcast(updateRouteIntent);
                                                                }
                                                            }

                                                            @Override
                                                            public void onDialogFragmentMenuClicked(int menuItemId) {

                                                            }
                                                        });

                                                        try {
                                                            routingFragmentV2.show(getAAAMapsController().getFragmentView().getHostActivity().getSupportFragmentManager(), RoutingFragmentV2.ROUTING_FRAGMENT_TAG);
                                                        } catch (IllegalStateException e) {
                                                        }
                                                    }
                                                } else {
                                                    Toast.makeText(getAAAMapsController().getFragmentView().getHostActivity(), R.string.error_loading_route, Toast.LENGTH_LONG).show();
                                                }
                                            } else {
                                                Toast.makeText(getAAAMapsController().getFragmentView().getHostActivity(), R.string.error_loading_route, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void failure(Request request, final IOException e) {
                            if (getAAAMapsController() != null && getAAAMapsController().getFragmentView() != null && getAAAMapsController().getFragmentView().isActivityAttached()) {
                                getAAAMapsController().getFragmentView().getHostActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (e != null && e.getMessage() != null) {
                                            Toast.makeText(getAAAMapsController().getFragmentView().getHostActivity(), R.string.error_loading_route, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void failure(final String errorMessage) {
                            if (getAAAMapsController() != null && getAAAMapsController().getFragmentView() != null && getAAAMapsController().getFragmentView().isActivityAttached()) {
                                getAAAMapsController().getFragmentView().getHostActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (errorMessage != null) {
                                            Toast.makeText(getAAAMapsController().getFragmentView().getHostActivity(), errorMessage, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });
                            }
                        }
                    }, RouteSharingFragmentV2.SOCIAL_SHARING_USER_NAME, routeid);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, "Error Getting route details from the server");
                }
            }
        }
    }
}
