/*
 * Keeps up to three Google Maps markers for a roadside service call (breakdown location, service
 * truck and tow destination) and moves the camera to suit the call's current state. updateStateNow
 * is the entry point. For each state it calls the load methods, which read the selected call from
 * CallStatusesRepo and rebuild markers through the set*Marker methods. It then posts a zoomAction
 * 500 ms later that frames whichever markers exist. The was*Set flags record which loads have run,
 * and onLocationUpdate follows the device only while none has. setMap must be called before any
 * marker is placed, because marker creation uses its map and context.
 */
package rso2.aaa.com.rso2app.controller.map.fragment.map.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import rso2.aaa.com.rso2app.R;
import rso2.aaa.com.rso2app.models.callstatuses.CallStatus;
import rso2.aaa.com.rso2app.models.geo.GeocodedLocation;
import rso2.aaa.com.rso2app.models.roadservice.BreakdownLocation;
import rso2.aaa.com.rso2app.models.servicetracking.TowDestination;
import rso2.aaa.com.rso2app.repository.CallStatusesRepo;
import rso2.aaa.com.rso2app.utils.Pixels;

public class RoadsideServiceTrackerMapManager {
    /**
     * Written only by newInstance. The load methods place markers through this reference, so they
     * do nothing until newInstance has run, and they act on the most recently created instance.
     */
    private static RoadsideServiceTrackerMapManager roadsideServiceTrackerMapManager;

    /**
     * Live markers on the map, or null when absent. The is*Set methods and the camera code read
     * these directly.
     */
    Marker breakdownMarker = null;
    Marker serviceTruckMarker = null;
    Marker towDestinationMarker = null;

    /**
     * Become true once a load method has run, even when the location was invalid and no marker was
     * made. A force argument clears them, and onLocationUpdate checks them.
     */
    private boolean wasBreakdownMarkerSet;
    private boolean wasServiceTruckMarkerSet;
    private boolean wasTowDestinationMarkerSet;


    public boolean getWasBreakdownMarkerSet() {
        return wasBreakdownMarkerSet;
    }

    public boolean getWasServiceTruckMarkerSet() {
        return wasServiceTruckMarkerSet;
    }

    public boolean getWasTowDestinationMarkerSet() {
        return wasTowDestinationMarkerSet;
    }

    public boolean isBreakDownMarkerSet() {
        return breakdownMarker != null;
    }

    public boolean isServiceTruckMarkerSet() {
        return serviceTruckMarker != null;
    }

    public boolean isTowDestinationMarkerSet() {
        return towDestinationMarker != null;
    }

    /**
     * Stored as each marker's tag so that markerClicked can tell the three kinds apart and pick
     * the matching selected icon.
     */
    public static String BREAKDOWN = "BREAKDOWN";
    public static String SERVICE_TRUCK = "SERVICE_TRUCK";
    public static String TOW_DESTINATION = "TOW_DESTINATION";

    GoogleMap map;
    private Context context;

    int locationUpdateInterval;

    float defaultZoom;

    /**
     * The last location handed to each setter, kept even when it failed validation and produced no
     * marker.
     */
    GeocodedLocation breakDownLocation = null;
    GeocodedLocation serviceTruckLocation = null;
    GeocodedLocation towDestinationLocation = null;

    private int paddingTop = 0;
    private int paddingBottom = 0;
    private int paddingLeft = 0;
    private int paddingRight = 0;

    public RoadsideServiceTrackerMapManager() {
    }

    /**
     * Replaces the shared static instance on every call, so earlier instances stop receiving
     * markers from the load methods.
     */
    public static RoadsideServiceTrackerMapManager newInstance() {
        roadsideServiceTrackerMapManager = new RoadsideServiceTrackerMapManager();

        return roadsideServiceTrackerMapManager;
    }

    /**
     * Both values are needed before any marker is added. The map receives the markers and camera
     * moves, and the context supplies the truck title string.
     */
    public RoadsideServiceTrackerMapManager setMap(Context conext, GoogleMap map) {
        this.context = conext;
        this.map = map;

        return this;
    }

    /**
     * Arguments come in left, top, right, bottom order, and each is converted from dp to pixels by
     * Pixels.dpToPx before it is stored.
     */
    public RoadsideServiceTrackerMapManager setMapPaddingDp(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        this.paddingTop = Pixels.dpToPx(paddingTop);
        this.paddingBottom = Pixels.dpToPx(paddingBottom);
        this.paddingLeft = Pixels.dpToPx(paddingLeft);
        this.paddingRight = Pixels.dpToPx(paddingRight);

        return this;
    }

    public RoadsideServiceTrackerMapManager setMapPaddingTop(int paddingTop) {
        return this;
    }

    /**
     * Rebuilds the breakdown marker only the first time, or whenever forced. Otherwise the
     * existing marker is left untouched.
     */
    public void loadBreakdownLocation(boolean forceShowBreakDownLocation) {
        if (roadsideServiceTrackerMapManager != null) {
            if (forceShowBreakDownLocation) {
                wasBreakdownMarkerSet = false;
            }
            if (!wasBreakdownMarkerSet) {
                wasBreakdownMarkerSet = true;
                // Requires a selected call that has a breakdown location. Nothing in this method
                // catches a null from the repository.
                BreakdownLocation breakdownLocation = CallStatusesRepo.getSelectedCallStatus().getBreakdownLocation();
                GeocodedLocation geocodedLocation = new GeocodedLocation();
                // Numeric coordinates are stored as strings. This matters because isLocationValid
                // compares these strings with "0.0".
                geocodedLocation.setLat(String.valueOf(breakdownLocation.getLat()));
                geocodedLocation.setLng(String.valueOf(breakdownLocation.getLon()));
                geocodedLocation.setSingleLineAddress(breakdownLocation.getSingleLineAddress());
                roadsideServiceTrackerMapManager.setBreakDownMarker(geocodedLocation);
            }
        }
    }

    public void loadServiceTruckLocation(boolean forceShowServiceTruckLocation) {

        if (forceShowServiceTruckLocation) {
            wasServiceTruckMarkerSet = false;
        }

        if (!wasServiceTruckMarkerSet) {
            // The flag is set before the instance check, so without an instance the flag still
            // becomes true and later unforced calls do nothing.
            wasServiceTruckMarkerSet = true;
            if (roadsideServiceTrackerMapManager != null) {
                CallStatus.DriverData driverData = CallStatusesRepo.getSelectedCallStatus().getDriverData();
                GeocodedLocation geocodedLocation = new GeocodedLocation();
                geocodedLocation.setLat(String.valueOf(driverData.getLat()));
                geocodedLocation.setLng(String.valueOf(driverData.getLon()));
                // The truck marker's snippet shows the service provider rather than an address.
                geocodedLocation.setSingleLineAddress(CallStatusesRepo.getSelectedCallStatus().getServiceProvider());
                roadsideServiceTrackerMapManager.setServiceTruckMarker(geocodedLocation);
            }
        }
    }

    public void loadTowDestinationLocation(boolean forceTowDestinationLocation) {
        if (forceTowDestinationLocation) {
            wasTowDestinationMarkerSet = false;
        }

        if (!wasTowDestinationMarkerSet) {
            wasTowDestinationMarkerSet = true;
            if (roadsideServiceTrackerMapManager != null) {
                TowDestination towDestination = CallStatusesRepo.getSelectedCallStatus().getTowDestination();
                GeocodedLocation geocodedLocation = new GeocodedLocation();
                geocodedLocation.setLat(String.valueOf(towDestination.getLat()));
                geocodedLocation.setLng(String.valueOf(towDestination.getLon()));
                geocodedLocation.setSingleLineAddress(CallStatusesRepo.getSelectedCallStatus().getTowDestination().getLocation());
                roadsideServiceTrackerMapManager.setTowDestinationMarker(geocodedLocation);
            }
        }
    }

    /**
     * Each flag is true when that marker is absent or the caller forces an update. For example, in
     * EN_ROUTE with the breakdown marker present, no truck marker and forceShowUpdate false, only
     * the truck is reloaded, and the zoom runs with initialLoad true, so the camera jumps instead
     * of animating.
     */
    public void updateStateNow(boolean forceShowUpdate, CallStatusesRepo.CallStatusState callStatusState) {
        if (callStatusState == null) {
            return;
        }

        boolean forceUpdateCallStatusBreakdown = !isBreakDownMarkerSet() || forceShowUpdate;
        boolean forceUpdateCallStatusServiceTruck = !isServiceTruckMarkerSet() || forceShowUpdate;
        boolean forceUpdateCallTowDestination = !isTowDestinationMarkerSet() || forceShowUpdate;

        switch (callStatusState) {
            case RECEIVED: {
                loadBreakdownLocation(forceUpdateCallStatusBreakdown);
                // The state decides which flag makes the camera jump. RECEIVED states use the
                // breakdown flag, EN_ROUTE and ON_LOCATION use the truck flag, and IN_TOW uses the
                // destination flag.
                zoomActionTriggerDelayed(forceUpdateCallStatusBreakdown || forceShowUpdate, callStatusState);
                break;
            }
            case RECEIVED_AS: {
                loadBreakdownLocation(forceUpdateCallStatusBreakdown);
                loadServiceTruckLocation(forceUpdateCallStatusServiceTruck);
                zoomActionTriggerDelayed(forceUpdateCallStatusBreakdown || forceShowUpdate, callStatusState);
                break;
            }
            case EN_ROUTE: {
                loadBreakdownLocation(forceUpdateCallStatusBreakdown);
                loadServiceTruckLocation(forceUpdateCallStatusServiceTruck);
                zoomActionTriggerDelayed(forceUpdateCallStatusServiceTruck || forceShowUpdate, callStatusState);
                break;
            }
            case ON_LOCATION: {
                loadBreakdownLocation(forceUpdateCallStatusBreakdown);
                loadServiceTruckLocation(forceUpdateCallStatusServiceTruck);
                zoomActionTriggerDelayed(forceUpdateCallStatusServiceTruck || forceShowUpdate, callStatusState);
                break;
            }

            // The breakdown location is not loaded here. zoomAction also removes its marker once
            // the truck or destination is known.
            case IN_TOW: {
                loadServiceTruckLocation(forceUpdateCallStatusServiceTruck);
                loadTowDestinationLocation(forceUpdateCallTowDestination);
                zoomActionTriggerDelayed(forceUpdateCallTowDestination || forceShowUpdate, callStatusState);
                break;
            }
            // Any other state leaves both the markers and the camera as they are.
            default:
                break;
        }

    }

    /**
     * Markers are added synchronously before this runs, so the delayed zoomAction reads their
     * current positions. Any failure is printed instead of thrown.
     */
    private void zoomActionTriggerDelayed(final boolean initialLoad, final CallStatusesRepo.CallStatusState callStatusState) {
        try {
            // The runnable runs on the main thread 500 ms later, which is where the map calls are
            // made.
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        zoomAction(callStatusState, initialLoad);
                    } catch (Exception exc) {
                        exc.printStackTrace();
                    }
                }
            }, 500);

        } catch (Exception exc) {
            exc.printStackTrace();

        }
    }

    public void onLocationUpdate(LatLng currentLocation) {
        // The device location is followed only until any load method has run. After that, camera
        // control passes to zoomAction. The move is animated with 170 dp of top padding.
        if (!getWasBreakdownMarkerSet() && !getWasServiceTruckMarkerSet() && !getWasTowDestinationMarkerSet()) {
            zoomToLocation(currentLocation, Pixels.dpToPx(170), false);
        }
    }

    public RoadsideServiceTrackerMapManager setLocationUpdateInterval(int locationUpdateInterval) {
        this.locationUpdateInterval = locationUpdateInterval;
        return this;
    }

    public RoadsideServiceTrackerMapManager setDefaultZoom(float defaultZoom) {
        this.defaultZoom = defaultZoom;

        return this;
    }


    /**
     * This picks the camera target per state. When the truck and the other point are known it
     * frames both; otherwise it centres on one. The top padding in dp differs per state. Any
     * exception is printed and swallowed.
     */
    public void zoomAction(CallStatusesRepo.CallStatusState callStatusState, boolean initialLoad) {
        try {
            switch (callStatusState) {
                case RECEIVED: {
                    // RECEIVED shows only the breakdown point. With no breakdown marker the camera
                    // stays put.
                    if (breakdownMarker != null) {
                        zoomToLocation(breakdownMarker.getPosition(), Pixels.dpToPx(170), initialLoad);
                    }
                    break;
                }
                case RECEIVED_AS: {
                    // For example, with both breakdown and truck markers, frame fits them with 190
                    // dp of top padding. With only one of them, it centres on that point with 170
                    // dp.
                    frame(breakdownMarker, 190, 170, initialLoad);
                    break;
                }
                case EN_ROUTE: {
                    frame(breakdownMarker, 270, 270, initialLoad);
                    break;
                }
                case ON_LOCATION: {
                    frame(breakdownMarker, 170, 170, initialLoad);
                    break;
                }
                case IN_TOW: {
                    if (serviceTruckMarker != null || towDestinationMarker != null) {
                        frame(towDestinationMarker, 270, 270, initialLoad);
                        // The breakdown marker is taken off the map and the field is cleared, so
                        // isBreakDownMarkerSet returns false afterwards.
                        removeBreakDownMarker();
                    } else if (breakdownMarker != null) {
                        // Reached only when neither the truck nor the destination marker exists,
                        // so the breakdown point is still centred.
                        zoomToLocation(breakdownMarker.getPosition(), Pixels.dpToPx(270), initialLoad);
                    }
                    break;
                }
                default:
                    break;
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Frames point together with the truck when both are known; otherwise centres on whichever of
     * the two is known, with the single-point padding. Paddings are in dp.
     */
    private void frame(Marker point, int boundsDp, int singleDp, boolean initialLoad) {
        if (serviceTruckMarker != null && point != null) {
            zoomToLocationBounds(point.getPosition(), serviceTruckMarker.getPosition(), Pixels.dpToPx(boundsDp), initialLoad);
        } else if (point != null) {
            zoomToLocation(point.getPosition(), Pixels.dpToPx(singleDp), initialLoad);
        } else if (serviceTruckMarker != null) {
            zoomToLocation(serviceTruckMarker.getPosition(), Pixels.dpToPx(singleDp), initialLoad);
        }
    }

    /**
     * Removes the marker from the map and nulls the field, which makes isBreakDownMarkerSet false
     * and leads the next updateStateNow to force a reload.
     */
    private void removeBreakDownMarker() {
        if (breakdownMarker != null) {
            breakdownMarker.remove();
            breakdownMarker = null;
        }
    }

    public void setBreakDownMarker(GeocodedLocation breakDownLocation) {
        this.breakDownLocation = breakDownLocation;

        // The old marker is always removed first, so repeated loads replace the marker instead of
        // stacking copies. An invalid location leaves no marker at all.
        removeBreakDownMarker();

        if (breakDownLocation != null && isLocationValid(breakDownLocation)) {
            // The multi-line address is preferred, and the single-line address is used as the
            // snippet only when it is null.
            String address = breakDownLocation.getMultiLineAddress();
            if (address == null) {
                address = breakDownLocation.getSingleLineAddress();
            }

            MarkerOptions markerOptions = new MarkerOptions()
                    .position(breakDownLocation.getLatLng())
                    .title("Breakdown Location")
                    .zIndex(1.0f)
                    .snippet(address)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.breakdown_location_pin));
            // Needs setMap to have supplied a map.
            breakdownMarker = map.addMarker(markerOptions);
            breakdownMarker.setTag(BREAKDOWN);
        }
    }

    public void setServiceTruckMarker(GeocodedLocation serviceTruckLocation) {
        this.serviceTruckLocation = serviceTruckLocation;

        if (serviceTruckMarker != null) {
            serviceTruckMarker.remove();
            serviceTruckMarker = null;
        }
        if (serviceTruckLocation != null && isLocationValid(serviceTruckLocation)) {

            String address = serviceTruckLocation.getMultiLineAddress();
            if (address == null) {
                address = serviceTruckLocation.getSingleLineAddress();
            }

            // The title comes from a string resource, which is why a context is required here but
            // not in the other two setters.
            String title = context.getString(R.string.rso2_service_vehicle);

            MarkerOptions markerOptions = new MarkerOptions()
                    .position(serviceTruckLocation.getLatLng())
                    .title(title)
                    .zIndex(1.0f)
                    .snippet(address)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.tow_truck_pin));
            serviceTruckMarker = map.addMarker(markerOptions);
            serviceTruckMarker.setTag(SERVICE_TRUCK);
        }
    }

    public void setTowDestinationMarker(GeocodedLocation towDestinationLocation) {
        this.towDestinationLocation = towDestinationLocation;

        if (towDestinationMarker != null) {
            towDestinationMarker.remove();
            towDestinationMarker = null;
        }

        if (towDestinationLocation != null && isLocationValid(towDestinationLocation)) {
            String address = towDestinationLocation.getMultiLineAddress();
            if (address == null) {
                address = towDestinationLocation.getSingleLineAddress();
            }

            MarkerOptions markerOptions = new MarkerOptions()
                    .position(towDestinationLocation.getLatLng())
                    .title("Tow Destination")
                    .zIndex(1.0f)
                    .snippet(address)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.tow_destination_pin));
            towDestinationMarker = map.addMarker(markerOptions);
            towDestinationMarker.setTag(TOW_DESTINATION);
        }
    }

    /**
     * Returns false when the location is null, when either coordinate string equals "0.0" (which
     * is what String.valueOf gives for a zero double), or when reading the coordinates throws, for
     * example on a null lat.
     */
    private boolean isLocationValid(GeocodedLocation serviceTruckLocation) {
        boolean isValidLocation = false;

        try {
            if (serviceTruckLocation != null) {
                if (!serviceTruckLocation.getLat().equals("0.0") && !serviceTruckLocation.getLng().equals("0.0")) {
                    isValidLocation = true;
                }
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }

        return isValidLocation;
    }

    public void markerClicked(Marker marker) {
        // All markers are reset first, so at most one marker shows the selected icon and an info
        // window at a time.
        clearSelectedMarkers();

        // The tag is cast to String. Markers with no tag, or a tag other than the three constants,
        // end up only deselected.
        String tag = (String) marker.getTag();
        if (tag != null) {
            if (tag.equals(BREAKDOWN)) {
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.breakdown_location_selected_pin));
                marker.showInfoWindow();
            } else if (tag.equals(SERVICE_TRUCK)) {
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.tow_truck_selected_pin));
                marker.showInfoWindow();
            } else if (tag.equals(TOW_DESTINATION)) {
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.tow_destination_selected_pin));
                marker.showInfoWindow();
            }
        }
    }

    public void clearSelectedMarkers() {
        // Each marker is reset in its own try, so a failure on one still lets the others return to
        // their normal icon.
        if (breakdownMarker != null) {
            try {
                breakdownMarker.hideInfoWindow();
                breakdownMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.breakdown_location_pin));
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }

        if (serviceTruckMarker != null) {
            try {
                serviceTruckMarker.hideInfoWindow();
                serviceTruckMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.tow_truck_pin));
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }

        if (towDestinationMarker != null) {
            try {
                towDestinationMarker.hideInfoWindow();
                towDestinationMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.tow_destination_pin));
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }
    }

    private void zoomToLocation(LatLng latLng, int paddingTop, boolean initialLoad) {
        // Single-point moves use defaultZoom as the zoom level.
        zoomToLocation(latLng, paddingTop, defaultZoom, initialLoad);
    }

    private void zoomToLocation(LatLng latLng, int paddingTop, float zoomLevel, boolean initialLoad) {
        try {
            if (latLng != null) {
                // initialLoad chooses an instant moveCamera over animateCamera. Only top padding
                // is applied, which pushes the target below the top overlay.
                if (initialLoad) {
                    map.setPadding(0, paddingTop, 0, 0);
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel));
                } else {
                    map.setPadding(0, paddingTop, 0, 0);
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel));
                }
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    private void zoomToLocationBounds(LatLng latLng1, LatLng latLng2, int paddingTop, boolean initialLoad) {
        if (latLng1 != null && latLng2 != null) {
            try {
                // The bounds cover both points, and 70 dp of extra edge padding keeps both pins
                // inside the view. For example, EN_ROUTE uses 270 dp of top padding together with
                // this 70 dp margin.
                LatLngBounds results = LatLngBounds.builder()
                        .include(latLng1)
                        .include(latLng2)
                        .build();

                int paddingBounds = Pixels.dpToPx(70);

                if (initialLoad) {
                    map.setPadding(0, paddingTop, 0, 0);
                    map.moveCamera(CameraUpdateFactory.newLatLngBounds(results, paddingBounds));
                } else {
                    try {
                        map.setPadding(0, paddingTop, 0, 0);
                        map.animateCamera(CameraUpdateFactory.newLatLngBounds(results, paddingBounds));
                    } catch (Exception exc) {
                        exc.printStackTrace();
                    }
                }
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }
    }
}
