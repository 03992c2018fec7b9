/*
 * Draws a stored drive trip on the map and answers taps on its route pins. Once
 * setAAAMapsController has fetched the trip repository, onInitMap places a numbered marker at each
 * segment origin plus a finish marker, draws each segment's route as one or more polylines, and
 * zooms to the trip bounds. The markers kept in routePointMarkers and the bitmaps cached per
 * marker id are what the tap methods read later. getClosestDistanceToLatLng reports the nearest
 * pin within the radius, and getMapBubbleViewBuilder builds a location card for that pin. The
 * repository has to be set before onInitMap, because addTripToMap reads it without a null check.
 */
package com.jalrazo.android.aaamapsv2.controllerv2.mapv2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.model.geo.GeocodedLocation;
import com.jalrazo.android.aaamaps.model.map.BusinessCard;
import com.jalrazo.android.aaamaps.model.map.ItemDistance;
import com.jalrazo.android.aaamaps.util.DistanceUnits;
import com.jalrazo.android.aaamaps.util.GlobalUtilities;
import com.jalrazo.android.aaamaps.view.builder.SearchLocationCardViewBuilder;
import com.jalrazo.android.aaamaps.view.builder.ViewBuilder;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.modelsv2.drivetripsv2.SegmentV2;
import com.jalrazo.android.aaamapsv2.modelsv2.routingv2.AddressLocationV2;
import com.jalrazo.android.aaamapsv2.modelsv2.routingv2.ItineraryV2;
import com.jalrazo.android.aaamapsv2.modelsv2.routingv2.RouteV2;
import com.jalrazo.android.aaamapsv2.repositoryv2.drivetriproutev2.DriveTripRouteRepoV2;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MapDriveTripsRouteManagerChildV2 extends MapManagerV2 {

    private static final String TAG = MapDriveTripsRouteManagerChildV2.class.getSimpleName();

    /**
     * Style shared by every route polyline; addLinePointsToMap reads these values each time it
     * builds a line, so a change affects only lines drawn afterwards.
     */
    public static int POLYLINE_COLOR = Color.parseColor("#A02b60de");
    public static float POLYLINE_Z_INDEX = 2.0f;
    public static float POLYLINE_WIDTH = 14.0f;
    /**
     * Padding around the zoomed trip bounds, in dp; addTripToMap converts it to pixels for the
     * current screen before zooming.
     */
    static int tripExtendsPadding = 100;

    /**
     * Source of the trip segments and the selected segment id; it is only assigned in
     * setAAAMapsController.
     */
    private DriveTripRouteRepoV2 driveTripRouteRepo;


    @Override
    public void setAAAMapsController(AAAMapsControllerV2 aaaMapsController) {
        super.setAAAMapsController(aaaMapsController);
        // The cast requires the application context to supply a DriveTripRouteRepoV2, otherwise a
        // ClassCastException is thrown here.
        driveTripRouteRepo = (DriveTripRouteRepoV2) aaaMapsController.getAaaMapsApplicationContext().getDriveTripRouteRepoV2();
    }

    /**
     * addLinePointsToMap appends each drawn polyline here, one entry per chunk of a route.
     */
    private List<Polyline> routeSegmentPolylines = new LinkedList<Polyline>();
    //limit for the number of points to add to a single drive trip polyline.
    private int PolyLine_Point_Limit = 1000;


    /*
    POI Tap Logic react to POI tap.
     */
    private List<Marker> routePointMarkers = new LinkedList<Marker>();
    //cached for view builder.
    private Map<String, Bitmap> routePointMarkerBitmapCache = new HashMap<String, Bitmap>();



    @Override
    protected boolean shouldexcludeHiddenMarkers() { return false; }

    public MapDriveTripsRouteManagerChildV2() {}

    @Override
    public void firstLoadComplete() {

    }

    @Override
    public void loadBlankPois() {

    }

    @Override
    public void onMapSubMarkerManagerLoadComplete(String subManagerName) {

    }

    @Override
    public void onMapSubMarkerManagerMessage(String message) {

    }

    @Override
    public void onInitMap(Object initializationBundle) {
        // The initialization bundle is not read; the whole trip comes from the repository.
        addTripToMap();
    }


    /*
    POI Tap hit test for user tap
    @return ItemDistance for any POI near the tap.
    @return ItemDistance with a null distance if no POI was found.
     */
    @Override
    public ItemDistance getClosestDistanceToLatLng(LatLng centerLatLng, Float queryRadius, boolean myPlaceOnly) {
        // Stays null unless some marker lies strictly inside queryRadius, and a null distance in
        // the returned ItemDistance means this manager has nothing near the tap. Example: markers
        // 40 m and 25 m away with a 50 m radius give 25; with a 20 m radius the result is null.
        // myPlaceOnly is not consulted.
        Float lastClosestDistance = null;
        if (routePointMarkers.size() > 0) {
            for (Marker marker : routePointMarkers) {
                if (marker != null && marker.getPosition() != null) {
                    Float closestDistance = GlobalUtilities.getDistanceBetweenPoint(marker.getPosition(), centerLatLng, DistanceUnits.METERS);
                    //is the closest in being tested less than the radius?
                    if (closestDistance < queryRadius) {
                        //is this the closest yet?
                        if (lastClosestDistance == null) {
                            lastClosestDistance = closestDistance;
                        } else {
                            if (closestDistance < lastClosestDistance) {
                                lastClosestDistance = closestDistance;
                            }
                        }
                    }
                }
            }
        }
        return new ItemDistance(lastClosestDistance, MapDriveTripsRouteManagerChildV2.class.getSimpleName());
    }


    /**
     * Same nearest-within-radius search as getClosestDistanceToLatLng, but it returns the marker
     * itself, or null when none is strictly closer than queryRadius; i records whether a first hit
     * exists, so lastClosestDistance is never compared while it is still null.
     */
    private Marker getClosestMarker(LatLng centerLatLng, Float queryRadius) {
        int i = 0;
        Float lastClosestDistance = null;
        Marker closetMarker = null;
        if (routePointMarkers.size() > 0) {
            for (Marker marker : routePointMarkers) {
                if (marker != null && marker.getPosition() != null) {
                    Float closestDistance = GlobalUtilities.getDistanceBetweenPoint(marker.getPosition(), centerLatLng, DistanceUnits.METERS);
                    //is the closest in being tested less than the radius?
                    if (closestDistance < queryRadius) {
                        //is this the closest yet?
                        if (i == 0) {
                            closetMarker = marker;
                            lastClosestDistance = closestDistance;
                            i++;
                        } else {
                            if (closestDistance < lastClosestDistance) {
                                closetMarker = marker;
                                lastClosestDistance = closestDistance;
                            }
                        }
                    }
                }
            }
        }
        return closetMarker;
    }


    /*
    Returns the view builder for the business card costume ux user tapped on the map.
     */
    @Override
    public ViewBuilder getMapBubbleViewBuilder(LatLng centerLatLng, Float queryRadius, String tag) {
        // Null is returned when the controller, its fragment view or the attached activity is
        // missing, or when no route pin lies within queryRadius of the tap.
        SearchLocationCardViewBuilder searchLocationCardViewBuilder = null;
        if (getAAAMapsController() != null &&
                getAAAMapsController().getFragmentView() != null &&
                getAAAMapsController().getFragmentView().isActivityAttached()) {
            Marker closestMarker = getClosestMarker(centerLatLng, queryRadius);
            if (closestMarker != null) {
                GeocodedLocation geocodedLocation = new GeocodedLocation();
                // The card is built from the marker alone: its title holds the address set in
                // addMarker, and its coordinates become the strings GeocodedLocation stores.
                geocodedLocation.setSingleLineAddress(closestMarker.getTitle());
                geocodedLocation.setLat(String.valueOf(closestMarker.getPosition().latitude));
                geocodedLocation.setLng(String.valueOf(closestMarker.getPosition().longitude));
                AAAMapsApplicationContext aaaMapsApplicationContext = getAAAMapsController().getAaaMapsApplicationContext();
                searchLocationCardViewBuilder = new SearchLocationCardViewBuilder(aaaMapsApplicationContext, geocodedLocation, null);
                // The pin image comes from the cache that addMarker fills under this marker's id,
                // so the card shows the same start, numbered or finish icon as the map.
                searchLocationCardViewBuilder.setViewParent(null)
                        .setConvertView(null)
                        .setBtnBottomLeft2TextResId(R.string.route)
                        .setBtnBottomMiddleTextResId(R.string.clear)
                        .setBtnBottomRightTextResId(R.string.save)
                        .setBackGroundButtonBarColorResId(R.color.aaa_light_gray)
                        .setOffsetType1(BusinessCard.OFFSET_TYPE.PIN)
                        .setBitmap1(routePointMarkerBitmapCache.get(closestMarker.getId()))
                        .setBackGroundColorResId(R.color.white)
                        .setTag(geocodedLocation);
            }
        }
        return searchLocationCardViewBuilder;
    }


    /**
     * Markers go in first so routePointMarkers is filled for tap tests; a segment without a route
     * still gets its origin pin but no line.
     */
    private void addTripToMap() {
        //add all of the start, stop points with text markers.
        addMarkers(driveTripRouteRepo.getSegments());
        //add all of the polylines by waypoints.
        for (SegmentV2 segment : driveTripRouteRepo.getSegments()) {
            if (segment.getRoute() != null) {
                addRoutePolyLine(segment.getRoute());
            }
        }
        //zoom to the bounds of the selected segment, or of all segments if none is selected.

        LatLngBounds latLngBounds = getLatLngBounds(driveTripRouteRepo.getSegments(), driveTripRouteRepo.getSelectedSegmentId());
        int edgePadding = GlobalUtilities.getPixelsFromDp(context, tripExtendsPadding);
        // No zoom happens when getLatLngBounds finds no points, so the camera stays where it was.
        if (latLngBounds != null) {
            getAAAMapsController().zoomToLatLngBounds(latLngBounds, edgePadding, false);
        }
    }


    /*
   find the borders of the extends of the current selected trip
    */
    private LatLngBounds getLatLngBounds(List<SegmentV2> segments, String selectedSegmentId) {
        // With a selected id, only the first segment whose tag matches contributes points;
        // otherwise every segment with a tag and an itinerary does. Returns null when no point was
        // included, for example when no tag matches or every itinerary is empty, because
        // LatLngBounds.Builder.build() throws IllegalStateException in that case.
        LatLngBounds.Builder latLngBoundsBuilder = new LatLngBounds.Builder();
        boolean hasPoints = false;
        if (selectedSegmentId !=null) {
            for (SegmentV2 segment : segments) {
                if (segment.getItinerary() != null && segment.getTag() != null) {
                    String tag = segment.getTag();
                    if (tag.equals(selectedSegmentId)) {
                        ItineraryV2 itinerary = segment.getItinerary();
                        if (itinerary != null && itinerary.getAll() != null) {
                            List<AddressLocationV2> addressLocations = itinerary.getAll();
                            for (AddressLocationV2 addressLocation : addressLocations) {
                                latLngBoundsBuilder.include(new LatLng(addressLocation.getLatitude(), addressLocation.getLongitude()));
                                hasPoints = true;
                            }
                        }
                        // The search stops at the first segment whose tag matches, so a later
                        // duplicate tag is ignored; a match whose itinerary list is missing or
                        // empty still ends the search and leaves hasPoints false.
                        break;
                    }
                }
            }
        } else {
            for (SegmentV2 segment : segments) {
                if (segment.getItinerary() != null && segment.getTag()!= null) {
                    ItineraryV2 itinerary = segment.getItinerary();
                    if (itinerary != null && itinerary.getAll() != null) {
                        List<AddressLocationV2> addressLocations = itinerary.getAll();
                        for (AddressLocationV2 addressLocation : addressLocations) {
                            latLngBoundsBuilder.include(new LatLng(addressLocation.getLatitude(), addressLocation.getLongitude()));
                            hasPoints = true;
                        }
                    }
                }
            }
        }
        return hasPoints ? latLngBoundsBuilder.build() : null;
    }


    /**
     * Pin numbers follow segment position, not the count of markers added. counter advances even
     * for segments skipped for lacking an itinerary or origin, so with segments A, B and C where B
     * has no itinerary the pins are 1 and 3. Only the last segment adds a second, unnumbered
     * marker at its destination, which becomes the finish pin; if that segment is skipped, no
     * finish pin is drawn.
     */
    private void addMarkers(List<SegmentV2> segments) {
        int counter = 0;
        for (SegmentV2 segment : segments) {
            if (segment.getItinerary() != null && segment.getItinerary().getOrigin() != null) {
                // The size is taken from the repository's list, which is the same list
                // addTripToMap passes in.
                if (counter == driveTripRouteRepo.getSegments().size() - 1) {
                    routePointMarkers.add(addMarker(segment.getItinerary().getOrigin(), counter + 1));
                    routePointMarkers.add(addMarker(segment.getItinerary().getDestination(), null));
                } else {
                    routePointMarkers.add(addMarker(segment.getItinerary().getOrigin(), counter + 1));
                }
            }
            counter++;
        }
    }


    /**
     * A null pinNumber selects the finish icon and 1 selects the start icon; any other number is
     * drawn onto the generic route point icon.
     */
    private Marker addMarker(AddressLocationV2 loc, Integer pinNumber) {
        AAAMapsControllerV2 AAAMapsController = getAAAMapsController();
        MarkerOptions mo = new MarkerOptions()
                .position(loc.getSpotLocation().getLatLng())
                .title(loc.getAddress()).snippet(loc.getName())
                .zIndex(1.0f)
                .icon(getIconForRoutePoint(pinNumber));
        Marker marker = AAAMapsController.addMarker(mo);
        // Google Maps shows only one info window at a time, so after addMarkers runs only the last
        // marker added keeps its window open.
        marker.showInfoWindow();
        //cache for business card view builder when user taps pin.
        routePointMarkerBitmapCache.put(marker.getId(), getBitmapForRoutePoint(pinNumber));
        return marker;
    }



    private Bitmap getBitmapFromResourceId(Context pContext, int pResourceid) {
        //get the resources
        Resources lResources = pContext.getResources();
        //decode the bitmap
        Bitmap lBitmap = BitmapFactory.decodeResource(lResources, pResourceid);
        return lBitmap;
    }

    /**
     * Makes the same choice of drawable and label as getBitmapForRoutePoint and wraps the result
     * as a marker icon; each call decodes and draws a fresh bitmap.
     */
    private BitmapDescriptor getIconForRoutePoint(Integer pinNumber) {
        String character = null;
        int resId;
        if (pinNumber != null) {
            if (pinNumber ==1) {
                resId = R.drawable.route_start;
            } else {
                // Pins numbered 2 and above carry their number as text, for example pin 3 draws
                // "3"; the start and finish pins carry no text.
                character = String.valueOf(pinNumber);
                resId = R.drawable.route_point;
            }
        } else {
            resId = R.drawable.route_finish;
        }
        Bitmap bitmap = drawTextToBitmap(context, resId, character);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Returns the raw bitmap for the card cache. Its choice has to stay in step with
     * getIconForRoutePoint so the card matches the pin.
     */
    private Bitmap getBitmapForRoutePoint(Integer pinNumber) {
        String character = null;
        int resId;
        if (pinNumber != null) {
            if (pinNumber ==1) {
                resId = R.drawable.route_start;
            } else {
                character = String.valueOf(pinNumber);
                resId = R.drawable.route_point;
            }
        } else {
            resId = R.drawable.route_finish;
        }
        Bitmap bitmap = drawTextToBitmap(context, resId, character);
        return bitmap;
    }

    private Bitmap drawTextToBitmap(Context gContext,
                                    int resId,
                                    String text) {
        Resources resources = gContext.getResources();
        // scale is the display density; the label size below is 20 times this, so the text stays
        // 20 dp tall on any screen.
        float scale = resources.getDisplayMetrics().density;
        Bitmap bitmap = BitmapFactory.decodeResource(resources, resId);
        Bitmap.Config bitmapConfig = bitmap.getConfig();
        // set default bitmap config if none
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        // resource bitmaps are imutable,
        // so we need to convert it to mutable one
        bitmap = bitmap.copy(bitmapConfig, true);

        // A null text, used for the start and finish pins, returns the plain mutable copy.
        if (text != null) {
            Canvas canvas = new Canvas(bitmap);
            // new antialised Paint
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // text color - white
            paint.setColor(Color.rgb(255, 255, 255));
            // text size in pixels
            paint.setTextSize((int) (20 * scale));
            // draw text near the Canvas center
            paint.setFakeBoldText(true);
            Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);
            // x is the left edge and y is the text baseline, each taken at 40% of the spare or
            // combined size. Example: a 100 x 120 bitmap with text bounds of 30 x 20 gives x =
            // round(70 * 0.4) = 28 and y = round(140 * 0.4) = 56.
            int x = (int) Math.round((bitmap.getWidth() - bounds.width())  * .4);
            int y = (int) Math.round((bitmap.getHeight() + bounds.height()) * .4);

            canvas.drawText(text, x, y, paint);
        }

        return bitmap;
    }


    /**
     * Draws one polyline from linePoints with the shared style and records it in
     * routeSegmentPolylines. The list is cleared afterwards, and addRoutePolyLine relies on that:
     * its size test then counts the next chunk from zero.
     */
    private void addLinePointsToMap(List<LatLng> linePoints) {
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.color(POLYLINE_COLOR);
        polylineOptions.width(POLYLINE_WIDTH);
        polylineOptions.zIndex(POLYLINE_Z_INDEX);
        for (LatLng latLng : linePoints) {
            polylineOptions.add(latLng);
        }
        routeSegmentPolylines.add(getAAAMapsController().addPolyLine(polylineOptions));
        linePoints.clear();
    }

    /**
     * Route points are stored as [longitude, latitude] pairs in nested lists. toggle keeps every
     * other point and counts across all groups without restarting per group. With groups of 3 and
     * 2 points, the points kept are the 1st and 3rd of the first group and the 2nd of the second.
     */
    private void addRoutePolyLine(RouteV2 route) {
        Float lastLat = null;
        Float lastLng = null;
        boolean toggle = true;
        List<LatLng> linePoints = new LinkedList<LatLng>();
        //for every segment in the route.
        for (List<List<Float>> segments : route.getRoutePts()) {
            //for every point in the segment.
            for (List<Float> point : segments) {
                //only every other point is used.
                if (toggle) {
                    // After a chunk is flushed, its last point is carried over and added first to
                    // the next chunk, so consecutive polylines share an end point and the line has
                    // no gap.
                    if (lastLat != null && lastLng != null) {
                        LatLng latLng = new LatLng(lastLat, lastLng);
                        linePoints.add(latLng);
                        lastLat = null;
                        lastLng = null;
                    }
                    float lat = point.get(1);
                    float lng = point.get(0);
                    linePoints.add(new LatLng(lat, lng));
                    // Flushes when the list reaches the limit. With a limit of 1000, the first
                    // polyline holds kept points 1 to 1000, and the next one holds point 1000
                    // again plus 999 new points.
                    if (linePoints.size() % PolyLine_Point_Limit == 0) {
                        lastLat = lat;
                        lastLng = lng;
                        addLinePointsToMap(linePoints);
                    }
                }
                if (!toggle) {
                    toggle = true;
                } else {
                    toggle = false;
                }
            }
        }
        // Draws whatever is left below the limit; if the last kept point triggered a flush, the
        // list is already empty and no extra line is added.
        if (linePoints.size() > 0) {
            addLinePointsToMap(linePoints);
        }
    }

}
