/*
 * Shows parking search results as clustered markers on a Google map and routes taps to detail,
 * list and search actions. The map view is created in onActivityCreated, and the map arrives later
 * through onMapReady, which sets the camera, listeners and ClusterManager and then draws any list
 * already received. Results are stored on LiveParkingActivity through setParkings, so they survive
 * this fragment's view and are redrawn from there by setUserVisibleHint and displayInitialContent.
 * displayContent only draws once both the map's ClusterManager and a non-empty item list exist, so
 * whichever of the two arrives second triggers the drawing.
 */
package com.zendania.android.liveparking.fragments;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.zendania.android.liveparking.LiveParkingActivity;
import com.zendania.android.liveparking.R;
import com.zendania.android.liveparking.models.ui.Parking;
import com.zendania.android.liveparking.models.ui.ParkingDetailItem;
import com.zendania.android.liveparking.models.ui.ParkingListItem;
import com.zendania.android.liveparking.models.ui.ParkingMapItem;
import com.zendania.android.liveparking.renderers.ClusterRenderer;
import com.zendania.android.liveparking.utils.MapUtils;
import com.zendania.android.liveparking.utils.ParkingUtil;
import com.zendania.android.liveparking.views.ParkingMapView;

import java.util.ArrayList;
import java.util.List;

public class LiveParkingMapFragment extends SearchableFragment implements ClusterManager.OnClusterItemClickListener<ParkingMapItem>, ClusterManager.OnClusterClickListener<ParkingMapItem>, OnMapReadyCallback {

    private static final String TAG = LiveParkingMapFragment.class.getSimpleName();
    private GoogleMap map;
    /**
     * True until zoomMap first runs: the first zoom uses RESULTS_ZOOM_LEVEL, and every later one
     * keeps the current zoom.
     */
    private boolean fistContent = true;

    /**
     * Static, so the value is shared by every instance of this fragment; -1 means not yet
     * computed, which is why onTouchUp checks for a value above 0 before clamping.
     */
    private static float MAX_ZOOM_LEVEL = -1;


    /**
     * Zoom derived by setMaxZoomLevel for the 10000 radius around the current location, used for
     * the first camera move onto results; also -1 until computed.
     */
    private static float RESULTS_ZOOM_LEVEL = -1;


    private ClusterRenderer clusterRenderer;
    private ClusterManager<ParkingMapItem> clusterManager;
    private List<ParkingMapItem> parkingMapItemList;
    /**
     * Set when the my-location button is tapped, so that only the next location fix after the tap
     * starts a search.
     */
    private boolean myLocationButtonPressed;

    private ParkingMapView mapView;
    /**
     * Camera target recorded on touch down and compared on touch up to tell a pan from a tap or
     * pure zoom.
     */
    private LatLng cameraTarget;

    /**
     * Last visible map region, refreshed on every touch up and read through getVisibleRegion.
     */
    private VisibleRegion visibleRegion;

    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;



    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed for onCreateOptionsMenu to be called, where the menu is then cleared.
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.lp_map_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The refresh button searches again around the current map centre with the 10000 radius,
        // then hides itself until the next pan.
        getView().findViewById(R.id.lp_map_fragment_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Location location = MapUtils.getCenterInMap(map);
                getParkingFromLocation(location, 10000);

                view.setVisibility(View.GONE);

            }
        });
        displayRefreshButton(false);

        initMap();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Compares list references, not contents: the map is redrawn only when the activity holds
        // a different result object than the one last drawn here, for example after a search made
        // while this page was hidden.
        if (isVisibleToUser && getActivity() != null && getParkings() != null && (getParkings().getParkingMapItem() != parkingMapItemList)) {
            displayInitialContent();
        }
    }

    private void initMap() {

        if (getView() != null) {
            mapView = (ParkingMapView) getView().findViewById(R.id.lp_map_fragment_mapview);
            // MapView needs its onCreate before getMapAsync; onResume, onPause and onDestroyView
            // forward the rest of its lifecycle.
            mapView.onCreate(Bundle.EMPTY);
            MapsInitializer.initialize(this.getActivity());
            mapView.getMapAsync(this);
        }
    }

    private void setMapListeners() {

        if (map != null) {


            map.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
                @Override
                public void onMyLocationChange(Location location) {
                    // Without the flag every location update would fire a new search; the flag is
                    // cleared after one search.
                    if (myLocationButtonPressed) {
                        getParkingFromLocation(location, 10000);

                        myLocationButtonPressed = false;
                    }
                }
            });

            map.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
                @Override
                public boolean onMyLocationButtonClick() {
                    myLocationButtonPressed = true;
                    cleanAutoCompleteTextView();
                    // Returning false lets the map run its default behaviour of centring on the
                    // user.
                    return false;
                }
            });

            map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {

                    LiveParkingActivity liveParkingActivity = (LiveParkingActivity) getActivity();
                    liveParkingActivity.hideKeyboard(getView());


                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);


                }
            });

            mapView.setTouchableListener(new ParkingMapView.Touchable() {
                @Override
                public void onTouchDown() {
                    displayRefreshButton(false);
                    // The target is captured before the gesture moves the camera, so onTouchUp can
                    // compare against it.
                    cameraTarget = map.getCameraPosition().target;


                }

                @Override
                public void onTouchUp() {

                    // A lower zoom value means farther out, so this pulls the camera back in
                    // whenever the user zooms out past the level computed for the 800000 distance.
                    if (MAX_ZOOM_LEVEL > 0 && map.getCameraPosition().zoom < MAX_ZOOM_LEVEL) {
                        map.animateCamera(CameraUpdateFactory.zoomTo(MAX_ZOOM_LEVEL));
                    }

                    // Exact equality of both coordinates means the gesture did not pan, so the
                    // refresh button stays hidden; any change in position shows it.
                    if ((cameraTarget != null) && (map.getCameraPosition().target.latitude == cameraTarget.latitude
                            && map.getCameraPosition().target.longitude == cameraTarget.longitude)) {
                        displayRefreshButton(false);
                    } else {
                        displayRefreshButton(true);
                    }

                    visibleRegion = map.getProjection().getVisibleRegion();
                }
            });
        }

    }

    private void setClusterManager() {

        clusterManager = new ClusterManager<ParkingMapItem>(getContext(), map);

        clusterManager.setOnClusterItemClickListener(this);
        clusterManager.setOnClusterClickListener(this);
        // The ClusterManager must receive camera idle events to re-cluster markers after each zoom
        // or pan.
        map.setOnCameraIdleListener(clusterManager);

        map.setOnMarkerClickListener(clusterManager);
        map.setInfoWindowAdapter(clusterManager.getMarkerManager());
        map.setOnInfoWindowClickListener(clusterManager);

        // With no activity the renderer stays unset, and setRenderer receives whatever renderer
        // was assigned before.
        if (getActivity() != null)
            clusterRenderer = new ClusterRenderer(map, clusterManager, this);

        clusterManager.setRenderer(clusterRenderer);
    }

    private void displayRefreshButton(final boolean show) {
        if (show) {
            // Showing is delayed by 500 ms and re-checks getView, since the view may be destroyed
            // before the runnable executes; hiding takes effect at once.
            getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getView() != null)
                        getView().findViewById(R.id.lp_map_fragment_refresh).setVisibility(View.VISIBLE);
                }
            }, 500);
        } else
            getView().findViewById(R.id.lp_map_fragment_refresh).setVisibility(View.GONE);
    }

    private void setMaxZoomLevel() {

        LiveParkingActivity liveParkingActivity = (LiveParkingActivity) getActivity();

        // Both levels depend on the activity's current location, so they are recomputed each time
        // results are drawn.
        MAX_ZOOM_LEVEL = MapUtils.getMaxZoomInFloat(map, liveParkingActivity.getCurrentLocation(), 800000);

        RESULTS_ZOOM_LEVEL = MapUtils.getMaxZoomInFloat(map, liveParkingActivity.getCurrentLocation(), 10000);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        // Pauses the map before the fragment, the reverse of the order used in onResume.
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Removes any items the activity put in the menu while this fragment is shown.
        menu.clear();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.v(TAG, "cleaning lrucache");
        // Markers and cluster items are cleared before the MapView itself is destroyed.
        releaseResources();
        mapView.onDestroy();

    }

    @Override
    protected String getButtonName() {
        return "List";
    }

    private void releaseResources() {

        if (map != null) map.clear();

        if (clusterRenderer != null) clusterRenderer.onDestroy();

        if (clusterManager != null) clusterManager.clearItems();

    }

    @Override
    protected void onParkingRetrieved(final Parking parking) {
            if (getActivity() != null) {
            // Stores the result on the activity even when null; the local list is only replaced
            // when a result exists, so a null result redraws the list already held.
            setParkings(parking);

            if (parking != null)
                parkingMapItemList = (parking.getParkingMapItem());


            displayContent();
        }

    }

    @Override
    protected void onParkingRequested() {
        if (getProgressDialog() != null)
            getProgressDialog().setVisibility(View.VISIBLE);
    }

    private void zoomMap(LatLng location) {

        float zoom;

        // Example: the first results move the camera to RESULTS_ZOOM_LEVEL; later, at zoom 12.0,
        // the camera animates to the user location at 11.99, keeping nearly the same scale.
        if (fistContent) {
            zoom = RESULTS_ZOOM_LEVEL;
            fistContent = !fistContent;
        } else
            zoom = map.getCameraPosition().zoom - 0.01f;


        try {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(location, zoom));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* Callback made by SearchableFragment*/
    @Override
    protected void onButtonClick() {
        // run() executes the body immediately on the calling thread, so the list fragment is built
        // from the currently visible items before this method returns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    LiveParkingActivity liveParkingActivity = (LiveParkingActivity) getActivity();
                    liveParkingActivity.replaceFragment(LiveParkingListFragment.newInstance(getVisibleItems()), true);
                }
            }
        }).run();
    }

    private void displayInitialContent() {

        Log.v(TAG, "XXX parkings availables " + (getParkings() != null));
        if (getParkings() == null) {
            // With no results there is nothing to draw, so only the camera moves to the user.
            zoomMap(getUserLocation());
        } else {
            parkingMapItemList = getParkings().getParkingMapItem();
            autoCompleteTextView.setText(getAutoCompleteText());
            displayContent();
        }
    }

    private void displayContent() {
        // Clears old markers and cluster items first, so repeated calls do not stack duplicates.
        // With an empty list, no view or no map yet, the map stays empty (onMapReady shows the list
        // then). The progress bar is hidden whenever the view exists.
        releaseResources();
        if (getProgressDialog() != null)
            getProgressDialog().setVisibility(View.GONE);
        if ((getView() != null) && (clusterManager != null) && (parkingMapItemList != null) && parkingMapItemList.size() > 0) {
            setMaxZoomLevel();

            clusterManager.addItems(parkingMapItemList);

            clusterManager.cluster();

            zoomMap(getUserLocation());
        }
    }

    /**
     * Finds the detail entry whose coordinates exactly equal the marker position by a scan of
     * every entry; when several match, the last index wins, and when none match, 0 is returned.
     * Example: matches at indices 2 and 5 give 5.
     */
    private int getIdFromMarker(ParkingMapItem marker) {

        double latitude_item = marker.getPosition().latitude;
        double longitude_item = marker.getPosition().longitude;

        int id = 0;


        for (int j = 0; j < getParkings().getParkingDetailItem().size(); j++) {

            com.zendania.android.liveparking.models.ui.Location location = getParkings().getParkingDetailItem().get(j).getLocation();

            double latitude_detail = location.getLatitude();
            double longitude_detail = location.getLongitude();

            if ((latitude_detail == latitude_item) && (longitude_detail == longitude_item))
                id = j;
        }

        return id;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);

        // Shows the spinner as soon as a suggestion is chosen; onParkingRetrieved's displayContent
        // hides it again.
        if (getProgressDialog() != null)
            getProgressDialog().setVisibility(View.VISIBLE);
    }

    private void setParkings(Parking parking) {
        LiveParkingActivity liveParkingActivity = (LiveParkingActivity) getActivity();
        liveParkingActivity.setParking(parking);
    }

    private Parking getParkings() {

        // Casts the host to LiveParkingActivity, so this fragment must be attached to that
        // activity; returns null when no search has produced results.
        return ((LiveParkingActivity) getActivity()).getParking() != null ? ((LiveParkingActivity) getActivity()).getParking() : null;
    }

    private String getAutoCompleteText() {
        return ((LiveParkingActivity) getActivity()).getAutoCompleteText() != null ? ((LiveParkingActivity) getActivity()).getAutoCompleteText() : null;
    }

    private ProgressBar getProgressDialog() {
        // Returns null once the view is gone, which is why every caller checks the result first.
        return getView() != null ? ((ProgressBar) getView().findViewById(R.id.lp_map_fragment_progressbar)) : null;
    }

    public static LiveParkingMapFragment newInstance() {

        LiveParkingMapFragment liveParkingMapFragment = new LiveParkingMapFragment();
        return liveParkingMapFragment;
    }

    /**
     * Returns null when no results exist. Relies on the map items and list items sharing indices:
     * item i is kept when map item i lies inside the camera's current bounds.
     */
    private ArrayList<ParkingListItem> getVisibleItems() {

        if (getParkings() == null)
            return null;

        ArrayList<ParkingListItem> listItems = new ArrayList<ParkingListItem>();

        LatLngBounds bounds = map.getProjection().getVisibleRegion().latLngBounds;


        for (int i = 0; i < getParkings().getParkingMapItem().size(); i++) {

            ParkingMapItem marker = getParkings().getParkingMapItem().get(i);
            LatLng latLng = new LatLng(marker.getLocation().getLatitude(), marker.getLocation().getLongitude());

            if (bounds.contains(latLng)) {
                listItems.add(getParkings().getParkingListItems().get(i));
            }

        }

        return listItems;
    }

    public void showRegion(GoogleMap map) {

        // Create a bounding box of the two farthest points of the country
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        if (ParkingUtil.isAU(getContext())) {
            builder.include(ParkingUtil.AU_COORDINATES_EAST);
            builder.include(ParkingUtil.AU_COORDINATES_WEST);
        } else {
            builder.include(ParkingUtil.US_COORDINATES_EAST);
            builder.include(ParkingUtil.US_COORDINATES_WEST);
        }


        LatLngBounds bounds = builder.build();

        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // Example: on a 1080-pixel-wide screen the padding is (int) 129.6 = 129 pixels.
        int padding = (int) (width * 0.12); // offset from edges of the map, 12% of screen width

        // Passing the screen size lets the bounds be fitted even if the map has not been laid out
        // yet.
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding);

        map.animateCamera(cu);

    }


    @Override
    public boolean onClusterItemClick(ParkingMapItem clusterItem) {

        if ((getParkings() != null) && getParkings().getParkingDetailItem() != null) {

            // getIdFromMarker returns 0 when no detail coordinates match, so an unmatched marker
            // opens the first detail entry.
            ParkingDetailItem item = getParkings().getParkingDetailItem().get(getIdFromMarker(clusterItem));

            ((LiveParkingActivity) getActivity()).replaceFragment(LiveParkingDetailFragment.newInstance(item), true);

        }

        // Returning true consumes the tap, so the default marker behaviour does not run.
        return true;
    }

    @Override
    public boolean onClusterClick(Cluster<ParkingMapItem> cluster) {

        // A one-item cluster behaves like a plain marker tap and opens that item's details.
        if (cluster.getSize() == 1) {//If is selected a marker, but cluster shows only one item

            onClusterItemClick((ParkingMapItem) cluster.getItems().toArray()[0]);

        } else {//Move the camera to expand the markers

            LatLngBounds.Builder builder = LatLngBounds.builder();
            for (ClusterItem item : cluster.getItems()) {
                builder.include(item.getPosition());
            }
            final LatLngBounds bounds = builder.build();
            try {
                // The 300-pixel padding keeps the expanded markers away from the map edges.
                map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 300));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    private LatLng getUserLocation() {
        LiveParkingActivity liveParkingActivity = (LiveParkingActivity) getActivity();
        return liveParkingActivity.getCurrentLocation();
    }

    public VisibleRegion getVisibleRegion() {
        return visibleRegion;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        // Without the permission this call requests it, and the location layer is turned on later
        // in onRequestPermissionsResult.
        if (hasLocationPermission())
            map.setMyLocationEnabled(true);


        map.setTrafficEnabled(false);

        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        LiveParkingActivity liveParkingActivity = (LiveParkingActivity) getActivity();

        if (liveParkingActivity.getCurrentLocation() == null) {
            // With no known location a fixed coordinate is stored on the activity and the camera
            // shows the whole country instead of a local area.
            liveParkingActivity.setCurrentLocation(new LatLng(34.0, -118.0));
            showRegion(map);
        } else {
            // The zoom levels must exist before RESULTS_ZOOM_LEVEL is used for the camera move.
            setMaxZoomLevel();
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(liveParkingActivity.getCurrentLocation(), RESULTS_ZOOM_LEVEL));
        }

        UiSettings uiSettings = map.getUiSettings();
        uiSettings.setCompassEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(true);

        // Listeners and the ClusterManager need a non-null map, so they are set only here.
        setMapListeners();

        setClusterManager();

        // Draws results that arrived before the map was ready, since displayContent skipped them
        // while clusterManager was null.
        if (parkingMapItemList != null)
            displayContent();

    }

    private boolean hasLocationPermission() {
        boolean hasPermission = false;
        // Below API 23 permissions are granted at install, so the result is true; on 23 and above
        // a missing grant starts a request and returns false.
        if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)) {

                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);

            } else {

                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);

            }
        } else {
            hasPermission = true;
        }
        return hasPermission;
    }



    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Checked again because setMyLocationEnabled requires the permission to be
                    // held at the moment of the call.
                    if (ContextCompat.checkSelfPermission(getContext(),
                            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        map.setMyLocationEnabled(true);
                    }

                } else {
                    // Reached on denial and also on a cancelled request, where the result arrays
                    // are empty.
                    Toast.makeText(getContext(), R.string.location_permission_denied, Toast.LENGTH_LONG).show();
                }
                return;
            }

        }
    }

}
