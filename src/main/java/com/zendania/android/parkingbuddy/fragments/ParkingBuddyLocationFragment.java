/*
 * Shows a map with a car pin at the saved parking spot, or at the device's last known location
 * when no spot is saved. The user can confirm or move the pin, copy its address, take or view a
 * photo, and frame both the car and themselves in view. onCreateView wires the views and builds
 * the GoogleApiClient. onConnected calls startLocationOnMap, which checks permission, reads the
 * last location and requests the map; onMapReady then calls setUpMap, which adds the pin and
 * stores its coordinates. The fields flag, isPopUpClicked and isResetPopUpClicked, together with
 * the stored "map relaunched" marker written in onPause, decide how clicks and camera moves are
 * handled. When there is no location or permission is denied, the container is swapped for a plain
 * SupportMapFragment.
 */
package com.zendania.android.parkingbuddy.fragments;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zendania.android.parkingbuddy.R;
import com.zendania.android.parkingbuddy.util.DBUtils;
import com.zendania.android.parkingbuddy.views.ParkingBuddyCircleTransform;
import com.zendania.android.parkingbuddy.views.ParkingBuddyLocationFrameLayout;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class ParkingBuddyLocationFragment extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, OnMapReadyCallback, View.OnClickListener, GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnCameraChangeListener, GoogleMap.OnMarkerDragListener {
    /**
     * Application context saved in onAttach; used for dp conversion and, after a null check, for
     * the clipboard.
     */
    private Context context;
    private GoogleApiClient googleApiClient;
    /**
     * Last known fix from the fused provider, read on each startLocationOnMap; null sends the
     * screen to the plain-map fallback.
     */
    private Location userLocation;
    /**
     * True while the pin is in placement mode. onInfoWindowClick and the relaunch branch of
     * onMapReady set it false, and reset sets it true again; onMarkerClick toggles the popup only
     * when it is false.
     */
    private boolean flag = true;
    /**
     * Tracks whether popUpScreen is currently shown, so a marker click can toggle it.
     */
    private boolean isPopUpClicked = false;
    /**
     * True from a reset until the next confirmation; while set, onCameraChange moves the pin to
     * the viewport centre.
     */
    private boolean isResetPopUpClicked = false;
    private Marker carPin;
    private FrameLayout popUpScreen;
    private TextView saveToClipboard;
    private TextView resetParkingLocation;
    private GoogleMap map;
    /**
     * Visible-region bounds, recomputed right before each use.
     */
    private LatLngBounds latLngBounds;
    private ParkingBuddyPhotoDialogFragment parkingBuddyPhotoDialog;
    private ImageButton photoButton;
    private ImageButton zoomToDirectionButton;
    private ImageView carImage;
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    /**
     * Map paddings in dp, converted with convertDpToPixel; paddingRight also serves as the edge
     * padding when both points are framed.
     */
    private static final int paddingLeft = 21;
    private static final int paddingTop = 21;
    private static final int paddingRight = 75;
    private static final int paddingBottom = 21;
    private static final float fullOpacity = 1f;
    private static final float zeroOpacity = 0f;
    private static final int zeroPadding = 0;
    /**
     * Milliseconds before the address window shown after confirmation is hidden again.
     */
    private static final int setInfoWindowDuration = 2000;
    private static final float CAMERA_ZOOM_LEVEL = 17f;
    /**
     * Geocoder is asked for at most this many results; only the first is read.
     */
    private static final int numberOfAddressesRetrieved = 1;

    /**
     * True only when both camera and external-storage write are granted; onResume uses it to show
     * the photo button.
     */
    private boolean hasCameraPermission() {
        return (getContext().getPackageManager().checkPermission(Manifest.permission.CAMERA, getContext().getPackageName()) == PackageManager.PERMISSION_GRANTED && getContext().getPackageManager().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getContext().getPackageName()) == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public void onResume() {
        super.onResume();
        // photoButton is set only once findViews has run; this shows the button but never hides
        // it.
        if (photoButton != null && hasCameraPermission()) {
            photoButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with disconnect in onStop. The first start follows the connect in
        // buildAndConnectToApiClient; GoogleApiClient.connect does nothing while already
        // connecting or connected.
        googleApiClient.connect();
    }

    @Override
    public void onAttach(Context c) {
        super.onAttach(c);
        this.context = c.getApplicationContext();
    }

    @Override
    public void onStop() {
        super.onStop();
        googleApiClient.disconnect();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the map as relaunched, so the next onMapReady locks the pin and frames car and
        // user instead of asking for confirmation.
        DBUtils.saveMapRelaunched(getContext().getApplicationContext(), true);
    }

    private boolean isGooglePlayServicesAvailable() {
        boolean available = true;
        // Any status other than SUCCESS shows a toast and returns false; the caller then finishes
        // the activity.
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getContext().getApplicationContext());
        if (status != ConnectionResult.SUCCESS) {
            Toast.makeText(getContext().getApplicationContext(), getResources().getString(R.string.pb_google_play_services_error), Toast.LENGTH_LONG).show();
            available = false;

        }
        return available;
    }

    private float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Android baseline density is 160 dpi; for example, 75 dp at 480 dpi gives 75 × 3 = 225
        // px.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.pb_location_fragment, container, false);
        // Must run before the listeners below are attached, since it assigns the view fields.
        findViews(v);
        parkingBuddyPhotoDialog = new ParkingBuddyPhotoDialogFragment();
        saveToClipboard.setOnClickListener(this);
        resetParkingLocation.setOnClickListener(this);
        photoButton.setOnClickListener(this);
        zoomToDirectionButton.setOnClickListener(this);
        // finish() only schedules the end of the activity, so the setup below still runs.
        if (!isGooglePlayServicesAvailable() && getActivity() != null) {
            getActivity().finish();
        }
        // A stored photo URI is loaded into the button with a circular crop; otherwise the default
        // photo drawable is used as the background.
        if (DBUtils.getImageUri(getContext().getApplicationContext()) != null) {
            Picasso.with(getContext().getApplicationContext()).load(DBUtils.getImageUri(getContext().getApplicationContext())).transform(new ParkingBuddyCircleTransform()).fit().centerCrop().into(photoButton);
        } else {
            photoButton.setBackground(ContextCompat.getDrawable(getContext().getApplicationContext(), R.drawable.pb_photo_button));
        }
        // The client's onConnected callback is what starts the map setup.
        buildAndConnectToApiClient();
        return v;
    }

    private void findViews(View v) {
        popUpScreen = (FrameLayout) v.findViewById(R.id.pb_popup_FrameLayout);
        saveToClipboard = (TextView) v.findViewById(R.id.pb_saveToClipboard_TextView);
        resetParkingLocation = (TextView) v.findViewById(R.id.pb_resetParkingLocation_TextView);
        photoButton = (ImageButton) v.findViewById(R.id.pb_photo_button_ImageButton);
        zoomToDirectionButton = (ImageButton) v.findViewById(R.id.pb_direction_button_ImageButton);
        carImage = (ImageView) v.findViewById(R.id.pb_car_image_ImageView);
    }

    private synchronized void buildAndConnectToApiClient() {
        // Registers this fragment for both connection callbacks and adds only the location API.
        googleApiClient = new GoogleApiClient.Builder(getContext().getApplicationContext()).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
        googleApiClient.connect();
    }

    private void startLocationOnMap() {
        // hasLocationPermission may start a permission request and return false; the flow then
        // resumes from onRequestPermissionsResult.
        if (hasLocationPermission()) {
            // Returns a cached fix, which can be null when the device has none yet.
            userLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
            if (userLocation != null) {
                // The map fragment comes from the layout as the app's own subclass, which supplies
                // the move listener; getMapAsync leads to onMapReady.
                ParkingBuddySupportMapFragment parkingBuddySupportMapFragment = (ParkingBuddySupportMapFragment) getChildFragmentManager().findFragmentById(R.id.pb_map_MapFragment);
                parkingBuddySupportMapFragment.getMapAsync(this);
                // Hides the pin's window while the map is being moved. It reshows the window
                // afterwards only when the popup is hidden and a network is up, because the
                // address window may need Geocoder.
                parkingBuddySupportMapFragment.setOnMoveListener(new ParkingBuddyLocationFrameLayout.OnMoveListener() {
                    @Override
                    public void onMoveStart() {
                        carPin.hideInfoWindow();
                    }

                    @Override
                    public void onMoveEnd() {
                        if (popUpScreen.getVisibility() == View.GONE && isNetworkConnected(getContext())) {
                            carPin.showInfoWindow();
                        }

                    }
                });
            } else {
                // With no fix, a toast is shown and the container is replaced by a bare map on the
                // back stack, without the direction button.
                Toast.makeText(getContext().getApplicationContext(), getResources().getString(R.string.pb_current_location_not_found), Toast.LENGTH_LONG).show();
                if (getActivity() != null) {
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.pb_location_fragment_container_FrameLayout, new SupportMapFragment()).addToBackStack(null).commit();
                    zoomToDirectionButton.setVisibility(View.GONE);
                }

            }
        }
    }

    private boolean hasLocationPermission() {
        boolean granted = false;
        // Runtime permissions apply from API 23; below that the install-time grant is taken as
        // given and true is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {

                // Both branches request the same permission with the same code, so the rationale
                // check does not change what happens.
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
                granted = true;
            }
        } else {
            granted = true;
        }
        return granted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // Only one permission is requested, so only the first result is read. The
                // permission is then checked again before the map flow restarts.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Permission was granted.
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                        startLocationOnMap();
                    }

                } else {

                    // Permission denied
                    Toast.makeText(getContext(), R.string.pb_location_permission_denied, Toast.LENGTH_LONG).show();
                    // Denial leads to the same plain-map fallback as a missing location.
                    if (getActivity() != null) {
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.pb_location_fragment_container_FrameLayout, new SupportMapFragment()).addToBackStack(null).commit();
                        zoomToDirectionButton.setVisibility(View.GONE);
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // The last location can only be read once connected. This also runs after every reconnect
        // in onStart, so the location is read and the map requested again.
        startLocationOnMap();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    private void setUpMap() {
        if (userLocation != null) {
            map.getUiSettings().setMyLocationButtonEnabled(false);
            map.getUiSettings().setMapToolbarEnabled(false);
            // The camera always opens on the user at zoom 17, even when the saved pin is
            // elsewhere.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(userLocation.getLatitude(), userLocation.getLongitude()), CAMERA_ZOOM_LEVEL));
            MarkerOptions markerOptions = createMarkerOptions(true);

            // The pin is created once per fragment instance, and its coordinates are stored at
            // once. A first run therefore writes the user's position as the car location, and
            // createMarkerOptions uses it afterwards.
            if (carPin == null) {
                carPin = map.addMarker(markerOptions);
                DBUtils.saveCarLocation(getContext().getApplicationContext(), carPin.getPosition().latitude, carPin.getPosition().longitude);
                // Needs both map and carPin, which were just set.
                updateDirectionButtonVisibility();
            }
            // Reached only through startLocationOnMap, which ran after the permission check
            // succeeded.
            map.setMyLocationEnabled(true);
        }
    }

    /**
     * Hides the direction button only when both the car and the user lie in the visible region;
     * otherwise it shows the button. Callers set padding before calling and clear it afterwards.
     */
    private void updateDirectionButtonVisibility() {
        latLngBounds = map.getProjection().getVisibleRegion().latLngBounds;
        if (latLngBounds.contains(carPin.getPosition()) && latLngBounds.contains(new LatLng(userLocation.getLatitude(), userLocation.getLongitude()))) {
            zoomToDirectionButton.setVisibility(View.GONE);
        } else {
            zoomToDirectionButton.setVisibility(View.VISIBLE);
        }
    }

    private void setInfoWindow() {
        // Returning null from getInfoWindow keeps the default frame and puts the content from
        // getInfoContents inside it; here that content is the static confirmation layout.
        map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {
                View v = getLayoutInflater(getArguments()).inflate(R.layout.pb_custom_info_window, null);
                return v;
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        setUpMap();
        // First launch shows the confirmation window on the pin, and tapping it reaches
        // onInfoWindowClick. After a relaunch the pin is locked, and the camera is refitted when
        // either point is off screen.
        if (!DBUtils.getMapRelaunched(getContext().getApplicationContext())) {
            setInfoWindow();
            if (carPin != null) {
                carPin.showInfoWindow();
            }
        } else {
            // carPin is set by setUpMap, because the map is requested only when userLocation was
            // non-null.
            carPin.setDraggable(false);
            flag = false;
            isPopUpClicked = false;
            if (userLocation != null) {
                // Padding is applied only while the region is measured and is cleared below.
                map.setPadding((int) convertDpToPixel(paddingTop, context), (int) convertDpToPixel(paddingLeft, context), (int) convertDpToPixel(paddingRight, context), (int) convertDpToPixel(paddingBottom, context));
                latLngBounds = map.getProjection().getVisibleRegion().latLngBounds;
                if (!latLngBounds.contains(carPin.getPosition()) || !latLngBounds.contains(new LatLng(userLocation.getLatitude(), userLocation.getLongitude()))) {
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    // Reads the stored car coordinates, which setUpMap has already written when
                    // none existed.
                    builder.include(new LatLng(DBUtils.getCarLocationLat(getContext().getApplicationContext()), DBUtils.getCarLocationLon(getContext().getApplicationContext())));
                    builder.include(new LatLng(userLocation.getLatitude(), userLocation.getLongitude()));
                    LatLngBounds bounds = builder.build();
                    // Fits both points with 75 dp converted to pixels as the edge padding.
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, (int) convertDpToPixel(paddingRight, context));
                    map.moveCamera(cameraUpdate);
                }
                zoomToDirectionButton.setVisibility(View.GONE);
                map.setPadding(zeroPadding, zeroPadding, zeroPadding, zeroPadding);
            }

        }
        // These listeners are registered on both branches, after the initial camera moves.
        map.setOnInfoWindowClickListener(this);
        map.setOnMarkerDragListener(this);
        map.setOnMarkerClickListener(this);
        map.setOnMapClickListener(this);
        map.setOnCameraChangeListener(this);
    }

    private MarkerOptions createMarkerOptions(boolean isDraggable) {
        MarkerOptions markerOptions;
        // Stored latitude and longitude both equal to 0 are treated as "no saved spot", and the
        // user's position is used instead.
        if (DBUtils.getCarLocationLat(getContext().getApplicationContext()) == 0 && DBUtils.getCarLocationLon(getContext().getApplicationContext()) == 0) {
            markerOptions = new MarkerOptions().draggable(isDraggable).icon(BitmapDescriptorFactory.fromResource(R.drawable.pb_car_pin)).position(new LatLng(userLocation.getLatitude(), userLocation.getLongitude()));
        } else {
            markerOptions = new MarkerOptions().draggable(isDraggable).icon(BitmapDescriptorFactory.fromResource(R.drawable.pb_car_pin)).position(new LatLng(DBUtils.getCarLocationLat(getContext().getApplicationContext()), DBUtils.getCarLocationLon(getContext().getApplicationContext())));
        }
        return markerOptions;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Confirmation hides the car overlay image, restores pin opacity and ends reset mode.
        carImage.setVisibility(View.GONE);
        carPin.setAlpha(fullOpacity);
        isResetPopUpClicked = false;
        // Hiding and reshowing forces the map to render the window again through the newly
        // installed address adapter.
        carPin.hideInfoWindow();
        mapChangeInfoWindowAdapter();
        carPin.showInfoWindow();
        // Stores the pin position, which in reset mode is the viewport centre set by
        // onCameraChange.
        DBUtils.saveCarLocation(getContext().getApplicationContext(), carPin.getPosition().latitude, carPin.getPosition().longitude);
        // The Handler is bound to the calling thread's looper. The null check guards the delayed
        // hide.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (carPin != null) {
                    carPin.hideInfoWindow();
                }
            }
        }, setInfoWindowDuration);
        // Leaves placement mode, so later marker clicks toggle the popup and the pin can no longer
        // be dragged.
        flag = false;
        carPin.setDraggable(false);
    }

    private void mapChangeInfoWindowAdapter() {
        map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {
                // The address is looked up again each time the window is rendered; a null result
                // leaves the text empty.
                View v = getLayoutInflater(getArguments()).inflate(R.layout.pb_address_window, null);
                TextView setParkingLocation;
                setParkingLocation = (TextView) v.findViewById(R.id.pb_set_parking_location_TextView);
                setParkingLocation.setText(getLastLocationAddress(carPin.getPosition()));
                return v;
            }
        });
    }

    /**
     * Joins every address line of the first result, each followed by a newline. For example, max
     * index 1 gives "line0\nline1\n". An index of -1 gives an empty string, which falls back to
     * "lat\nlon". It returns null when there are no results, or after a toast on IOException.
     */
    private String getLastLocationAddress(LatLng latLng) {
        String strAddress;
        Geocoder geocoder = new Geocoder(getContext().getApplicationContext(), Locale.getDefault());
        List<Address> addresses;
        try {
            addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, numberOfAddressesRetrieved);
            if (addresses != null && !addresses.isEmpty()) {
                Address fetchedAddress = addresses.get(0);
                StringBuilder strAddress2 = new StringBuilder();
                for (int i = 0; i <= fetchedAddress.getMaxAddressLineIndex(); i++) {
                    strAddress2.append(fetchedAddress.getAddressLine(i)).append("\n");
                }
                strAddress = strAddress2.toString();
                if (strAddress.length() == 0) {
                    strAddress = latLng.latitude + "\n" + latLng.longitude;
                }
                return strAddress;
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getContext().getApplicationContext(), getResources().getString(R.string.pb_address_not_found_message), Toast.LENGTH_LONG).show();
        }
        return null;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // This local shadows the field and is the return value; true consumes the click, so the
        // map does not show the default info window or move the camera.
        boolean flag = false;
        // In placement mode it returns false, so the default behaviour shows the confirmation
        // window. Otherwise a hidden popup is shown and a visible one is hidden, and both cases
        // return true.
        if (!this.flag) {
            if (!this.flag && !isPopUpClicked) {
                popUpScreen.setVisibility(View.VISIBLE);
                isPopUpClicked = true;
                flag = true;
            } else if (isPopUpClicked) {
                popUpScreen.setVisibility(View.GONE);
                isPopUpClicked = false;
                flag = true;
            }
        }
        return flag;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pb_saveToClipboard_TextView) {
            // Closes the popup, then copies the pin's current address under the label string.
            popUpScreen.setVisibility(View.GONE);
            isPopUpClicked = false;
            if (context != null) {
                ClipboardManager clipBoard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText(getResources().getString(R.string.pb_clipboard_address_label), getLastLocationAddress(carPin.getPosition()));
                clipBoard.setPrimaryClip(clipData);
            }
        } else if (v.getId() == R.id.pb_resetParkingLocation_TextView) {
            // Reset enters reset mode and placement mode and centres the camera on the pin. The
            // pin is made invisible and carImage is shown in its place; onCameraChange then moves
            // the pin with the map.
            isResetPopUpClicked = true;
            popUpScreen.setVisibility(View.GONE);
            isPopUpClicked = false;
            flag = true;
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(carPin.getPosition(), (CAMERA_ZOOM_LEVEL)));
            carPin.setAlpha(zeroOpacity);
            carImage.setVisibility(View.VISIBLE);
            // Reinstalls the confirmation adapter, so tapping the window confirms the new spot
            // through onInfoWindowClick.
            setInfoWindow();
            carPin.showInfoWindow();
        } else if (v.getId() == R.id.pb_photo_button_ImageButton) {
            // With no stored photo, a non-cancelable dialog is opened. Otherwise the launch is
            // recorded and the photo fragment replaces this one with the "View Picture" action.
            if (DBUtils.getImageUri(getContext().getApplicationContext()) == null && getActivity() != null) {
                parkingBuddyPhotoDialog = new ParkingBuddyPhotoDialogFragment();
                parkingBuddyPhotoDialog.setCancelable(false);
                parkingBuddyPhotoDialog.show(getActivity().getSupportFragmentManager(), "Photo Dialog");

            } else {
                DBUtils.saveLaunchedFragment(getContext().getApplicationContext(), true);
                if (getActivity() != null) {
                    ParkingBuddyPhotoFragment parkingBuddyPhotoFragment = new ParkingBuddyPhotoFragment();
                    Bundle b = new Bundle();
                    b.putString("Camera Action", "View Picture");
                    parkingBuddyPhotoFragment.setArguments(b);
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    // This replaces pb_container_FrameLayout, unlike the fallback paths, which
                    // replace pb_location_fragment_container_FrameLayout.
                    fragmentTransaction.replace(R.id.pb_container_FrameLayout, parkingBuddyPhotoFragment, "PhotoFragment").commit();
                }

            }
        } else if (v.getId() == R.id.pb_direction_button_ImageButton) {
            popUpScreen.setVisibility(View.GONE);
            // Frames the user and the car together, then hides the button, since both are now in
            // view.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            if (userLocation != null && carPin.getPosition() != null) {
                builder.include(new LatLng(userLocation.getLatitude(), userLocation.getLongitude()));
                builder.include(carPin.getPosition());
                LatLngBounds bounds = builder.build();
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, (int) convertDpToPixel(paddingRight, context));
                map.moveCamera(cameraUpdate);
            }
            zoomToDirectionButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A tap on the map closes the popup and resets its state, so the next marker click opens
        // it again.
        isPopUpClicked = false;
        if (popUpScreen != null) {
            popUpScreen.setVisibility(View.GONE);
        }

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // In reset mode every camera change moves the hidden pin to the viewport centre, so
        // panning places the pin. For example, panning two blocks east moves the pin two blocks
        // east.
        if (isResetPopUpClicked) {
            latLngBounds = map.getProjection().getVisibleRegion().latLngBounds;
            carPin.setPosition(latLngBounds.getCenter());
            // After each change the direction button is re-evaluated under temporary padding. For
            // example, panning the user's position out of view shows the button.
            map.setPadding((int) convertDpToPixel(paddingTop, context), (int) convertDpToPixel(paddingLeft, context), (int) convertDpToPixel(paddingRight, context), (int) convertDpToPixel(paddingBottom, context));
            updateDirectionButtonVisibility();
            map.setPadding(zeroPadding, zeroPadding, zeroPadding, zeroPadding);
            // Reinstalls the confirmation adapter after each move in reset mode.
            setInfoWindow();
        }else{
            map.setPadding((int) convertDpToPixel(paddingTop, context), (int) convertDpToPixel(paddingLeft, context), (int) convertDpToPixel(paddingRight, context), (int) convertDpToPixel(paddingBottom, context));
            updateDirectionButtonVisibility();
            map.setPadding(zeroPadding, zeroPadding, zeroPadding, zeroPadding);
        }
    }

    /**
     * Drag callbacks are registered in onMapReady but do nothing; the position is saved on
     * confirmation instead.
     */
    @Override
    public void onMarkerDragStart(Marker marker) {

    }

    @Override
    public void onMarkerDrag(Marker marker) {

    }

    @Override
    public void onMarkerDragEnd(Marker marker) {


    }

    /**
     * True when the active network is connected or connecting; used when deciding whether to
     * reshow the window after a move.
     */
    private boolean isNetworkConnected(Context ctx) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
}
