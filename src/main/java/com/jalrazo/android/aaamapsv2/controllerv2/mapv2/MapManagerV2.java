/*
 * Abstract base for map managers that stores the controller, an application context taken from it,
 * an opaque tag and a first-load flag. Most lifecycle and query hooks are empty or return null, so
 * subclasses override only what they need. setAAAMapsController must run before
 * setRequestLoadingFlag or any use of context, because both read state that it sets.
 */
package com.jalrazo.android.aaamapsv2.controllerv2.mapv2;

import android.content.Context;

import com.jalrazo.android.aaamaps.model.SharedContentEvent;
import com.jalrazo.android.aaamaps.model.geo.GeocodedLocation;
import com.jalrazo.android.aaamaps.model.geo.MapCameraBounds;
import com.jalrazo.android.aaamaps.model.map.ItemDistance;
import com.jalrazo.android.aaamaps.view.builder.ViewBuilder;
import com.google.android.gms.maps.model.LatLng;

/**
 * Base Map Manager with controller wiring
 * and stub lifecycle methods
 */
public abstract class MapManagerV2 {

    private AAAMapsControllerV2 aaaMapsController;
    protected Context context;

    private boolean firstLoadComplete;
    private Object tag;


    public AAAMapsControllerV2 getAAAMapsController() {
        return aaaMapsController;
    }

    public void setAAAMapsController(AAAMapsControllerV2 aaaMapsController) {
        this.aaaMapsController = aaaMapsController;
        // The context comes from the controller's fragment view, so the controller must already
        // have a fragment view here; a null controller throws NullPointerException.
        context = aaaMapsController.getFragmentView().getApplicationContext();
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

    public void setFirstLoadComplete(boolean firstLoadComplete) {
        this.firstLoadComplete = firstLoadComplete;
        // Each call with true runs the firstLoadComplete hook, even if the flag was already true;
        // a call with false only stores the value.
        if(this.firstLoadComplete) {
            this.firstLoadComplete();
        }
    }

    public abstract void firstLoadComplete();

    public void hideItems( final Object args ) {
        //NOP
    }

    public abstract void loadBlankPois();

    /**
     * position has changed, adjust markers
     *
     * @param zoomLevel
     * @param mapCameraBounds
     */
    public void onCameraChange( float zoomLevel, MapCameraBounds mapCameraBounds ) {
        //no-op
    }

    public ViewBuilder getMapBubbleViewBuilder( final LatLng clickLatLng, final Float queryRadius, final String tag ) {
       // Returns null by default, so callers get no bubble view builder unless a subclass
       // overrides this.
       return null;
    }

    /**
     * Manager has been launched
     *
     * @param initializationBundle
     */
    public void onInitMap( final Object initializationBundle ) {
    }

    abstract protected boolean shouldexcludeHiddenMarkers();


    public void onZoomedToNewLocation( final Boolean isAreaSearch ) {

    }

    public void onContentShared(SharedContentEvent sharedContentEvent ) {

    }

    /**
     * MapFragment is closing
     *
     * @param isFinal mapfragment is actually closing
     */
    public void onClose( final boolean isFinal ) {

    }

    /**
     * Manager Lifecycles
     */
    public void onResumeMap() {

    }

    public void onPauseMap() {

    }

    /**
     * Manipulate data in the Manager
     */
    public void onRefreshMap( final Object category ) {

    }

    /**
     * Refresh the layers in the Manager
     * @param zoomLevel
     * @param mapCameraBounds
     */
    public void onRefreshLayers( float zoomLevel, MapCameraBounds mapCameraBounds ) {
    }

    public ItemDistance getClosestDistanceToLatLng(LatLng clickLatLng, Float queryRadius, boolean isPinAdd ) {
        // Returns null by default, meaning no nearby item unless a subclass overrides this.
        return null;
    }

    public void onZoomToMyLocation( final boolean shouldAnimate ) {
    }

    public void onMapMyLocationTracking( final Object args ) {
    }

    public void setRequestLoadingFlag( boolean question ) {
        // Forwards to the controller, so it throws NullPointerException if setAAAMapsController
        // has not run yet.
        aaaMapsController.setRequestLoadingFlag(question);
    }

    public void onDroppedPin( GeocodedLocation geocodedLocation ) {
    }

    public void clearDroppedPin() {
    }

    abstract public void onMapSubMarkerManagerLoadComplete( String category );

    abstract public void onMapSubMarkerManagerMessage( String category );

}
