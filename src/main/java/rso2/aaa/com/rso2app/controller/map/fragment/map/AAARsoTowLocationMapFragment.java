/*
 * Lets the user pick a tow destination on a map. When the map loads, the fragment builds a
 * TowLocationMapManager from the breakdown location and fixed zoom, interval and distance
 * settings, then adds the breakdown marker and installs an info-window adapter. Tapping a marker
 * slides a card for that shop up from the bottom, and tapping the map slides it away and clears
 * it. Shop choices, info-window taps and the manager's POI card responses reach the parent
 * container as Bundles that pair a true flag with a serializable payload. A child status fragment,
 * captured in onAttachFragment, shows the current address or a search prompt and calls back here
 * to open a SearchFragment around the manager's last target location. setBreakDownLocation and
 * onViewCreated both write to that child, so it must already be attached.
 */
package rso2.aaa.com.rso2app.controller.map.fragment.map;

import android.animation.Animator;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.jalrazo.android.common.util.PermissionsUtil;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.Locale;

import rso2.aaa.com.rso2app.R;
import rso2.aaa.com.rso2app.controller.map.Interfaces.AAARsoRequestMapCallback;
import rso2.aaa.com.rso2app.controller.map.Interfaces.AAATowLocationSelectorMapActivityListener;
import rso2.aaa.com.rso2app.controller.map.Interfaces.OnSelectShopListener;
import rso2.aaa.com.rso2app.controller.map.fragment.map.manager.TowLocationMapManager;
import rso2.aaa.com.rso2app.controller.map.fragment.search.SearchFragment;
import rso2.aaa.com.rso2app.controller.map.viewholders.AARCardHolder;
import rso2.aaa.com.rso2app.controller.map.viewholders.MapBubbleCardHolder;
import rso2.aaa.com.rso2app.models.geo.GeocodedLocation;
import rso2.aaa.com.rso2app.models.poi.Poi;
import rso2.aaa.com.rso2app.models.poi.PoiCardsResponse;
import rso2.aaa.com.rso2app.models.search.SearchedPlace;
import rso2.aaa.com.rso2app.tagging.RSO2TagHelper;
import rso2.aaa.com.rso2app.utils.AddressUtils;
import rso2.aaa.com.rso2app.utils.DistanceUnits;
import rso2.aaa.com.rso2app.utils.GlobalUtilities;
import rso2.aaa.com.rso2app.utils.Pixels;

public class AAARsoTowLocationMapFragment extends AAARsoBaseMapFragment implements AAARsoRequestMapCallback, TowLocationMapManager.OnPoiCardResponseListener, OnSelectShopListener {

    /**
     * Null until onMapLoadComplete builds it; the click, camera, clear and search methods all
     * dereference it.
     */
    private TowLocationMapManager towLocationMapManager;
    /**
     * Bottom container that holds at most one shop card at a time; it is looked up in
     * onViewCreated.
     */
    private LinearLayout aarCardParent;
    /**
     * Origin for every miles figure shown on cards and bubbles; it is handed to the manager once,
     * when the map loads.
     */
    GeocodedLocation breakDownLocation = null;
    /**
     * Assigned only in onAttachFragment when a child of this type attaches; every label update
     * goes through it.
     */
    private RsoServiceRequestStatusFragment rsoServiceRequestStatusFragment;
    /**
     * Optional; its only use is to supply the vertical offset for the search screen.
     */
    private AAATowLocationSelectorMapActivityListener aaaTowLocationSelectorMapActivityListener;

    @Override
    protected boolean getShouldRegisterLocationUpdates() {
        return true;
    }

    @Override
    protected int getLocationUpdateInterval() {
        // 10,000 ms; the same value is given to the manager when the map loads.
        return 1000 * 10; // 10 seconds
    }

    @Override
    protected float getMinZoomPreference() {
        return 1;
    }

    @Override
    protected float getMaxZoomPreference() {
        return 21;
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
    protected void onMapLoadComplete(GoogleMap aMap) {
        // Gestures are enabled only now that the map exists, and the loading dialog closes at the
        // same moment.
        this.setCanScrollAndZoom(true);
        hideProgressDialog();
        // Only the breakdown location held right now reaches the manager; a later
        // setBreakDownLocation changes the field and the label but does not pass the new value on.
        towLocationMapManager = TowLocationMapManager.TowLocationMapManager(this)
                .setMap(aMap)
                .setLocationUpdateInterval(getLocationUpdateInterval())
                .setDefaultZoom(getDefaultZoomPreference())
                .setMaxDistS2SShowAARMiles(150)
                .setBreakdownLocation(breakDownLocation)
        ;
        // This runs after the builder chain, so the manager already holds the breakdown location
        // the marker is placed from.
        towLocationMapManager.addBreakDownMarker();
        // Each bubble's view comes from bindPoiInfoWindow, through getInfoContents.
        aMap.setInfoWindowAdapter(new MapPoiCardAdapter());
        aMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                // Markers without a String tag are ignored. Only a marker with a known POI starts a
                // shop selection; the SELECTED, BREAKDOWN and SEARCH markers have none.
                if (marker != null && marker.getTag() instanceof String) {
                    String id = (String) marker.getTag();
                    if (!TowLocationMapManager.SELECTED.equals(id) && !TowLocationMapManager.BREAKDOWN.equals(id)) {
                        Poi poi = towLocationMapManager.getPoi(id);
                        if (poi != null) {
                            Bundle bundle = new Bundle();
                            // The true flag tells the parent which payload key to read;
                            // onPoiCardResponse follows the same pattern.
                            bundle.putBoolean("HAS_SELECT_AAR_SHOP", true);
                            bundle.putSerializable("KEY_SELECT_AAR_SHOP_POI", poi);
                            sendMessageBundleToParentContainer(bundle);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onMapLongClicked(LatLng latLng) {

    }

    /**
     * Any exception is only printed, so a tap never crashes the fragment. Examples are a
     * non-String tag failing the cast below, or a null breakDownLocation inside showAARCardBottom.
     */
    @Override
    protected void onMarkerItemClicked(Marker marker) {
        try {
            // The manager hears about every tapped marker, including breakdown and search pins,
            // before the card decision.
            towLocationMapManager.markerClicked(marker);
            String id = (String) marker.getTag();
            // Breakdown and search pins get no card, and a tag that getPoi does not resolve to a
            // Poi gets none either.
            if (id != null && !TowLocationMapManager.BREAKDOWN.equals(id) && !TowLocationMapManager.SEARCH.equals(id)) {
                Poi poi = towLocationMapManager.getPoi(id);
                if (poi != null) {
                    showAARCardBottom(poi);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A new view and holder are inflated on each tap; addAARView replaces whatever card was shown
     * before.
     */
    private void showAARCardBottom(Poi poi) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View itemView = layoutInflater.inflate(R.layout.row_rso_aar_poi_card_item, null, false);
        AARCardHolder aarCardHolder = new AARCardHolder(itemView);
        aarCardHolder.setOnSelectShopListener(this);
        if (poi != null) {
            aarCardHolder.poi = poi;
            aarCardHolder.title.setText(poi.getName());
            String address = poi.getStreetAddress() + "\n" + poi.getCityStateZip();
            aarCardHolder.address.setText(address);

            // The distance runs from the shop to the breakdown point in miles and needs a non-null
            // breakDownLocation. It is formatted to one decimal in the default locale, so 12.345
            // shows as "12.3", or "12,3" where the locale uses a decimal comma.
            float distance = GlobalUtilities.getDistanceBetweenPoint(poi.getLatLng(), breakDownLocation.getLatLng(), DistanceUnits.MILES);
            String distanceStr = String.format(Locale.getDefault(), "%.1f", distance);
            aarCardHolder.distance.setText(distanceStr);
        }
        addAARView(itemView);
    }

    /**
     * The card starts 150dp below its resting place and animates to 0, so it slides up;
     * removeAllViews keeps the container to a single card.
     */
    private void addAARView(View itemView) {
        aarCardParent.removeAllViews();
        aarCardParent.setTranslationY(Pixels.dpToPx(150));
        aarCardParent.setVisibility(View.VISIBLE);
        aarCardParent.addView(itemView);
        aarCardParent.animate().translationY(0);
    }

    private void clearAARView() {
        aarCardParent.setVisibility(View.GONE);
        aarCardParent.removeAllViews();
        // ViewPropertyAnimator keeps its listener for later animate() calls. Dropping
        // onMapClicked's listener here stops the next slide-up from clearing the new card when it
        // ends.
        aarCardParent.animate().setListener(null);
    }

    @Override
    protected void onMapClicked(LatLng latLng) {
        // The card slides 150dp down, reversing addAARView, and is removed only when that
        // animation ends.
        towLocationMapManager.clearSelectedMarkers();
        aarCardParent.animate().translationY(Pixels.dpToPx(150)).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                clearAARView();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    @Override
    protected void zoomAction() {
        // Without location permission the user is told so and the camera does not move.
        if (PermissionsUtil.hasLocationPermissions(getContext())) {
            towLocationMapManager.zoomToLocation(lastCurrentLocation, true);
        } else {
            PermissionsUtil.notifyNoLocationPermission(getActivity());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_rso_tow_location_map;
    }

    /**
     * Returns true only if a marker was selected; both the marker and the card are then cleared at
     * once, with no slide-out animation.
     */
    public boolean clearSelectedMarker() {
        boolean wasMarkerSelected;
        if (towLocationMapManager.isMarkerSelectedOnScreen()) {
            towLocationMapManager.clearSelectedMarkers();
            clearAARView();
            wasMarkerSelected = true;
        } else {
            wasMarkerSelected = false;
        }
        return wasMarkerSelected;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        aarCardParent = (LinearLayout) view.findViewById(R.id.aarCardParent);
        // This needs the status fragment to be attached by now; the label starts as the search
        // prompt.
        rsoServiceRequestStatusFragment.updateStatusLabel(getString(R.string.rso2_search_for_place_or_address));
    }

    @Override
    protected void locationPermissionDenied() {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof RsoServiceRequestStatusFragment) {
            this.rsoServiceRequestStatusFragment = (RsoServiceRequestStatusFragment) fragment;
            // Registering this fragment as its callback routes the child's search, voice and
            // marker events to the methods below.
            this.rsoServiceRequestStatusFragment.setSetup(true);
            this.rsoServiceRequestStatusFragment.setAaaRsoRequestMapCallback(this);
        }
    }

    @Override
    public void onCameraMoveStarted(int i) {
    }

    @Override
    public void onCameraIdle() {
        super.onCameraIdle();
        // After every camera stop, the manager receives the current side-to-side span of the map
        // in miles.
        towLocationMapManager.onMapSettled(getSideToSideMapDistanceMiles());
    }

    @Override
    public void onCameraMove() {
    }

    @Override
    public void onLocationChanged(Location location) {
        super.onLocationChanged(location);
    }

    @Override
    public void onMarkerItemClicked() {
    }

    @Override
    public void onSearchClicked() {
        // The offset stays 0 when no activity listener has been set.
        int offSet = 0;
        if (this.aaaTowLocationSelectorMapActivityListener != null) {
            offSet = this.aaaTowLocationSelectorMapActivityListener.getSearchOffsetHeight();
        }
        String fragmentTag = getFragmentTagName(SearchFragment.class);
        // The search opens around the manager's last target, and this class's simple name is
        // passed along to identify the caller.
        SearchFragment searchFragment = SearchFragment.newInstance(fragmentTag, null, towLocationMapManager.getLastTargetLocation(), true, AAARsoTowLocationMapFragment.class.getSimpleName(), offSet);
        addChildBackFragment(searchFragment, fragmentTag);
    }

    @Override
    public void onVoiceToText(ArrayList<String> result) {
        // Only the first recognised phrase becomes the query, with offset 0; a null or empty
        // result list does nothing.
        if (result != null && result.size() > 0) {
            String fragmentTag = getFragmentTagName(SearchFragment.class);
            SearchFragment voiceSearchFragment = SearchFragment.newInstance(fragmentTag, result.get(0), towLocationMapManager.getLastTargetLocation(), true, AAARsoTowLocationMapFragment.class.getSimpleName(), 0);
            addChildBackFragment(voiceSearchFragment, fragmentTag);
        }
    }

    /**
     * The label falls back to the search prompt when the location or its one-line address is null;
     * the field is updated either way.
     */
    public void setBreakDownLocation(GeocodedLocation breakDownLocation) {
        this.breakDownLocation = breakDownLocation;
        if (breakDownLocation != null && breakDownLocation.getSingleLineAddress() != null) {
            rsoServiceRequestStatusFragment.updateStatusLabel(breakDownLocation.getSingleLineAddress());
        } else {
            rsoServiceRequestStatusFragment.updateStatusLabel(getString(R.string.rso2_search_for_place_or_address));
        }
    }

    /**
     * The label shows the place's one-line address, or the prompt if the place or its address is
     * null; the manager call runs in both cases, even for a null place.
     */
    public void zoomToLocationAndDropSearchedPin(SearchedPlace searchedPlace) {
        if (searchedPlace != null && searchedPlace.getAddress() != null) {
            rsoServiceRequestStatusFragment.updateStatusLabel(AddressUtils.getSingleLineAddress(searchedPlace));
        } else {
            rsoServiceRequestStatusFragment.updateStatusLabel(getString(R.string.rso2_search_for_place_or_address));
        }
        towLocationMapManager.zoomToLocationAndDropSearchedPin(searchedPlace);
    }

    /**
     * Relays the manager's POI cards to the parent unchanged, using the same flag-plus-payload
     * bundle shape as info-window taps.
     */
    @Override
    public void onPoiCardResponse(PoiCardsResponse poiCardsResponse) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("HAS_POI_CARDS_RESPONSE", true);
        bundle.putSerializable("KEY_POI_CARDS_RESPONSE", poiCardsResponse);
        sendMessageBundleToParentContainer(bundle);
    }

    @Override
    public void onSelectShop(Bundle bundle) {
        // A tagging event is logged before the card's bundle is forwarded unchanged; onShowShop
        // forwards without logging.
        RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(), "logRSOProblemDescriptionPageView", "RSOTowDestinationSelected");
        sendMessageBundleToParentContainer(bundle);
    }

    @Override
    public void onShowShop(Bundle bundle) {
        sendMessageBundleToParentContainer(bundle);
    }

    public void setAAATowLocationSelectorMapActivityListener(AAATowLocationSelectorMapActivityListener aaaTowLocationSelectorMapActivityListener) {
        this.aaaTowLocationSelectorMapActivityListener = aaaTowLocationSelectorMapActivityListener;
    }

    private class MapPoiCardAdapter implements GoogleMap.InfoWindowAdapter {
        MapPoiCardAdapter() {
        }

        // Defines the contents of the InfoWindow
        @Override
        public View getInfoContents(Marker marker) {
            return bindPoiInfoWindow(marker);
        }

        @Override
        public View getInfoWindow(Marker marker) {
            // Return null for here, so that getInfoContents() is called next.
            return null;
        }

    }

    /**
     * Returns null for a null marker or a non-String tag, and Google Maps then falls back to its
     * default contents. Title and snippet are filled only for breakdown and search pins. The
     * distance is measured from the marker to the breakdown point, so the breakdown pin itself
     * shows 0.0.
     */
    private View bindPoiInfoWindow(Marker marker) {
        View itemView = null;
        if (marker != null && marker.getTag() instanceof String) {
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            itemView = layoutInflater.inflate(R.layout.row_rso_aar_info_card_item, null, false);
            MapBubbleCardHolder mapBubbleCardHolder = new MapBubbleCardHolder(itemView);
            String tag = (String) marker.getTag();
            if (TowLocationMapManager.BREAKDOWN.equals(tag) || TowLocationMapManager.SEARCH.equals(tag)) {
                mapBubbleCardHolder.title.setText(marker.getTitle());
                mapBubbleCardHolder.address.setText(marker.getSnippet());
            }

            if (breakDownLocation != null) {
                float distance = GlobalUtilities.getDistanceBetweenPoint(marker.getPosition(), breakDownLocation.getLatLng(), DistanceUnits.MILES);
                String distanceStr = String.format(Locale.getDefault(), "%.1f", distance);
                mapBubbleCardHolder.distance.setText(distanceStr);
            }
        }
        return itemView;
    }

}
