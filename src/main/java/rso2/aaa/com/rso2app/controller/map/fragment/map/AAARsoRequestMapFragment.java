/*
 * Drives a map screen for choosing a breakdown location. It starts behind a full-screen loading
 * indicator. The first SERVICE_CALL_CREATE app-state event schedules, ten seconds later, hiding
 * that indicator and entering search mode. In search mode, each camera stop reverse-geocodes the
 * map center into lastAddress and lastLocationName and shows the text through the status child
 * fragment. A marker tap then forwards lastAddress to the parent container, but only for US or CA
 * country codes. Child fragments are cached in onAttachFragment, and the camera and geocode
 * callbacks dereference them, so they must be attached first; app-state listening lives between
 * onStart and onStop.
 */
package rso2.aaa.com.rso2app.controller.map.fragment.map;

import android.graphics.Typeface;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrazo.android.common.util.PermissionsUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;

import rso2.aaa.com.rso2app.R;
import rso2.aaa.com.rso2app.controller.map.Interfaces.AAARsoRequestMapCallback;
import rso2.aaa.com.rso2app.controller.map.Interfaces.BreakdownLocationTrackerListener;
import rso2.aaa.com.rso2app.controller.map.fragment.clubadvisory.ClubAdvisoryFragment;
import rso2.aaa.com.rso2app.controller.map.fragment.search.SearchFragment;
import rso2.aaa.com.rso2app.helpers.CallAAAHelper;
import rso2.aaa.com.rso2app.repository.ClubAdvisoriesRepo;
import rso2.aaa.com.rso2app.repository.RSO2AppStateRepo;
import rso2.aaa.com.rso2app.service.geocode.ReverseGeocodeTask;
import rso2.aaa.com.rso2app.tagging.RSO2TagHelper;
import rso2.aaa.com.rso2app.utils.TypeFaceHelper;

public class AAARsoRequestMapFragment extends AAARsoBaseMapFragment implements AAARsoRequestMapCallback, RSO2AppStateRepo.RSO2AppStateListener {

    private Typeface latoHeavy;
    private Typeface latoRegular;
    private LinearLayout fullScreenProgressIndicatorParent;
    private TextView progressIndicator;
    private RsoServiceRequestStatusFragment rsoServiceRequestStatusFragment;
    private ClubAdvisoryFragment clubAdvisoryFragment;
    private RsoLocationSearchMarkerFragment rsoLocationSearchMarkerFragment;
    /**
     * Copy of the map center taken at the last camera idle; null until the first idle, and passed
     * unchanged to SearchFragment as the search origin.
     */
    private LatLng lastTargetLocation = null;
    /**
     * Makes the club advisory load happen only on the first onStart of this instance, not on every
     * return to the foreground.
     */
    boolean isFirstLoad = true;
    String lastLocationName = null;
    Address lastAddress = null;
    /**
     * Guards SERVICE_CALL_CREATE so only its first occurrence schedules the delayed hide and
     * search-mode reset; later events fall through to the break.
     */
    boolean isFirstAppStateCreateCall = true;

    private BreakdownLocationTrackerListener breakdownLocationTrackerListener;

    public AAARsoRequestMapFragment() {
    }

    @Override
    protected boolean getShouldRegisterLocationUpdates() {
        return true;
    }

    @Override
    protected int getLocationUpdateInterval() {
        return 10 * 1000;
    }

    @Override
    protected float getMinZoomPreference() {
        return 1.0f;
    }

    @Override
    protected float getMaxZoomPreference() {
        return 21.0f;
    }

    @Override
    protected float getDefaultZoomPreference() {
        return 15;
    }

    @Override
    protected boolean showZoomButtonDefault() {
        return true;
    }

    @Override
    protected void onMapLoadComplete(GoogleMap map) {
        setCanScrollAndZoom(true);
        // Passing false enters search mode without revealing the breakdown marker; it is revealed
        // later by locationPermissionDenied, a deferred zoom in onLocationChanged, or the delayed
        // SERVICE_CALL_CREATE task.
        resetMapToSearchMode(false);
    }

    @Override
    protected void onMarkerItemClicked(Marker markerItem) {

    }

    @Override
    protected void onMapLongClicked(LatLng latLng) {

    }

    @Override
    protected void onMapClicked(LatLng latLng) {

    }

    @Override
    protected void zoomAction() {
        // Uses lastCurrentLocation kept by the base class; without permission the user is notified
        // instead of the camera moving.
        if (PermissionsUtil.hasLocationPermissions(getContext())) {
            zoomToLocation(lastCurrentLocation);
        } else {
            PermissionsUtil.notifyNoLocationPermission(getActivity());
        }
    }

    /**
     * A null latLng is ignored entirely, so neither the status label nor lastLocationName changes;
     * otherwise the status child and map must already exist.
     */
    public void zoomToLocation(LatLng latLng, String address) {
        if (latLng != null) {
            rsoServiceRequestStatusFragment.updateStatusLabel(address);
            lastLocationName = address;
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, getDefaultZoomPreference()));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.latoRegular = TypeFaceHelper.getTypeFaceLatoRegular(getContext());
        this.latoHeavy = TypeFaceHelper.getTypeFaceLatoHeavy(getContext());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        fullScreenProgressIndicatorParent = (LinearLayout) view.findViewById(R.id.fullScreenProgressIndicatorParent);
        progressIndicator = (TextView) view.findViewById(R.id.progressIndicator);
        progressIndicator.setTypeface(latoRegular);
        progressIndicator.setText(R.string.rso2_loading);

        // The indicator stays up until hideLoadingIndicator runs, and that only happens from the
        // task scheduled on the first SERVICE_CALL_CREATE event.
        showLoadingIndicator();
    }

    public void showLoadingIndicator() {
        fullScreenProgressIndicatorParent.setVisibility(View.VISIBLE);
    }

    /**
     * Besides hiding the indicator, tells the parent container through a bundle flag that the
     * call-AAA view may now be shown.
     */
    private void hideLoadingIndicator() {
        fullScreenProgressIndicatorParent.setVisibility(View.GONE);

        Bundle bundle = new Bundle();
        bundle.putBoolean("SHOULD_SHOW_CALL_AAA_VIEW", true);
        sendMessageBundleToParentContainer(bundle);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_rso_request_map;
    }

    @Override
    protected void locationPermissionDenied() {
        resetMapToSearchMode(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        RSO2AppStateRepo.registerRSO2AppStateListeners(this, true);

        if (isFirstLoad) {
            ClubAdvisoriesRepo.loadClubAdvisory();
            isFirstLoad = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onStart so a stopped fragment receives no app-state
        // events.
        RSO2AppStateRepo.unRegisterRSO2AppStateListener(this);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);

        // Caches each child as it attaches; the search marker child is hidden at once and only
        // shown again by resetMapToSearchMode(true).
        if (fragment instanceof RsoServiceRequestStatusFragment) {
            rsoServiceRequestStatusFragment = (RsoServiceRequestStatusFragment) fragment;
            rsoServiceRequestStatusFragment.setSetup(true);
            rsoServiceRequestStatusFragment.setAaaRsoRequestMapCallback(this);
        } else if (fragment instanceof RsoLocationSearchMarkerFragment) {
            rsoLocationSearchMarkerFragment = (RsoLocationSearchMarkerFragment) fragment;
            rsoLocationSearchMarkerFragment.setAAARsoMemberMapCallback(this);
            getChildFragmentManager().beginTransaction().hide(rsoLocationSearchMarkerFragment).commit();
        } else if (fragment instanceof ClubAdvisoryFragment) {
            clubAdvisoryFragment = (ClubAdvisoryFragment) fragment;
        }
    }

    @Override
    public void onCameraMoveStarted(int i) {
        // The marker lifts while the camera moves and drops again in onCameraIdle.
        rsoLocationSearchMarkerFragment.animateMapLocationMarkerUp(null);
    }

    @Override
    public void onCameraIdle() {
        super.onCameraIdle();
        try {
            rsoLocationSearchMarkerFragment.animateMapLocationMarkerDown();
            // A fresh LatLng is built from the camera target, so later camera moves cannot change
            // this stored value.
            lastTargetLocation = new LatLng(map.getCameraPosition().target.latitude, map.getCameraPosition().target.longitude);

            // Geocoding runs only when the status child reports it is set up, which
            // onAttachFragment arranges with setSetup(true).
            if (rsoServiceRequestStatusFragment.getIsSetup()) {
                new ReverseGeocodeTask(getContext(), new ReverseGeocodeTask.AddressCallback() {
                    @Override
                    public void onAddress(String addressStr, Address address) {
                        try {
                            // Both fields are written together so onMarkerItemClicked and the
                            // label agree on the same geocode result.
                            AAARsoRequestMapFragment.this.lastAddress = address;
                            AAARsoRequestMapFragment.this.lastLocationName  = addressStr;
                            AAARsoRequestMapFragment.this.rsoServiceRequestStatusFragment.updateStatusLabel(addressStr);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }).execute(lastTargetLocation);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCameraMove() {

        if (rsoServiceRequestStatusFragment.getIsSetup()) {
            // Shows the searching text during movement; the geocode result after the next idle
            // replaces it.
            rsoServiceRequestStatusFragment.updateStatusLabel(getResources().getString(R.string.rso2_searching));
        }
    }

    /**
     * Hides the progress dialog, optionally reveals and bounces the marker once, and geocodes the
     * device location into the label. It then zooms if a location is known, or sets
     * zoomOnNextLocation so the first location fix does the zoom.
     */
    private void resetMapToSearchMode(boolean showBreakdownMarker) {

        hideProgressDialog();

        if (showBreakdownMarker) {
            getChildFragmentManager().beginTransaction().show(rsoLocationSearchMarkerFragment).commit();
            rsoLocationSearchMarkerFragment.animateUpDownOnce();
        }

        new ReverseGeocodeTask(getContext(), new ReverseGeocodeTask.AddressCallback() {
            @Override
            public void onAddress(String addressStr, Address address) {
                AAARsoRequestMapFragment.this.lastAddress = address;
                AAARsoRequestMapFragment.this.lastLocationName  = addressStr;
                AAARsoRequestMapFragment.this.rsoServiceRequestStatusFragment.updateStatusLabel(addressStr);
            }
        }).execute(lastCurrentLocation);

        // Example: with no fix yet, zoomOnNextLocation becomes true and the next onLocationChanged
        // performs the zoom and a second reset with the marker shown.
        if (lastCurrentLocation != null) {
            zoomToLocation(lastCurrentLocation);
            zoomOnNextLocation = false;
        } else {
            zoomOnNextLocation = true;
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        super.onLocationChanged(location);

        // The flag is cleared before resetMapToSearchMode(true), which sets it again only if
        // lastCurrentLocation is still null.
        if (zoomOnNextLocation) {
            zoomToLocation(lastCurrentLocation);
            zoomOnNextLocation = false;

            resetMapToSearchMode(true);
        }
    }

    @Override
    public void onMarkerItemClicked() {

        try {
            RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(), "logRSOBreakdownLocationPageView", "RSOSetBreakDownLocation");

            // Only US and CA addresses go on to the parent. If no geocode result has arrived,
            // lastAddress is null, the call throws, and the catch below shows the same out-of-area
            // toast.
            if ("US".equals(lastAddress.getCountryCode()) || "CA".equals(lastAddress.getCountryCode())) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("GET_CREATE_SERVICE_CALL", true);
                bundle.putParcelable("KEY_BREAKDOWN_LOCATION", lastAddress);
                sendMessageBundleToParentContainer(bundle);
            } else {
                Toast.makeText(getContext(), "Address outside of service area", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(getContext(), "Address outside of service area", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSearchClicked() {
        // The club advisory control height is handed to the search screen as its last argument;
        // the voice path passes 0 there.
        int topOffset = clubAdvisoryFragment.getControlHeight();

        String searchFragmentTag = getFragmentTagName(SearchFragment.class);
        SearchFragment searchFragment = SearchFragment.newInstance(searchFragmentTag, null, lastTargetLocation, true,
                AAARsoRequestMapFragment.class.getSimpleName(), topOffset);
        addChildBackFragment(searchFragment, searchFragmentTag);

        RSO2TagHelper.RSO2LogPageViewHelper(getContext(), "logRSOServiceRequestLocationEntryPageView");
    }

    @Override
    public void onVoiceToText(ArrayList<String> resultList) {
        // Only the first recognition result becomes the search query; a null or empty list opens
        // nothing.
        if (resultList != null && resultList.size() > 0) {
            String searchFragmentTag = getFragmentTagName(SearchFragment.class);
            SearchFragment searchFragment = SearchFragment.newInstance(searchFragmentTag, resultList.get(0), lastTargetLocation, true,
                    AAARsoRequestMapFragment.class.getSimpleName(), 0);
            addChildBackFragment(searchFragment, searchFragmentTag);
        }
    }

    @Override
    public void onRSO2AppState(RSO2AppStateRepo.RSO2AppState rso2AppState) {
        switch (rso2AppState) {
            case SERVICE_TRACKER_RECEIVED: {
                Bundle bundle = new Bundle();
                bundle.putBoolean("SHOULD_CHECK_ACTIVE_SERVICE_CALLS", true);
                sendMessageBundleToParentContainer(bundle);
                break;
            }
            case CALL_STATUSES_ERROR: {
                // The error is shown only when the tracker listener says polling should not start.
                // That listener must be set through setBreakdownLocationTrackerListener before
                // this event arrives.
                if (!breakdownLocationTrackerListener.getShouldCallStatusStartPolling()) {
                    try {
                        CallAAAHelper.callAAAError(this, null, false);
                        Log.d("START_ERROR", "activeServiceCallsResponse failed");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;
            }
            case MEMBER_DETAILS_ERROR: {
                try {
                    CallAAAHelper.callAAAError(this, null, false);
                    Log.d("START_ERROR", "activeServiceCallsResponse failed");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            }
            case SERVICE_CALL_CREATE: {
                // postDelayed takes milliseconds, so 10 * 1000 delays the reset by ten seconds on
                // the main thread.
                if (isFirstAppStateCreateCall) {

                    isFirstAppStateCreateCall = false;

                    try {

                        // Hide the loading indicator and enter search mode after a fixed delay
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    hideLoadingIndicator();
                                    resetMapToSearchMode(true);

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }, 10 * 1000);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;
            }
        }
    }

    @Override
    public boolean onBackAction() {
        return false;
    }

    /**
     * Must be called before a CALL_STATUSES_ERROR event, since onRSO2AppState dereferences the
     * listener without a null check.
     */
    public void setBreakdownLocationTrackerListener(BreakdownLocationTrackerListener breakdownLocationTrackerListener) {
        this.breakdownLocationTrackerListener = breakdownLocationTrackerListener;
    }
}
