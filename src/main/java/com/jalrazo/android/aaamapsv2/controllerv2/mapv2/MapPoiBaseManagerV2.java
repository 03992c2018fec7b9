/*
 * Shared POI map manager that splits the work between a marker sub-manager, for individual POIs
 * with cards, and a cluster sub-manager. It loads or clears each one depending on whether any map
 * category is on. setAAAMapsController creates both sub-managers and fetches the shared items
 * manager, so it must run before onInitMap and the other calls. onInitMap registers a local
 * receiver for "MY_PLACES_CHANGED", loads My Places markers, then either replays a pending click
 * location through a main-thread Runnable or calls updateMap; onClose unregisters the receiver and
 * cancels that Runnable. POI count results arrive through the listener methods and go to abstract
 * hooks that subclasses implement along with updateMap.
 */
package com.jalrazo.android.aaamapsv2.controllerv2.mapv2;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.jalrazo.android.aaamaps.controller.map.MyPlaceAction;
import com.jalrazo.android.aaamaps.model.geo.MapCameraBounds;
import com.jalrazo.android.aaamaps.model.map.BusinessCard;
import com.jalrazo.android.aaamaps.model.map.ItemDistance;
import com.jalrazo.android.aaamaps.model.myplaces.MyPlace;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.jalrazo.android.aaamaps.model.poi.Poi;
import com.jalrazo.android.aaamaps.model.poi.PoiCountResponse;
import com.jalrazo.android.aaamaps.repository.mapcategories.AAAMapsCategories;
import com.jalrazo.android.aaamaps.repository.mapstate.LastMapStateRepo;
import com.jalrazo.android.aaamaps.repository.markerpoiitems.BaseMapMarkerPoiItemsManager;
import com.jalrazo.android.aaamaps.repository.markerpoiitems.MarkerPoiItemsRepo;
import com.jalrazo.android.aaamaps.service.poi.MapPoiApiCalls;
import com.jalrazo.android.aaamaps.view.builder.ViewBuilder;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.myplacesmytripsv2.MyPlacesChangedBroadcastReceiverV2;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.myplacesmytripsv2.MyPlacesSaveUnsaveDialogFragmentListenerV2;
import com.jalrazo.android.aaamapsv2.controllerv2.mapv2.activityv2.AAAMapsActivityV2;
import com.jalrazo.android.common.model.Club;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.List;

public abstract class MapPoiBaseManagerV2 extends MapManagerV2 implements MapPoiApiCalls.MarkerCountResultListener,
        MyPlacesSaveUnsaveDialogFragmentListenerV2  {

    protected MapPoiSubMarkerManagerV2 mapPoiSubMarkerManager;
    protected MapPoiSubClusterManagerV2 mapPoiSubClusterManager;
    /**
     * Bound to the main looper, so the retry Runnable always runs on the UI thread, whatever
     * thread posts it.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    protected boolean wasLastClickAsyncPoiFetch = false;
    BaseMapMarkerPoiItemsManager baseMapMarkerPoiItemsManager;

    /**
     * Replays a pending click once the controller, an attached fragment view and the route manager
     * are all ready, and retries every 500 ms until then. When ready it switches to only the
     * pending categories, moves the camera to the pending point at the map-it zoom, refreshes the
     * map and broadcasts "SHARED_POI_COMPLETE".
     */
    Runnable mapQueryStartLatLngLocation = new Runnable() {
        @Override
        public void run() {
            if (getAAAMapsController() != null &&
                    getAAAMapsController().getFragmentView() != null &&
                    getAAAMapsController().getFragmentView().isActivityAttached() &&
                    getAAAMapsController().isManagerLoaded(MapRouteManagerV2.class) ) {
                LatLng latLng = baseMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().getPendingLatLngClick();
                String[] categoriesOnlyOn = baseMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().getPendingCategoriesOnlyOn();
                // All categories are turned off first, so only the pending ones end up on. A
                // category is toggled only while it is off, because toggle flips the state; a
                // duplicate entry finds it already on and is skipped.
                getAAAMapsController().getMapCategoriesRepo().toggleAllCategoriesOff();
                if (categoriesOnlyOn != null && categoriesOnlyOn.length > 0) {
                    for (String categoryOnlyOn : categoriesOnlyOn) {
                        if (!getAAAMapsController().getMapCategoriesRepo().getCategoryState(categoryOnlyOn)) {
                            getAAAMapsController().getMapCategoriesRepo().toggleCategory(categoryOnlyOn);
                        }
                    }
                }

                getAAAMapsController().moveToLatLngZoom(latLng, LastMapStateRepo.MAP_IT_ZOOM_LEVEL, false);
                updateMap(null);

                //post a message that work is done.
                Intent intent = new Intent("SHARED_POI_COMPLETE");
                // Sent through the app-local broadcast manager, so only receivers registered
                // locally in this app see it.
                LocalBroadcastManager.getInstance(getAAAMapsController().getAaaMapsApplicationContext().getApplicationContext()).sendBroadcast(intent);
            } else {
                // Reposts itself and keeps retrying until the conditions hold or onClose removes
                // the callback.
                handler.postDelayed(mapQueryStartLatLngLocation, 500L);
            }
        }
    };
    private boolean nextSearchShouldBeAreaSearchFlag = false;
    /**
     * One receiver per manager instance; the constructor wires it back to this manager as its
     * listener.
     */
    private MyPlacesChangedBroadcastReceiverV2 myPlacesChangedBroadcastReceiver = new MyPlacesChangedBroadcastReceiverV2();
    private IntentFilter myPlacesChangedIntentFilter;

    public boolean isNextSearchShouldBeAreaSearchFlag() {
        return nextSearchShouldBeAreaSearchFlag;
    }

    public void setNextSearchShouldBeAreaSearchFlag(boolean nextSearchShouldBeAreaSearchFlag) {
        this.nextSearchShouldBeAreaSearchFlag = nextSearchShouldBeAreaSearchFlag;
    }

    @Override
    public void onZoomedToNewLocation( final Boolean isAreaSearch ) {
        // Reset first, so a null argument leaves the flag false instead of keeping an earlier
        // value.
        this.nextSearchShouldBeAreaSearchFlag = false;
        if (isAreaSearch != null) {
            this.nextSearchShouldBeAreaSearchFlag = isAreaSearch;
            Log.d("NEXT_SEARCH", "value: " + nextSearchShouldBeAreaSearchFlag);

        } else {
            Log.d("NEXT_SEARCH", "value: " + nextSearchShouldBeAreaSearchFlag);
        }
    }

    public MapPoiBaseManagerV2() {
        this.myPlacesChangedBroadcastReceiver.setMyPlacesSaveUnsaveDialogFragmentListener(this);
        myPlacesChangedIntentFilter = new IntentFilter(
                "MY_PLACES_CHANGED");
    }

    @Override
    public void onCameraChange( final float zoomLevel, final MapCameraBounds mapCameraBounds ) {
        super.onCameraChange(zoomLevel, mapCameraBounds);
    }

    /**
     * True when the two lists share any category; for example, POI categories [a, b] with
     * on-categories [b] give true. A null for either list gives false.
     */
    private static boolean isAtLeastOneCategoryTurnedOn(final List<String> poiCategories, final List<String> onCategories ) {
        if (poiCategories != null && onCategories != null) {
            for (String category : poiCategories) {
                if (onCategories.contains(category))
                    return true;
            }
        }
        return false;
    }

    @Override
    public void setAAAMapsController( final AAAMapsControllerV2 aaaMapsController ) {
        super.setAAAMapsController(aaaMapsController);
        // Both sub-managers are recreated on every controller assignment and replace any earlier
        // ones.
        this.mapPoiSubMarkerManager = new MapPoiSubMarkerManagerV2(this);
        this.mapPoiSubClusterManager = new MapPoiSubClusterManagerV2(this);
        this.baseMapMarkerPoiItemsManager = aaaMapsController.getAaaMapsApplicationContext().getBaseMapMarkerPoiItemsManager();
    }

    public void hideItems( final Object args ) {
        // Only the exact string "Markers" hides markers and clusters; any other argument does
        // nothing.
        if( args instanceof String && args.equals( "Markers" )) {
            this.mapPoiSubMarkerManager.hideAllMarkers();
            this.mapPoiSubClusterManager.hideAllClusters();
        }
    }
    /*
     * remove all of the POIs from map where the category for POIs == category and there are cards for that POI in MarkerPoiItemsRepo
     */
    protected void removePOIsWithCardsInRegionByCategory( final Object category ) {
        if (category != null) {
            // The category is cast to String, so a non-String argument throws ClassCastException.
            this.mapPoiSubMarkerManager.removePOIsWithCardsInRegionByCategory((String) category);
        }
    }

    @Override
    public void loadBlankPois() {
        // Requests card POIs without clearing clusters, and passes false for both display options.
        this.getPOIsWithCards(false, false, false);
    }

    /*
     *  optionally clears all Clusters from map,
     *  then requests POIs with cards in the region when at least one category is on
     */
    protected void getPOIsWithCards( final boolean clearClusters, final boolean showResultsOnMap, final boolean font ) {

        if( clearClusters ) {
            this.mapPoiSubClusterManager.clearClusters();
        }

        // With no categories on, nothing is requested and any existing markers stay on the map.
        if( this.getAAAMapsController().getMapCategoriesRepo().getOnCategories().size() > 0 ) {
            this.mapPoiSubMarkerManager.getPOIsWithCardsInRegion(showResultsOnMap, font );
        }
    }

    /*
     *  optionally clears POIs with cards and the business card,
     *  then requests Clusters when at least one category is on, otherwise clears all Clusters
     */
    protected void getClusteredPOIs( final boolean clearPois, final boolean clearBusinessCardView, final boolean excludeWithCards ) {

        // Card POIs are cleared only when requested and the marker sub-manager reports a nonzero
        // count.
        if( clearPois && this.mapPoiSubMarkerManager.getPoiCount(true) > 0 ) {
            this.mapPoiSubMarkerManager.clearAllCardPois();
        }

        if( clearBusinessCardView ) {
            this.getAAAMapsController().dismissBusinessCardView();
        }

        // With no categories on, clusters are cleared instead of requested.
        if( this.getAAAMapsController().getMapCategoriesRepo().getOnCategories().size() > 0 ) {
            this.mapPoiSubClusterManager.getArrayOfClusteredPOIs(excludeWithCards);
        } else {
            this.mapPoiSubClusterManager.clearClusters();
        }
    }

    public void getPOIsCountInRegion() {
        if( this.getAAAMapsController().getMapCategoriesRepo().getOnCategories().size() > 0 ) {
            try {
                // The club code is read and the loading flag set before the asynchronous request.
                // Any exception resets the flag so the loading state does not stay on.
                String club = Club.getInstance(context).getClubcode();
                this.setRequestLoadingFlag(true);
                MapPoiApiCalls.getPOIsCountInRegion(this, this
                        .getAAAMapsController()
                        .getMapCategoriesRepo()
                        .getOnCategories(), this.getAAAMapsController().getMapCameraBounds(), "TTPMOBILE", club);
            } catch (Exception e) {
                this.setRequestLoadingFlag( false );
                e.printStackTrace();
            }
        } else {
            // With no categories on, no request is made; card POIs and clusters are both cleared.
            this.mapPoiSubMarkerManager.clearAllCardPois();
            this.mapPoiSubClusterManager.clearClusters();
        }
    }
    /**
     * Action Item
     * @param category
     */
    @Override
    public void onRefreshMap( final Object category ) {
        // A non-null category triggers updateMap for that category. A null category with some
        // categories on triggers a full update. A null category with none on clears card POIs and
        // clusters.
        if( category != null ) {
            this.updateMap(category);
        } else if( !this.getAAAMapsController().getMapCategoriesRepo().getOnCategories().isEmpty())  {
            this.updateMap(null);
        } else {
            this.mapPoiSubMarkerManager.clearAllCardPois();
            this.mapPoiSubClusterManager.clearClusters();
        }
    }

    @Override
    public void onInitMap( final Object initializationBundle ) {
        // Registered here and unregistered in onClose, so calls to these two methods must stay
        // paired.
        LocalBroadcastManager.getInstance( this.context ).registerReceiver(
                this.myPlacesChangedBroadcastReceiver,
                this.myPlacesChangedIntentFilter );

        this.mapPoiSubMarkerManager.loadMyPlacesPOIs();

        LatLng latLng = baseMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().getPendingLatLngClick();
        String[] categoriesOnlyOn = baseMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().getPendingCategoriesOnlyOn();
        // The pending click is replayed only when both a location and a category list are pending;
        // otherwise a normal update runs. Posting instead of calling defers the work to the main
        // loop, where it can retry.
        if (latLng != null && categoriesOnlyOn != null) {
            handler.post(mapQueryStartLatLngLocation);
        } else {
            this.updateMap(null);
        }

        // Fires the firstLoadComplete hook right away, even while the pending-click Runnable may
        // still be waiting to retry.
        this.setFirstLoadComplete( true );
    }

    /**
     * refreshMap
     *
     * @param category (String)
     */
    protected abstract void updateMap( final Object category );

    protected void dismissVisibleBusinessCardViewIfApplicable( final Object category ) {
        // Needs a non-null category and an attached fragment view. The card is dismissed only when
        // its POI belongs to that category and none of the POI's categories are still on. For
        // example, a POI in [gas, food] keeps its card while food is on.
        if( category != null && this.getAAAMapsController() != null && this.getAAAMapsController().getFragmentView() != null && this.getAAAMapsController().getFragmentView().isActivityAttached()) {
            final BusinessCard businessCard = this.getAAAMapsController().getFragmentView().getBusinessCard();
            final MarkerPoiItem markerPoiItem = businessCard.getMarkerPoiItem();
            if (markerPoiItem != null) {
                final Poi poi = markerPoiItem.getPoi();
                if (poi != null) {
                    if (poi.getCategories().contains(category)) {//poi could be in more than one category, if there is another category that is on still then leave card up, otherwise clear it
                        if (!isAtLeastOneCategoryTurnedOn(poi.getCategories(), this.getAAAMapsController().getMapCategoriesRepo().getOnCategories())) {
                            this.getAAAMapsController().dismissBusinessCardView();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClose( final boolean isFinal ) {
        LocalBroadcastManager.getInstance( this.context ).unregisterReceiver(this.myPlacesChangedBroadcastReceiver);
        // Cancels any pending retry so the replay cannot run after the manager closes.
        handler.removeCallbacks(mapQueryStartLatLngLocation);
        if( isFinal ) {
            // On final close, all card POIs are cleared from the shared repo, the sub-managers are
            // dropped and the area-search flag is reset. Methods that use the sub-managers throw
            // NullPointerException until setAAAMapsController runs again.
            this.baseMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().clearCardPois(MarkerPoiItemsRepo.ClearCardsCommand.ALL);

            this.mapPoiSubClusterManager = null;
            this.mapPoiSubMarkerManager = null;

            this.nextSearchShouldBeAreaSearchFlag = false;
        }
    }

    @Override
    public ItemDistance getClosestDistanceToLatLng( final LatLng clickLatLng, final Float queryRadius, final boolean isPinAdd ) {
        return this.getClosestDistanceToLatLngInternal(clickLatLng, queryRadius, isPinAdd);
    }

    @Override
    public ViewBuilder getMapBubbleViewBuilder( final LatLng clickLatLng, final Float queryRadius, final String tag ) {
        ViewBuilder viewBuilder = null;

        // A null tag asks the marker sub-manager for a bubble. "CLUSTER_ACTION" clears card POIs
        // and requests card POIs around the nearest cluster's center at zoom 13.5; it then returns
        // null, since the results arrive later. Any other tag also returns null.
        if( null == tag ) {
            viewBuilder = this.mapPoiSubMarkerManager.getBubbleViewBuilder( clickLatLng, queryRadius );
        } else if( "CLUSTER_ACTION".equals( tag ) ) {
            wasLastClickAsyncPoiFetch = true;
            final float MapMarkerClustersMaxZoom = 13.5f;
            this.mapPoiSubMarkerManager.clearAllCardPois();

            LatLng latLng_locationCenterPoint = this.mapPoiSubClusterManager.getClosestClusterLatLng(clickLatLng, queryRadius );
            this.mapPoiSubMarkerManager.getPOIsWithCardsLatLngRadius(false, latLng_locationCenterPoint, MapMarkerClustersMaxZoom, true );
        }
        return viewBuilder;
    }


    @Override
    public void success( final PoiCountResponse poiCountResponse ) {
        // Count request results from the listener interface go directly to the abstract subclass
        // hooks.
        MapPoiBaseManagerV2.this.poiCountSuccess( poiCountResponse);
    }

    @Override
    public void failure( final Request request, final IOException e) {
        MapPoiBaseManagerV2.this.poiCountFailure( request, e);

    }

    @Override
    public void failure( final String message ) {
        MapPoiBaseManagerV2.this.poiCountFailure( message );
    }

    @Override
    public void onMyPlacesChanged( final LatLng clickLatLng, final String placeId, final String placeType, final MyPlaceAction action, final String poiProviderName, final String callerTag ) {
        // Ignored unless a fragment view is attached and both the place id and the place type are
        // given.
        if( this.getAAAMapsController() != null && this.getAAAMapsController().getFragmentView() != null && this.getAAAMapsController().getFragmentView().isActivityAttached() ) {

            if( placeId != null && placeType != null ) {
                //let's see if our IDs are trying to clobber each other.
                final MarkerPoiItem markerPoiItem = this.baseMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().getMarkerPoiItem( placeId, placeType );
                if( markerPoiItem != null ) {//we've got a POI in our Map
                    // The POI's first category decides the action. An address item is removed from
                    // the repo. Any other item has its old marker removed from the map and a new
                    // marker added and stored on the item.
                    if( AAAMapsCategories.ADDRESS.code.equals(markerPoiItem.getPoi().getCategories().get(0))) {
                        //Our POI is an Address since it isn't supposed to be a pin we'll
                        // remove it from the visible "markers".
                        this.baseMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().removeMarkerPoiItem( placeId, placeType );
                    } else {
                        //Our POI is either a NORMAL POI or a My Place so this is a
                        // real Star toggle.
                        Marker ourCurrentMarker = markerPoiItem.getMarker();
                        if( ourCurrentMarker != null ) {
                            ourCurrentMarker.remove();
                        }
                        Marker newMyPlace = this.mapPoiSubMarkerManager.addPoiMarker(markerPoiItem.getPoi(), true);
                        markerPoiItem.setMarker( newMyPlace );
                    }

                    // Runs only for changes that come from the activity. It queries managers for
                    // the closest item within radius 5.0 of the click when the provider name is
                    // null or equals BaseMapMarkerPoiItemsManager's simple name; any other
                    // provider name skips the query.
                    if( AAAMapsActivityV2.class.getSimpleName().equals( callerTag )) {
                        if( poiProviderName == null ) {
                            this.getAAAMapsController().queryMapManagers( AAAMapsControllerV2.MapMapManagersQueryType.GET_CLOSETS_ITEM, clickLatLng, 5.0f );
                        } else if( BaseMapMarkerPoiItemsManager.class.getSimpleName().equals(poiProviderName)) {
                            this.getAAAMapsController().queryMapManagers(AAAMapsControllerV2.MapMapManagersQueryType.GET_CLOSETS_ITEM, clickLatLng, 5.0f);
                        }
                    }

                }
            }
        }
    }

    @Override
    public void onMyPlacesChanged( final List<MyPlace> myPlaces ) {
        // Existing My Places items are cleared before each place in the list is re-added, so the
        // list replaces the old set rather than adding to it.
        this.baseMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().clearMyPlacesMarkerPoiItems();
        for( Poi poi : myPlaces ) {
            this.mapPoiSubMarkerManager.addMapMarker(poi, true);
        }

        // Runs after all places are added, so the display filter sees the full new set.
        this.mapPoiSubMarkerManager.showOnlyMyPlacesInCategories();
    }

    @Override
    public void onGeocodedLocationAddedToMyPlaces( final LatLng clickLatLng, final MyPlace geocodedLocation ) {
        if( this.getAAAMapsController() != null && this.getAAAMapsController().getFragmentView() != null && this.getAAAMapsController().getFragmentView().isActivityAttached() ) {
            // Adds the new place's marker, clears the dropped pin, then queries managers for the
            // closest item within radius 5.0 of the click.
            this.mapPoiSubMarkerManager.addMapMarker(geocodedLocation, true);
            this.getAAAMapsController().clearDroppedPin();

            this.getAAAMapsController().queryMapManagers(AAAMapsControllerV2.MapMapManagersQueryType.GET_CLOSETS_ITEM, clickLatLng, 5.0f);
        }
    }

    /**
     * Package-private and abstract, so only subclasses in this package can implement it;
     * getClosestDistanceToLatLng delegates here.
     */
    abstract ItemDistance getClosestDistanceToLatLngInternal( LatLng clickLatLng, Float queryRadius, boolean isPinAdd );
    protected abstract void poiCountSuccess( PoiCountResponse poiCountResponse );
    protected abstract void poiCountFailure( Request request, IOException e);
    protected abstract void poiCountFailure( String message );
}
