/*
 * Base class for map layers that an AAAMapsController drives through a fixed set of hooks for
 * init, refresh, camera change, hiding, close, shared content and dropped pins. Most hooks do
 * nothing by default, and subclasses must supply blank-POI loading, first-load handling,
 * zoomed-out area search and the sub-marker-manager callbacks. The controller is attached first,
 * and attaching it also caches the application context. Setting the first-load flag to true also
 * calls the subclass's firstLoadComplete hook.
 */
package com.jalrazo.android.aaamaps.controller.map;

import android.content.Context;

import com.jalrazo.android.aaamaps.model.SharedContentEvent;
import com.jalrazo.android.aaamaps.model.geo.GeocodedLocation;
import com.jalrazo.android.aaamaps.model.geo.MapCameraBounds;
import com.jalrazo.android.aaamaps.model.map.ItemDistance;
import com.jalrazo.android.aaamaps.view.builder.ViewBuilder;
import com.google.android.gms.maps.model.LatLng;

public abstract class MapManager {
    /**
     * Null until setAAAMapsController runs, so subclasses must not read it earlier.
     */
    protected Context context;
    private AAAMapsController aaaMapsController;
    private Object tag;
    private boolean firstLoadComplete;

    public AAAMapsController getAAAMapsController() {
        return aaaMapsController;
    }

    /**
     * The controller and its fragment view must both be non-null here, because the context is read
     * through them right after the field is set.
     */
    public void setAAAMapsController(AAAMapsController aaaMapsController) {
        this.aaaMapsController = aaaMapsController;
        this.context = this.aaaMapsController.getFragmentView().getApplicationContext();
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public boolean isFirstLoadComplete() {
        return firstLoadComplete;
    }

    /**
     * Passing false only clears the flag, while passing true calls firstLoadComplete again on
     * every such call, even if the flag was already true.
     */
    public void setFirstLoadComplete(boolean firstLoadComplete) {
        this.firstLoadComplete = firstLoadComplete;
        if (firstLoadComplete) {
            firstLoadComplete();
        }
    }

    /**
     * Needs a controller to be attached first, because the flag is only forwarded to it.
     */
    public void setRequestLoadingFlag(boolean isLoading) {
        getAAAMapsController().setRequestLoadingFlag(isLoading);
    }

    public void onInitMap(Object obj) {

    }

    public void onRefreshMap(Object obj) {
    }

    public void onCameraChange(float lastZoomLevel, MapCameraBounds mapCameraBounds) {

    }

    public void hideItems(Object obj) {
    }

    public abstract void loadBlankPois();

    public void onZoomedToNewLocation(Boolean isAreaSearch) {

    }
    protected abstract boolean shouldexcludeHiddenMarkers();

    public void onRefreshLayers(float lastZoomLevel, MapCameraBounds mapCameraBounds) {

    }
    public abstract void  firstLoadComplete();

    /**
     * The default null means this layer has no nearby item to report for the given point and
     * radius.
     */
    public ItemDistance getClosestDistanceToLatLng(LatLng fetchLatLng, Float queryRadius, boolean excludeHiddenMarkers) {
        return null;
    }

    public void onContentShared(SharedContentEvent event) {
        //Do nothing
    }

    public abstract void onZoomedOutAreaSearch();

    public void onClose(boolean fromDestroyView) {
    }

    public void onDroppedPin(GeocodedLocation myPlaceAddress) {
        //Do nothing

    }

    public void clearDroppedPin() {
        //Do nothing

    }

    public abstract void onMapSubMarkerManagerMessage(String message);

    public abstract void onMapSubMarkerManagerLoadComplete(String message);

    /**
     * A null customString means a plain lookup at the point, and subclasses may treat other
     * strings as actions.
     */
    public ViewBuilder getMapBubbleViewBuilder(LatLng fetchLatLng, Float queryRadius, String tag) {
        /*
        Returns null if no bubble should appear
        Subclasses return a ViewBuilder used to build bubble views
         */

        return null;
    }
}
