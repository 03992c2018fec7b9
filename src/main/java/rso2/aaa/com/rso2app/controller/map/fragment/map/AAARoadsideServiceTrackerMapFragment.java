/*
 * Shows a roadside service tracking map on top of the base map fragment. It asks the base for
 * location updates every 10 seconds, with zoom limits 1 to 21, and hands map work to a
 * RoadsideServiceTrackerMapManager built once the map loads. The first location fix after load
 * goes to the manager. Marker clicks are forwarded to the manager, after which the parent
 * container is told to clear its service track info, and map clicks clear selected markers. Public
 * methods let a host push a call status into the manager, with failures printed rather than
 * thrown. Breakdown, service truck and tow destination markers get a custom info card.
 */
package rso2.aaa.com.rso2app.controller.map.fragment.map;

import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrazo.android.common.util.PermissionsUtil;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import rso2.aaa.com.rso2app.R;
import rso2.aaa.com.rso2app.controller.map.fragment.map.manager.RoadsideServiceTrackerMapManager;
import rso2.aaa.com.rso2app.repository.CallStatusesRepo;
import rso2.aaa.com.rso2app.utils.TypeFaceHelper;

public class AAARoadsideServiceTrackerMapFragment extends AAARsoBaseMapFragment {

    /**
     * Created in onMapLoadComplete, so it is null until the map has loaded; every map action of
     * this fragment goes through it.
     */
    private RoadsideServiceTrackerMapManager roadsideServiceTrackerMapManager;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_rso_roadside_service_tracker_map;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean getShouldRegisterLocationUpdates() {
        return true;
    }

    @Override
    protected int getLocationUpdateInterval() {
        // LocationRequest.setInterval takes milliseconds, so fixes are asked for every 10 seconds;
        // the manager is given the same value.
        return 10000;
    }

    @Override
    protected float getMinZoomPreference() {
        return 1;
    }

    @Override
    protected float getMaxZoomPreference() {
        return 21f;
    }

    @Override
    protected float getDefaultZoomPreference() {
        // Zoom used by zoomToLocation for the my-location button and given to the manager as its
        // default.
        return 15f;
    }

    @Override
    protected boolean showZoomButtonDefault() {
        // When this is false, the base hides the my-location button as the view is created.
        return false;
    }

    @Override
    protected void onMapLoadComplete(GoogleMap map) {
        // The base disables scroll and zoom gestures in onMapReady; here they are turned back on,
        // together with rotation.
        setCanScrollAndZoom(true);

        // Makes the next onLocationChanged hand its fix to the manager, once.
        zoomOnNextLocation = true;

        // Hides the progress dialog that the base shows while location updates are expected.
        resetMap();

        roadsideServiceTrackerMapManager = RoadsideServiceTrackerMapManager.newInstance()
                .setMap(getContext(), map)
                .setLocationUpdateInterval(getLocationUpdateInterval())
                .setDefaultZoom(getDefaultZoomPreference())
                .setMapPaddingDp(0, 160, 0, 0)
        ;

        // Markers whose tag is not one of the manager's three tags get null from
        // bindPoiInfoWindow, so the map falls back to its default contents for them.
        map.setInfoWindowAdapter(new MapPoiCardAdapter());

    }

    @Override
    public void onLocationChanged(Location location) {
        // The base stores the fix in lastCurrentLocation and moves the current-location marker
        // first, so the manager receives that same LatLng.
        super.onLocationChanged(location);

        if (zoomOnNextLocation) {
            roadsideServiceTrackerMapManager.onLocationUpdate(lastCurrentLocation);
            // Cleared after one use, so later fixes only move the marker in the base and never
            // reach the manager.
            zoomOnNextLocation = false;
            resetMap();
        }
    }

    @Override
    protected void onMarkerItemClicked(Marker marker) {
        try {
            // If this throws, for instance while the manager is still null before the map loads,
            // the exception is printed and the parent is not messaged.
            roadsideServiceTrackerMapManager.markerClicked(marker);
            Bundle bundle = new Bundle();
            bundle.putBoolean("KEY_CLEAR_SERVICE_TRACK_INFO", true);
            sendMessageBundleToParentContainer(bundle);
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onMapLongClicked(LatLng position) {
        // Do nothing
    }

    @Override
    protected void onMapClicked(LatLng position) {
        roadsideServiceTrackerMapManager.clearSelectedMarkers();
    }

    @Override
    protected void zoomAction() {
        // Without location permission the camera does not move, and PermissionsUtil notifies the
        // user instead.
        if (PermissionsUtil.hasLocationPermissions(getContext())) {
            zoomToLocation(lastCurrentLocation);
        } else {
            PermissionsUtil.notifyNoLocationPermission(getActivity());
        }
    }

    @Override
    protected void locationPermissionDenied() {
        // No fix will arrive after a denial, so the progress dialog is hidden here rather than
        // waiting for one.
        resetMap();
    }

    private void resetMap() {
        hideProgressDialog();
    }

    /**
     * Method to clear all non static markers
     */
    public void clearSelectedMarkers() {
        try {
            roadsideServiceTrackerMapManager.clearSelectedMarkers();
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     *
     * @param forceShowUpdate whether to force showing the update
     * @param callStatusState current state to show on map
     */
    public void updateStateNow(boolean forceShowUpdate, CallStatusesRepo.CallStatusState callStatusState) {
        try {
            // Called before the map loads, the null manager throws; the exception is only printed
            // and the state is not shown.
            roadsideServiceTrackerMapManager.updateStateNow(forceShowUpdate, callStatusState);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Binds the details of a map card view to the view
     *
     * @param marker marker that was clicked to display detailed POI information card for
     * @return binded view
     */
    private View bindPoiInfoWindow(Marker marker)
    {
        View view = null;

        // A card is built only for markers tagged with the manager's BREAKDOWN, SERVICE_TRUCK or
        // TOW_DESTINATION string; a null marker, a non-String tag or any other tag returns null.
        if (marker != null && marker.getTag() instanceof String &&
                (RoadsideServiceTrackerMapManager.BREAKDOWN.equals(marker.getTag())
                 || RoadsideServiceTrackerMapManager.SERVICE_TRUCK.equals(marker.getTag()) ||
                        RoadsideServiceTrackerMapManager.TOW_DESTINATION.equals(marker.getTag()))) {

            LayoutInflater inflater = LayoutInflater.from(getContext());

            // A new card is inflated, with no parent view, on every call.
            view = inflater.inflate(R.layout.layout_service_rso_tracker_map_info_card_item, null, false);

            MapBubbleCardHolder item = new MapBubbleCardHolder(view);

            item.title.setText(marker.getTitle());

            // A marker without a snippet shows only its title, because the address row is removed
            // from the layout with GONE.
            if (marker.getSnippet() != null) {
                item.address.setText(marker.getSnippet());
            } else {
                item.address.setVisibility(View.GONE);
            }

        }

        return view;
    }

    /**
     * Viewholder for breakdown view holder.
     */
    private class MapBubbleCardHolder extends RecyclerView.ViewHolder {

        Typeface latoRegular;
        Typeface latoHeavy;

        public RelativeLayout listParent;
        public TextView address;
        public TextView title;


        /**
         * Looks up the card's views and applies the Lato regular typeface to the title and
         * address.
         */
        public MapBubbleCardHolder(View itemView) {
            super(itemView);

            latoRegular = TypeFaceHelper.getTypeFaceLatoRegular(itemView.getContext());
            latoHeavy = TypeFaceHelper.getTypeFaceLatoHeavy(itemView.getContext());

            listParent = (RelativeLayout) itemView.findViewById(R.id.infoParent);
            title = (TextView) itemView.findViewById(R.id.title);
            title.setTypeface(latoRegular);
            address = (TextView) itemView.findViewById(R.id.address);
            address.setTypeface(latoRegular);

        }
    }

    /**
     * Custom adapter for the Google Maps API class
     *
     */
    private class MapPoiCardAdapter implements GoogleMap.InfoWindowAdapter {

        @Override
        public View getInfoWindow(Marker marker) {
            // Returning null keeps the map's default window frame and asks getInfoContents for
            // what goes inside it.
            return null;
        }

        @Override
        public View getInfoContents(Marker marker) {
            return bindPoiInfoWindow(marker);
        }

    }

}
