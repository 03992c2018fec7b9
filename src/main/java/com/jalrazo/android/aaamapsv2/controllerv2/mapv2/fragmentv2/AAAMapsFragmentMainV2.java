package com.jalrazo.android.aaamapsv2.controllerv2.mapv2.fragmentv2;

import android.os.Bundle;

import com.google.android.gms.maps.model.LatLng;
import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.controller.map.AAAMapsFragment;
import com.jalrazo.android.aaamaps.model.geo.GeocodedLocation;
import com.jalrazo.android.aaamaps.repository.currentroute.CurrentItineraryRouteRepo;
import com.jalrazo.android.aaamaps.repository.markerpoiitems.BaseMapMarkerPoiItemsManager;
import com.jalrazo.android.aaamapsv2.controllerv2.mapv2.AAAMapsControllerV2;
import com.jalrazo.android.aaamapsv2.controllerv2.mapv2.MapPoiZoomBasedLevelManagerV2;
import com.jalrazo.android.aaamapsv2.controllerv2.mapv2.MapRouteManagerV2;
import com.jalrazo.android.aaamapsv2.controllerv2.mapv2.MyLocationManagerV2;
import com.jalrazo.android.aaamapsv2.repositoryv2.currentroutev2.CurrentItineraryRouteRepoV2;

import java.io.IOException;

/**
 * The map of the main V2 screen: the full base map (POIs, layers, cards) under the home menu. It
 * adds to the child map what the main screen's messages ask for: show a searched place, clear the
 * route, and the dialog messages of the screens opened over the map.
 */
public class AAAMapsFragmentMainV2 extends AAAMapsFragmentChildV2 {

    /** What the main screen hears from its map: the controller is ready, saved places loaded. */
    public interface OnAAAMapsFragmentControllerReadyCallback extends OnAAAMapsFragmentV2ControllerReadyCallback {
    }

    public AAAMapsFragmentMainV2() {
        // Required empty public constructor
    }

    /** The base map: no DHI, travel-guide or drive-trip managers, the base POI provider (named: a place's details read its repo). */
    public static AAAMapsFragmentMainV2 newInstance(String fragTag, String title) {
        AAAMapsFragmentMainV2 fragment = new AAAMapsFragmentMainV2();
        fragment.setInitialValues(fragTag, title, false, true, false, false, false, BaseMapMarkerPoiItemsManager.class.getSimpleName(), null, null, null);
        return fragment;
    }

    /**
     * The screen's map, as the V1 map sets its controller up: not a child's (the location repo
     * follows it), from the launch's extras (categories, spot, route); and its own managers: its
     * places with My Places (their rows come from its marker store), the route, which the places
     * wait for, and the device's location.
     */
    @Override
    public void setAaaMapsApplicationContext(AAAMapsApplicationContext aaaMapsApplicationContext) {
        super.setAaaMapsApplicationContext(aaaMapsApplicationContext);
        aaaMapsController = new AAAMapsControllerV2(aaaMapsApplicationContext, this, false, getActivity().getIntent().getExtras());
        getAaaMapsController().registerMapManager(new MapPoiZoomBasedLevelManagerV2(
                aaaMapsApplicationContext.getZoomCeilingForOnlyPois(), aaaMapsApplicationContext.getZoomFloorForOnlyClusters()));
        getAaaMapsController().registerMapManager(new MapRouteManagerV2());
        getAaaMapsController().registerMapManager(new MyLocationManagerV2());
    }

    /** Moves the map to a searched place and drops the pin there. */
    public void showGeocodedLocation(GeocodedLocation geocodedLocation) {
        AAAMapsControllerV2 controller = getAaaMapsController();
        LatLng latLng = geocodedLocation.getLatLng();
        if (controller != null && latLng != null && !controller.isMapNull()) {
            controller.moveToLatLngZoom(latLng, controller.getInitialZoomLevel(), true);
            controller.dropPinOnMap(geocodedLocation);
        }
    }

    /** Drops the current route (both generations' route files) and refreshes the map layers. */
    public void clearRouteOnMap() {
        AAAMapsControllerV2 controller = getAaaMapsController();
        if (controller == null) {
            return;
        }
        try {
            ((CurrentItineraryRouteRepoV2) controller.getAaaMapsApplicationContext().getCurrentItineraryRouteRepoV2()).clearRoute();
            CurrentItineraryRouteRepo routeRepo = controller.getAaaMapsApplicationContext().getCurrentItineraryRouteRepo();
            routeRepo.clearRoute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        refreshLayers();
    }

    /** Messages of the dialogs shown over the map: pause/resume the map, else a route to draw. */
    public void onDialogFragmentMessage(Bundle bundle) {
        if (bundle.getBoolean(AAAMapsFragment.KeyPauseMap)) {
            pauseMap();
        } else if (bundle.getBoolean(AAAMapsFragment.KeyResumeMap)) {
            resumeMap();
        } else if (bundle.getBoolean("UpdateRoute")) {
            refreshRouteOnMap();
        }
    }
}
