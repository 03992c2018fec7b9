/*
 * Draws a multi-segment drive trip on the map when the map is initialised: a numbered pin at each
 * segment's origin, a destination pin after the last segment, and blue polylines for each
 * segment's route. It then moves the camera to frame either the selected segment or the whole
 * trip. Segments, routes and the selected segment id come from the trip route repository, which is
 * captured when the controller is set, so setAAAMapsController must run before onInitMap. The
 * created markers and a separate copy of each pin's bitmap are kept, so a tap can be matched to
 * the nearest pin and shown as a location card with the same image.
 */
package com.jalrazo.android.aaamaps.controller.map;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;

import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.model.drivetrips.Segment;
import com.jalrazo.android.aaamaps.model.geo.AddressLocation;
import com.jalrazo.android.aaamaps.model.geo.GeocodedLocation;
import com.jalrazo.android.aaamaps.model.itinerary.Itinerary;
import com.jalrazo.android.aaamaps.model.map.BusinessCard;
import com.jalrazo.android.aaamaps.model.map.ItemDistance;
import com.jalrazo.android.aaamaps.model.routing.Route;
import com.jalrazo.android.aaamaps.repository.drivetriproute.DriveTripRouteRepo;
import com.jalrazo.android.aaamaps.util.DistanceUnits;
import com.jalrazo.android.aaamaps.util.GlobalUtilities;
import com.jalrazo.android.aaamaps.view.builder.SearchLocationCardViewBuilder;
import com.jalrazo.android.aaamaps.view.builder.ViewBuilder;
import com.jalrazo.android.aaamapsv2.R;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MapDriveTripsRouteManager extends MapManager {

    /**
     * Opaque pure blue. The colour, width and z-index are all applied by addLinePointsToMap to
     * each route polyline chunk.
     */
    public static int POLYLINE_COLOR = Color.argb(255,0,0,255);
    public static float POLYLINE_Z_INDEX = 2;
    public static float POLYLINE_WIDTH = 14;
    private DriveTripRouteRepo driveTripRouteRepo;
    /**
     * Padding around the trip bounds, in dp; addTripToMap converts it to pixels for the screen
     * density before zooming.
     */
    static int tripExtendsPadding = 100;

    @Override
    public void setAAAMapsController(AAAMapsController aaaMapsController) {
        super.setAAAMapsController(aaaMapsController);
        // The repo is reached through the controller's application context, so it exists only
        // after this call; addTripToMap depends on it.
        this.driveTripRouteRepo = aaaMapsController.getAaaMapsApplicationContext().getDriveTripRouteRepo();
    }

    /**
     * Receives each polyline chunk added by addLinePointsToMap; a long route contributes several
     * entries.
     */
    private List<Polyline> routeSegmentPolylines = new LinkedList<>();
    
    private static final String TAG = MapDriveTripsRouteManager.class.getSimpleName();
    /**
     * Maximum number of points per polyline; addRoutePolyLine flushes a chunk each time its buffer
     * reaches a multiple of this count.
     */
    private int PolyLine_Point_Limit = 1000;
    /**
     * Pins in creation order: segment origins numbered from 1, then the trip destination. Used for
     * tap hit-testing.
     */
    private List<Marker> routePointMarkers = new LinkedList<>();
    /**
     * Keyed by Marker.getId(). Holds a separately drawn copy of each pin image so the location
     * card can show the same numbered or destination pin.
     */
    private Map<String, Bitmap> routePointMarkerBitmapCache = new HashMap<>();

    @Override
    public void firstLoadComplete() {

    }

    @Override
    public void loadBlankPois() {

    }

    @Override
    public void onInitMap(Object initializationBundle) {
        addTripToMap();
    }

    @Override
    protected boolean shouldexcludeHiddenMarkers() {
        return false;
    }

    @Override
    public ItemDistance getClosestDistanceToLatLng(LatLng centerLatLng, Float queryRadius, boolean myPlaceOnly) {
        // Stays null when no pin lies strictly inside queryRadius; the returned ItemDistance then
        // carries a null distance, labelled with this class's simple name.
        Float closestDistance = null;

        if(routePointMarkers.size() > 0) {
            for (Marker m : routePointMarkers){
                if(m != null && m.getPosition() != null){
                    Float d = GlobalUtilities.getDistanceBetweenPoint(m.getPosition(), centerLatLng, DistanceUnits.METERS);
                    // The comparison is strict, so a pin exactly at the radius is skipped, e.g.
                    // queryRadius 50 with d 50.0.
                    if(d < queryRadius){
                        if(closestDistance == null) {
                            closestDistance = d;
                        }else if(d < closestDistance){
                            closestDistance = d;
                        }
                    }
                }
            }
        }

        return new ItemDistance(closestDistance, MapDriveTripsRouteManager.class.getSimpleName());
    }

    /**
     * Uses the same scan as getClosestDistanceToLatLng but returns the marker itself. On equal
     * distances the earlier marker in routePointMarkers wins, because only a strictly smaller d
     * replaces it.
     */
    private Marker getClosestMarker(LatLng centerLatLng, Float queryRadius) {
        Marker closetMarker = null;
        Float closestDistance = null;
        if(routePointMarkers.size() > 0) {
            for (Marker m : routePointMarkers){
                if(m != null && m.getPosition() != null){
                    Float d = GlobalUtilities.getDistanceBetweenPoint(m.getPosition(), centerLatLng, DistanceUnits.METERS);
                    if(d < queryRadius){
                        if(closestDistance == null) {
                            closestDistance = d;
                            closetMarker = m;
                        }else if(d < closestDistance){
                            closestDistance = d;
                            closetMarker = m;
                        }
                    }
                }
            }
        }

        return closetMarker;
    }

    @Override
    public ViewBuilder getMapBubbleViewBuilder(LatLng tappedPointLatLng, Float queryRadius, String tag) {
        ViewBuilder viewBuilder = null;

        // Returns null unless the fragment's activity is attached, and also returns null when no
        // pin is within queryRadius.
        if ((getAAAMapsController() != null) && (getAAAMapsController().getFragmentView() != null) && (getAAAMapsController().getFragmentView().isActivityAttached())) {
            Marker m = getClosestMarker(tappedPointLatLng, queryRadius);
            if(m != null){
                // The card is built only from the marker: its title (the address) becomes the
                // single-line address, and its position is stored as string lat/lng.
                GeocodedLocation geocodedLocation = new GeocodedLocation();
                geocodedLocation.setSingleLineAddress(m.getTitle());
                geocodedLocation.setLat(String.valueOf(m.getPosition().latitude));
                geocodedLocation.setLng(String.valueOf(m.getPosition().longitude));

                AAAMapsApplicationContext aaaMapsApplicationContext = getAAAMapsController().getAaaMapsApplicationContext();
                SearchLocationCardViewBuilder slvb = new SearchLocationCardViewBuilder(
                        aaaMapsApplicationContext,
                        geocodedLocation,
                        null);

                slvb.setViewParent(null)
                        .setConvertView(null)
                        .setBtnBottomLeft2TextResId(R.string.route)
                        .setBtnBottomMiddleTextResId(R.string.clear)
                        .setBtnBottomRightTextResId(R.string.save)

                        .setBackGroundButtonBarColorResId(R.color.aaa_light_gray)
                        .setOffsetType1(BusinessCard.OFFSET_TYPE.PIN)
                        .setBitmap1(this.routePointMarkerBitmapCache.get(m.getId()))
                        .setBackGroundColorResId(R.color.white);
                slvb.setTag(geocodedLocation);
                viewBuilder = slvb;
            }
        }
        return viewBuilder;
    }

    @Override
    public void onMapSubMarkerManagerLoadComplete(String message) {

    }

    @Override
    public void onMapSubMarkerManagerMessage(String message) {

    }

    @Override
    public void onZoomedOutAreaSearch() {

    }

    private void addTripToMap() {
        // Markers are added before polylines. A segment without a route still gets its pin but no
        // line.
        addMarkers(driveTripRouteRepo.getSegments());
        for (Segment segment : driveTripRouteRepo.getSegments()) {
            if (segment.getRoute() != null) {
                addRoutePolyLine(segment.getRoute());
            }
        }
        // A null result, meaning no points were found, leaves the camera where it is.
        LatLngBounds latLngBounds = getLatLngBounds(driveTripRouteRepo.getSegments(), driveTripRouteRepo.getSelectedSegmentId());
        int tripExtendPadding = GlobalUtilities.getPixelsFromDp(context, tripExtendsPadding);
        if (latLngBounds != null) {
            getAAAMapsController().zoomToLatLngBounds(latLngBounds, tripExtendPadding, false);
        }
    }

    /**
     * Builds bounds from the itinerary.getAll() locations. With a selected id, only the first
     * segment whose tag equals that id is used, and the loop stops there; if no tag matches, no
     * point is included and null is returned. Without a selected id, each segment with both an
     * itinerary and a tag contributes, so untagged segments are ignored in both modes.
     */
    private LatLngBounds getLatLngBounds(List<Segment> segments, String selectedSegmentId){
        LatLngBounds.Builder latLngBoundsBuilder = new LatLngBounds.Builder();
        boolean hasPoints = false;
        if(selectedSegmentId != null) {
            for (Segment segment : segments) {
                if (segment.getItinerary() != null && segment.getTag() != null) {
                    String tag = segment.getTag();
                    if (tag.equals(selectedSegmentId)) {
                        Itinerary itinerary = segment.getItinerary();
                        if (itinerary != null) {
                            if (itinerary.getAll() != null) {
                                List<AddressLocation> list = itinerary.getAll();
                                for (AddressLocation dtAddressLocation : list) {
                                    latLngBoundsBuilder.include(new LatLng(dtAddressLocation.getLatitude(), dtAddressLocation.getLongitude()));
                                    hasPoints = true;
                                }
                            }
                        }
                        break;
                    }
                }
            }
        } else{
            for (Segment segment : segments) {
                if (segment.getItinerary() != null && segment.getTag() != null) {
                    Itinerary itinerary = segment.getItinerary();
                    if (itinerary != null ) {
                        if (itinerary.getAll() != null) {
                            List<AddressLocation> list = itinerary.getAll();
                            for (AddressLocation dtAddressLocation : list) {
                                latLngBoundsBuilder.include(new LatLng(dtAddressLocation.getLatitude(), dtAddressLocation.getLongitude()));
                                hasPoints = true;
                            }
                        }
                    }
                }
            }
        }

        // LatLngBounds.Builder.build() throws IllegalStateException if no point was included, so
        // null is returned then.
        return hasPoints ? latLngBoundsBuilder.build() : null;
    }

    /**
     * Each segment with an itinerary origin gets a pin numbered by its list position plus one, and
     * the last segment also adds a destination pin with a null number. Example: three segments
     * yield pins 1, 2, 3 and a destination pin. The counter advances even for skipped segments, so
     * if segment 2 has no origin the pins read 1 and 3. If the last segment lacks an origin, no
     * destination pin is added.
     */
    private void addMarkers(List<Segment> segments) {
        int i = 0;
        for (Segment segment : segments) {
            if (segment.getItinerary() != null && segment.getItinerary().getOrigin() != null) {
                // This compares against the repo's list size, which equals the loop's list only
                // because addTripToMap passes that same list.
                if(i == driveTripRouteRepo.getSegments().size() - 1) {
                    routePointMarkers.add(addMarker(segment.getItinerary().getOrigin(), i + 1));
                    routePointMarkers.add(addMarker(segment.getItinerary().getDestination(), null));
                }else{
                    routePointMarkers.add(addMarker(segment.getItinerary().getOrigin(), i + 1));
                }
            }
            i++;
        }
    }

    /**
     * The pin image is drawn twice from the same pinNumber: once wrapped as the marker icon, and
     * once kept as a Bitmap in the cache under the new marker's id.
     */
    private Marker addMarker(AddressLocation loc, Integer pinNumber) {
        AAAMapsController aaaMapsController = getAAAMapsController();
        MarkerOptions mo = new MarkerOptions()
                .position(loc.getSpotLocation().getLatLng())
                .title(loc.getAddress())
                .snippet(loc.getName())
                .icon(getIconForRoutePoint(pinNumber));

        Marker m = aaaMapsController.addMarker(mo);
        m.showInfoWindow();
        routePointMarkerBitmapCache.put(m.getId(), getBitmapForRoutePoint(pinNumber));
        return m;
    }

    /**
     * A number selects the trip-point drawable with that number drawn on it; null selects the
     * destination drawable with no text.
     */
    private BitmapDescriptor getIconForRoutePoint(Integer pinNumber) {
        Bitmap bitmap = null;
        int resId;
        String pinNumberText = null;
        if (pinNumber != null) {
            pinNumberText = String.valueOf(pinNumber);
            resId = R.drawable.route_trippoint;
        } else {
            resId = R.drawable.route_destination;
        }
        bitmap = drawTextToBitmap(context, resId, pinNumberText);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Makes the same drawable choice as getIconForRoutePoint but returns the raw Bitmap for the
     * location card instead of a descriptor.
     */
    private Bitmap getBitmapForRoutePoint(Integer pinNumber) {
        Bitmap bitmap = null;
        int resId;
        String pinNumberText = null;
        if (pinNumber != null) {
            pinNumberText = String.valueOf(pinNumber);
            resId = R.drawable.route_trippoint;
        } else {
            resId = R.drawable.route_destination;
        }
        bitmap = drawTextToBitmap(context, resId, pinNumberText);
        return bitmap;
    }

    /**
     * Decodes the drawable and makes a mutable copy. If text is given, it draws the text bold in
     * font_blue at 20 × density pixels; with null text the copy is returned unchanged.
     */
    private Bitmap drawTextToBitmap(Context gContext, int bitMapId, String gText) {
        Resources resources = gContext.getResources();
        float scale = resources.getDisplayMetrics().density;
        Bitmap pinBitmap = BitmapFactory.decodeResource(resources, bitMapId);

        android.graphics.Bitmap.Config bitmapConfig = pinBitmap.getConfig();
        // set default bitmap config if none
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        // resource bitmaps are imutable,
        // so we need to convert it to mutable one
        pinBitmap = pinBitmap.copy(bitmapConfig, true);

        if (gText != null) {
            Canvas canvas = new Canvas(pinBitmap);
            // new antialised Paint
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            int color = ContextCompat.getColor(gContext, R.color.font_blue);
            paint.setColor(color);
            // text size in pixels
            paint.setTextSize((int) (20 * scale));
            // bold text
            paint.setFakeBoldText(true);

            // place the text in the head of the pin
            Rect bounds = new Rect();
            paint.getTextBounds(gText, 0, gText.length(), bounds);
            // The horizontal offset scales with the free width: for a 100 px pin and 20 px text, x
            // = round(80 × 0.45) = 36. For the text "1", the 0.40 factor gives 32 instead.
            int x = (int) Math.round((pinBitmap.getWidth() - bounds.width()) * 0.45);
            if("1".equals(gText)){
                x = (int) Math.round((pinBitmap.getWidth() - bounds.width()) * 0.40);
            }
            // The baseline scales with pin height plus text height: a 100 px pin with 20 px text
            // gives y = round(120 × 0.35) = 42, which places the text in the pin's head.
            int y = (int) Math.round((pinBitmap.getHeight() + bounds.height()) * 0.35);

            canvas.drawText(gText, x, y, paint);
        }
        return pinBitmap;
    }

    /**
     * Turns the buffered points into one polyline and records it. It then clears the caller's list
     * so addRoutePolyLine can reuse the same buffer for the next chunk.
     */
    private void addLinePointsToMap(List<LatLng> routePoints){
        PolylineOptions lineOptions = new PolylineOptions();
        lineOptions.color(POLYLINE_COLOR);
        lineOptions.width(POLYLINE_WIDTH);
        lineOptions.zIndex(POLYLINE_Z_INDEX);
        for (Iterator<LatLng> iter = routePoints.iterator(); iter.hasNext(); ) {
            LatLng latLng = iter.next();
            lineOptions.add(latLng);
        }

        routeSegmentPolylines.add(getAAAMapsController().addPolyLine(lineOptions));
        routePoints.clear();
    }

    /**
     * Each route point is a [longitude, latitude] pair nested in a list of lists. The toggle keeps
     * every other point of the whole flattened sequence (1st, 3rd, 5th…) and is not reset between
     * inner lists.
     */
    private void addRoutePolyLine(Route route) {
        boolean toggle = true;
        Float lastLatContinuationPoint = null;
        Float lastLongContinuationPoint = null;
        List<LatLng> routePoints = new LinkedList<>();
        for (Iterator<List<List<Float>>> iter = route.getRoutePts().iterator(); iter.hasNext(); ) {
            List<List<Float>> pointsList = iter.next();
            for (Iterator<List<Float>> iter2 = pointsList.iterator(); iter2.hasNext(); ) {
                List<Float> points = iter2.next();

                if(toggle) {
                    // After a chunk is flushed, its last point is re-added first, so the next
                    // polyline starts where the previous one ended and the route shows no gap.
                    if(lastLatContinuationPoint != null && lastLongContinuationPoint != null){
                        routePoints.add(new LatLng(lastLatContinuationPoint, lastLongContinuationPoint));
                        lastLatContinuationPoint = null;
                        lastLongContinuationPoint = null;
                    }
                    float lat = points.get(1);
                    float longitude = points.get(0);
                    routePoints.add(new LatLng(lat, longitude));
                    // Flushes at each multiple of the limit. With 1000, the first chunk holds 1000
                    // kept points; the next starts with the carried point plus 999 new ones and
                    // flushes again at size 1000. If a flush falls on the final kept point, the
                    // carried point is never used and the trailing check adds nothing.
                    if(routePoints.size() % PolyLine_Point_Limit == 0) {
                        lastLatContinuationPoint = lat;
                        lastLongContinuationPoint = longitude;
                        addLinePointsToMap(routePoints);
                    }
                }

                // only every other point is drawn
                if(!toggle){
                    toggle = true;
                }else{
                    toggle = false;
                }
            }
        }
        // Draws any remainder below the limit. A route with no points adds no polyline.
        if(routePoints.size() > 0) {
            addLinePointsToMap(routePoints);
        }
    }
}
