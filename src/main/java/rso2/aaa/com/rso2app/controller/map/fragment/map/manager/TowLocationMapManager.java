/*
 * Places a breakdown pin, a searched-place pin and a set of repair-shop POI markers on a
 * GoogleMap, and tracks which one is selected. A caller configures it through the chained setters,
 * then drives it with marker clicks and onMapSettled. onMapSettled asks MapPoiApiCalls for POIs in
 * the visible region. The answer arrives through success, which is replayed on the main thread to
 * add new markers, remove stale ones and pass the response to the OnPoiCardResponseListener.
 * Markers are found again through their tags: the BREAKDOWN and SEARCH constants, or an id_type
 * key that indexes the concurrent map of MarkerPoiItem entries.
 */
package rso2.aaa.com.rso2app.controller.map.fragment.map.manager;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import rso2.aaa.com.rso2app.R;
import rso2.aaa.com.rso2app.models.geo.GeocodedLocation;
import rso2.aaa.com.rso2app.models.geo.MapCameraBounds;
import rso2.aaa.com.rso2app.models.poi.MarkerPoiItem;
import rso2.aaa.com.rso2app.models.poi.Poi;
import rso2.aaa.com.rso2app.models.poi.PoiCardsResponse;
import rso2.aaa.com.rso2app.models.search.SearchedPlace;
import rso2.aaa.com.rso2app.service.poi.MapPoiApiCalls;

public class TowLocationMapManager implements MapPoiApiCalls.MarkerPoiResultListener {

    private static TowLocationMapManager towLocationMapManager;

    GoogleMap map;
    int locationUpdateInterval;

    /**
     * Camera zoom recorded by onMapSettled each time it requests POIs.
     */
    float currentZoomLevel;
    /**
     * Zoom used by the public zoomToLocation, so both the breakdown and the searched pins are
     * framed at this level.
     */
    float defaultZoom;

    /**
     * Upper bound, in miles, for the distance passed to onMapSettled; beyond it POIs are cleared
     * rather than fetched.
     */
    double maxS2SAARMiles;

    GeocodedLocation breakDownLocation = null;
    Marker breakdownMarker = null;
    /**
     * Tag given to the breakdown marker; markerClicked compares marker tags against it to pick the
     * selected icon.
     */
    public static String BREAKDOWN = "BREAKDOWN";

    SearchedPlace searchedPlaceLocation;
    Marker searchLocationMarker = null;
    public static String SEARCH = "SEARCH";

    /**
     * Set on a MarkerPoiItem when its marker is clicked, not on the marker, whose tag stays the
     * key; isAARSelected and clearMarkerSelected look for it.
     */
    public static String SELECTED = "SELECTED";

    /**
     * Keyed by POI id plus "_" plus type, so the same id under two types gives two entries. Filled
     * on the main thread by success and trimmed by cleanStalePois and clearAllPois.
     */
    private ConcurrentHashMap<String, MarkerPoiItem> concurrentHashMapMarkerPoiItems;

    /**
     * Receives each POI response after the markers are updated, or null when the distance is too
     * far for POIs.
     */
    public interface OnPoiCardResponseListener {
        void onPoiCardResponse(PoiCardsResponse poiCardsResponse);
    }

    private OnPoiCardResponseListener onPoiCardResponseListener;

    /**
     * Camera target captured at the last POI request.
     */
    private LatLng lastTargetLocation = null;
    /**
     * Set after success moves the camera for an area search; the next onMapSettled then skips one
     * fetch and resets it, so that camera move does not start another request.
     */
    private boolean isAreaPostZoom = false;
    /**
     * Set by the public zoomToLocation and sent with the next POI request; cleared only once that
     * request is issued without an exception.
     */
    private boolean isAreaSearch = false;
    /**
     * Set by markerClicked for any tagged marker; clearSelectedMarkers resets it only when at
     * least one pin exists.
     */
    private boolean isMarkerSelected = false;

    public TowLocationMapManager(OnPoiCardResponseListener onPoiCardResponseListener) {
        this.onPoiCardResponseListener = onPoiCardResponseListener;
        this.concurrentHashMapMarkerPoiItems = new ConcurrentHashMap<String, MarkerPoiItem>();
    }

    /**
     * Builds a new instance on each call and stores it in the static field, replacing any earlier
     * one.
     */
    public static TowLocationMapManager TowLocationMapManager(OnPoiCardResponseListener onPoiCardResponseListener) {
        towLocationMapManager = new TowLocationMapManager(onPoiCardResponseListener);
        return towLocationMapManager;
    }

    public TowLocationMapManager setMap(GoogleMap map) {
        this.map = map;
        return this;
    }

    public TowLocationMapManager setLocationUpdateInterval(int locationUpdateInterval) {
        this.locationUpdateInterval = locationUpdateInterval;
        return this;
    }

    public TowLocationMapManager setMaxDistS2SShowAARMiles(double maxS2SAARMiles) {
        this.maxS2SAARMiles = maxS2SAARMiles;
        return this;
    }

    public TowLocationMapManager setDefaultZoom(float defaultZoom) {
        this.defaultZoom = defaultZoom;
        return this;
    }

    public TowLocationMapManager setBreakdownLocation(GeocodedLocation breakDownLocation) {
        this.breakDownLocation = breakDownLocation;
        return this;
    }

    /**
     * Does nothing until setBreakdownLocation has supplied a location. Centres the camera on the
     * pin at the default zoom with the area-search flag raised, and tags the pin so clicks can
     * recognise it.
     */
    public void addBreakDownMarker() {
        if (breakDownLocation != null) {
            breakdownMarker = map.addMarker(new MarkerOptions()
                    .position(breakDownLocation.getLatLng())
                    .title("Breakdown Location")
                    .zIndex(1.0f)
                    .snippet(breakDownLocation.getMultiLineAddress())
                    .icon(BitmapDescriptorFactory.fromResource(
                            R.mipmap.breakdown_location_pin
                    )));

            zoomToLocation(breakDownLocation.getLatLng(), true);

            breakdownMarker.setTag(BREAKDOWN);
        }
    }

    /**
     * Needs both a position and an address; otherwise any old search pin stays. Replaces the
     * earlier search pin so only one exists, and zooms there with the area-search flag cleared.
     */
    private void addSearchedLocationMarker() {

        if (searchedPlaceLocation != null && searchedPlaceLocation.getLatLng() != null && searchedPlaceLocation.getAddress() != null) {

            // remove last searched marker
            if (searchLocationMarker != null) {
                searchLocationMarker.remove();
                searchLocationMarker = null;
            }

            searchLocationMarker = map.addMarker(new MarkerOptions()
                    .position(searchedPlaceLocation.getLatLng())
                    .title("Searched Location")
                    .snippet(searchedPlaceLocation.getMultiLineAddress())
                    .icon(BitmapDescriptorFactory.fromResource(
                            R.mipmap.dropped_pin_v2
                    )));

            zoomToLocation(searchedPlaceLocation.getLatLng(), false);

            searchLocationMarker.setTag(SEARCH);
        }
    }

    /**
     * Records whether the next POI request counts as an area search, then moves the camera at
     * defaultZoom.
     */
    public void zoomToLocation(LatLng latLng, boolean isAreaSearch) {
        this.isAreaSearch = isAreaSearch;
        zoomToLocation(latLng, this.defaultZoom);
    }

    /**
     * Moves instantly, without animation; a null position is ignored.
     */
    private void zoomToLocation(LatLng latLng, float zoom) {

        if (latLng != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
        }
    }

    /**
     * After the pin is added, which leaves the flag false, the second zoom sets it true. So a
     * place with both position and address ends with isAreaSearch true, and the next onMapSettled
     * sends an area search.
     */
    public void zoomToLocationAndDropSearchedPin(SearchedPlace searchedPlaceLocation) {

        this.searchedPlaceLocation = searchedPlaceLocation;

        if (this.searchedPlaceLocation != null && this.searchedPlaceLocation.getLatLng() != null && this.searchedPlaceLocation.getAddress() != null) {
            addSearchedLocationMarker();
            zoomToLocation(this.searchedPlaceLocation.getLatLng(), true);
        }
    }

    /**
     * Resets both pins to their plain icons and hides their info windows, then does the same for
     * any POI tagged SELECTED.
     */
    public void clearSelectedMarkers() {

        if (breakdownMarker != null) {
            isMarkerSelected = false;

            breakdownMarker.hideInfoWindow();
            breakdownMarker.setIcon(BitmapDescriptorFactory.fromResource(
                    R.mipmap.breakdown_location_pin));
        }

        if (searchLocationMarker != null) {
            isMarkerSelected = false;

            searchLocationMarker.hideInfoWindow();
            searchLocationMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.dropped_pin_v2));
        }

        clearMarkerSelected();
    }

    /**
     * Clears every earlier selection first, so only one marker shows a selected icon. The cast
     * expects a String tag, which every marker added here gets; a marker with no tag is left
     * unselected.
     */
    public void markerClicked(Marker marker) {
        clearSelectedMarkers();

        String tag = (String) marker.getTag();
        if (tag != null) {
            if (tag.equals(BREAKDOWN)) {
                isMarkerSelected = true;
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.breakdown_location_selected_pin));
                marker.showInfoWindow();
            } else if (tag.equals(SEARCH)) {
                isMarkerSelected = true;
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.dropped_pin_selected_v2));
                marker.showInfoWindow();
            } else {
                // Any other tag is treated as a POI key. The icon changes even if no entry
                // matches, but only a found entry is marked SELECTED.
                isMarkerSelected = true;
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.autorepair_selected_pin));

                String tmp = (String) marker.getTag();
                MarkerPoiItem markerPoiItem = getMarkerPoiItem(tmp);
                if (markerPoiItem != null) {
                    markerPoiItem.setTag(SELECTED);
                }
            }
        }
    }


    /**
     * True only while the selected flag is set and either pin lies inside the visible bounds, or
     * some POI is tagged SELECTED. The POI case ignores the screen bounds, and each pin is checked
     * whichever one was clicked.
     */
    public boolean isMarkerSelectedOnScreen() {

        if (isMarkerSelected) {

            LatLngBounds screenBounds = map.getProjection().getVisibleRegion().latLngBounds;

            if (breakdownMarker != null) {
                LatLng breakdownMarkerLatLng = breakdownMarker.getPosition();

                if (screenBounds.contains(breakdownMarkerLatLng)) {
                    return true;
                }
            }

            if (searchLocationMarker != null) {
                LatLng searchedMarkerLatLng = searchLocationMarker.getPosition();

                if (screenBounds.contains(searchedMarkerLatLng)) {
                    return true;
                }
            }

            if (isAARSelected()) {
                return true;
            }
        }

        return false;
    }

    public LatLng getLastTargetLocation() {
        return lastTargetLocation;
    }

    /**
     * With maxS2SAARMiles 50, a distance of 60 clears every POI and sends null to the listener,
     * while exactly 50 goes on to a fetch.
     */
    public void onMapSettled(double distanceMiles) {

        // beyond the allowed distance all POIs are dropped
        if (distanceMiles > maxS2SAARMiles) {

            clearAllPois();

            if (this.onPoiCardResponseListener != null) {
                this.onPoiCardResponseListener.onPoiCardResponse(null);
            }

        } else {

            if (!isAreaPostZoom) {

                // Target and zoom are saved before the request, so getLastTargetLocation reports
                // where this fetch was made.
                LatLng latLng = new LatLng(map.getCameraPosition().target.latitude, map.getCameraPosition().target.longitude);
                float zoom = map.getCameraPosition().zoom;
                currentZoomLevel = zoom;
                lastTargetLocation = latLng;

                List<String> aarTypeArray = new ArrayList<String>();
                // The only type code sent with the request; its meaning is not defined in this
                // class.
                aarTypeArray.add("CAT017");

                // The four corners of the visible region are sent, so a tilted or rotated camera
                // is described by its real outline.
                VisibleRegion vr = map.getProjection().getVisibleRegion();

                MapCameraBounds mapCameraBounds = new MapCameraBounds();
                mapCameraBounds.setNearLeft(vr.nearLeft);
                mapCameraBounds.setNearRight(vr.nearRight);
                mapCameraBounds.setFarLeft(vr.farLeft);
                mapCameraBounds.setFarRight(vr.farRight);

                try {
                    MapPoiApiCalls.getArrayOfPOIsWithCardsInRegion(this, aarTypeArray,
                            mapCameraBounds, 1000, zoom, "en", isAreaSearch, null);
                    // Cleared only after the call returns, so a thrown exception keeps the
                    // area-search flag for the next try.
                    isAreaSearch = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Reset on every settle within range, including the settle it caused to be skipped.
            isAreaPostZoom = false;
        }
    }

    @Override
    public void success(String mapPoiResponse) {

    }

    @Override
    public void success(final PoiCardsResponse poiCardsResponse) {

        // Markers must be changed on the main thread, so the whole update is posted there,
        // whatever thread delivers the callback.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {

                Log.d("POI_COUNT", "count: " + poiCardsResponse.getPoisPackage().getCount());

                List<Poi> pois = poiCardsResponse.getPoisPackage().getPois();
                for (Poi poi : pois) {

                    // Same key form as containsPoiId and the marker tags, so POIs already shown
                    // keep their markers and are not drawn twice.
                    String tempPOIID = poi.getId() + "_" + poi.getType();
                    if (!concurrentHashMapMarkerPoiItems.containsKey(tempPOIID)) {
                        // add to map
                        Marker marker = map.addMarker(new MarkerOptions()
                                .position(poi.getLatLng())
                                .title(poi.getName())
                                .zIndex(1.0f)
                                .snippet(poi.getSingleLineAddress())
                                .icon(BitmapDescriptorFactory.fromResource(
                                        R.mipmap.autorepair_pin
                                )));

                        MarkerPoiItem markerPoiItem = new MarkerPoiItem(marker, poi);
                        marker.setTag(tempPOIID);
                        concurrentHashMapMarkerPoiItems.put(tempPOIID, markerPoiItem);
                    }
                }

                // Stale entries are removed only after the new ones are added. An empty response
                // therefore leaves no earlier POI markers in place.
                cleanStalePois(pois);

                // Only a non-empty area-search answer moves the camera, to the centre and zoom the
                // response supplies. isAreaPostZoom is raised first, so the settle this causes
                // does not fetch again.
                if (pois.size() > 0 && poiCardsResponse.isAreaSearch()) {
                    isAreaPostZoom = true;
                    zoomToLocation(poiCardsResponse.getCenterLatLng(),
                            Float.valueOf(poiCardsResponse.getZoomLevel()));
                }

                if (onPoiCardResponseListener != null) {
                    onPoiCardResponseListener.onPoiCardResponse(poiCardsResponse);
                }
            }
        });
    }

    /**
     * Failures are ignored: markers from the last success stay and the listener is not called.
     */
    @Override public void failure(Request request, IOException e) {}

    @Override public void failure(String errorMessage) {}

    private synchronized MarkerPoiItem getMarkerPoiItem(String poiId) {
        MarkerPoiItem tmp = concurrentHashMapMarkerPoiItems.get(poiId);
        return tmp;
    }

    /**
     * Also takes the marker off the map. Returns the removed entry, or null when the key is
     * absent.
     */
    public synchronized MarkerPoiItem removeMarkerPoiItem(String poiId) {
        MarkerPoiItem clearedPoiItem = concurrentHashMapMarkerPoiItems.remove(poiId);
        if (clearedPoiItem != null && clearedPoiItem.getMarker() != null) {
            clearedPoiItem.getMarker().remove();
        }
        return clearedPoiItem;
    }

    /**
     * Null when the key is unknown or the entry has no Poi.
     */
    public synchronized Poi getPoi(String id) {
        try {
            Poi poi = null;
            if (concurrentHashMapMarkerPoiItems.get(id) != null) {
                poi = concurrentHashMapMarkerPoiItems.get(id).getPoi();
            }
            return poi;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Counts every entry, including any without a Poi.
     */
    public synchronized int getPoiCount() {
        return concurrentHashMapMarkerPoiItems.size();
    }

    public synchronized void clearCardPois() {
        concurrentHashMapMarkerPoiItems.clear();
    }

    /**
     * Removes the marker and the entry for every item with a Poi; entries without one stay. The
     * ConcurrentHashMap key-set iterator supports remove, so deleting while looping is allowed.
     */
    public synchronized void clearAllPois() {
        for (Iterator<String> iterator = concurrentHashMapMarkerPoiItems.keySet().iterator(); iterator.hasNext(); ) {
            String key = iterator.next();
            MarkerPoiItem markerPoiItem = concurrentHashMapMarkerPoiItems.get(key);
            if (markerPoiItem != null) {
                if (markerPoiItem.getPoi() != null) {
                    Marker marker = markerPoiItem.getMarker();
                    if (marker != null) {
                        marker.remove();
                    }
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Keeps only entries whose key matches some POI in the given list, checking each key against
     * the whole list. For example, stored keys a_1 and b_1 with results holding only b_1 leave
     * just b_1.
     */
    public synchronized void cleanStalePois(List<Poi> poiCardResults) {

        for (Iterator<String> iterator = concurrentHashMapMarkerPoiItems.keySet().iterator(); iterator.hasNext(); ) {
            String key = iterator.next();
            MarkerPoiItem markerPoiItem = concurrentHashMapMarkerPoiItems.get(key);

            if (markerPoiItem != null) {
                if (markerPoiItem.getPoi() != null) {

                    if (!containsPoiId(poiCardResults, key)) {

                        Marker marker = markerPoiItem.getMarker();
                        if (marker != null) {
                            marker.remove();
                        }
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * True when any entry carries the SELECTED tag, wherever its marker sits on screen.
     */
    public synchronized boolean isAARSelected() {

        for (Iterator<String> iterator = concurrentHashMapMarkerPoiItems.keySet().iterator(); iterator.hasNext(); ) {
            String key = iterator.next();
            MarkerPoiItem markerPoiItem = concurrentHashMapMarkerPoiItems.get(key);
            if (markerPoiItem != null) {
                if (SELECTED.equals(markerPoiItem.getTag())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Used by clearSelectedMarkers to undo a POI selection made in markerClicked.
     */
    public synchronized void clearMarkerSelected() {

        for (Iterator<String> iterator = concurrentHashMapMarkerPoiItems.keySet().iterator(); iterator.hasNext(); ) {
            String key = iterator.next();
            MarkerPoiItem markerPoiItem = concurrentHashMapMarkerPoiItems.get(key);

            if (markerPoiItem != null) {
                if (markerPoiItem.getMarker() != null) {
                    // Only items tagged SELECTED get the plain pin back. Their tag is cleared.
                    if (SELECTED.equals(markerPoiItem.getTag())) {
                        markerPoiItem.getMarker().setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.autorepair_pin));
                        markerPoiItem.getMarker().hideInfoWindow();
                        markerPoiItem.setTag(null);
                    }
                }
            }
        }
    }

    private boolean isOnScreen(LatLngBounds latLngBounds, LatLng latLng) {

        if (latLngBounds.contains(latLng)) {
            return true;
        }

        return false;
    }

    // keys are built as "<id>_<type>"
    private synchronized boolean containsPoiId(List<Poi> poiCardResults, String key) {
        // Builds each candidate key the same way success does, and stops at the first match.
        boolean keyExists = false;
        for (Poi poi : poiCardResults) {
            String tempPOIID = poi.getId() + "_" + poi.getType();
            if (tempPOIID.equals(key)) {
                keyExists = true;
                break;
            }
        }
        return keyExists;
    }
}
