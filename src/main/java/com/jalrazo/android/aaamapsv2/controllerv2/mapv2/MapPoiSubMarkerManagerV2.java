/*
 * Fetches point-of-interest cards for a map region and turns them into map markers, keeping the
 * shared marker/POI repository in step with the map. Request methods build camera bounds, either
 * around a given point and zoom or from the controller's current camera. They set the map
 * manager's loading flag and pass this object as the listener to MapPoiApiCalls; when no category
 * is switched on, they clear the card POIs instead. Responses arrive on the listener methods,
 * which move to the host activity's UI thread, add or update markers, drop stale ones, clear the
 * loading flag and notify the map manager after a short delay. Every collaborator is resolved in
 * the constructor from the map manager it is given.
 */
package com.jalrazo.android.aaamapsv2.controllerv2.mapv2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.controller.fragment.myplaces.Action;
import com.jalrazo.android.aaamaps.controller.map.MapPoiSubMarkerManager;
import com.jalrazo.android.aaamaps.model.category.CategoryIcon;
import com.jalrazo.android.aaamaps.model.geo.MapCameraBounds;
import com.jalrazo.android.aaamaps.model.map.BusinessCard;
import com.jalrazo.android.aaamaps.model.map.ItemDistance;
import com.jalrazo.android.aaamaps.model.myplaces.MyPlace;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.jalrazo.android.aaamaps.model.poi.Poi;
import com.jalrazo.android.aaamaps.model.poi.PoiCardsResponse;
import com.jalrazo.android.aaamaps.repository.mapcategories.AAAMapsCategories;
import com.jalrazo.android.aaamaps.repository.mapcategories.IMapCategoriesRepo;
import com.jalrazo.android.aaamaps.repository.markerpoiitems.BaseMapMarkerPoiItemsManager;
import com.jalrazo.android.aaamaps.repository.markerpoiitems.MarkerPoiItemsRepo;
import com.jalrazo.android.aaamaps.service.myplaces.MyPlacesAPI;
import com.jalrazo.android.aaamaps.service.poi.MapPoiApiCalls;
import com.jalrazo.android.aaamaps.service.registration.TPTRegistrationAPI;
import com.jalrazo.android.aaamaps.service.registration.TPTRegistrationServiceCallback;
import com.jalrazo.android.aaamaps.util.GlobalUtilities;
import com.jalrazo.android.aaamaps.util.MercatorConverter;
import com.jalrazo.android.aaamaps.view.builder.ViewBuilder;
import com.jalrazo.android.common.model.Club;
import com.jalrazo.android.common.model.User;
import com.jalrazo.android.common.util.Strings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class MapPoiSubMarkerManagerV2 implements MapPoiApiCalls.MarkerPoiResultListener {
    /**
     * The log tag is taken from MapPoiSubMarkerManager rather than this class, so these entries
     * share that tag.
     */
    private static final String TAG = MapPoiSubMarkerManager.class.getSimpleName();

    /**
     * Cap on POIs per region request. Area searches take their cap from the application context
     * instead.
     */
    private static int MAX_POI_COUNT = 3500;

    private MapManagerV2  mapPoiManager;
    private AAAMapsControllerV2           aaaMapsController;
    /**
     * Holder of the marker/POI repository. Every add, remove, lookup and cleanup of markers goes
     * through its getMarkerPoiItemsRepo().
     */
    private BaseMapMarkerPoiItemsManager  markerPoiItems;

    private IMapCategoriesRepo mapCategoriesRepo;

    private Context applicationContext;

    /**
     * Resolves the controller, repository, context and category repo once. The map manager must
     * already hold a controller with a fragment view, or these chained calls throw
     * NullPointerException.
     */
    public MapPoiSubMarkerManagerV2(MapManagerV2  mapPoiManager) {

        this.mapPoiManager = mapPoiManager;
        this.aaaMapsController = mapPoiManager.getAAAMapsController();
        this.markerPoiItems = aaaMapsController.getAaaMapsApplicationContext().getBaseMapMarkerPoiItemsManager();
        this.applicationContext = aaaMapsController.getFragmentView().getApplicationContext();

        this.mapCategoriesRepo = aaaMapsController.getAaaMapsApplicationContext().getIMapCategoriesRepo();
    }

    public void removePOIsWithCardsInRegionByCategory(String category) {
        AAAMapsApplicationContext aaaMapsApplicationContext = aaaMapsController.getAaaMapsApplicationContext();
        // The flag is raised only around the synchronous repository removal and is lowered right
        // after it returns.
        mapPoiManager.setRequestLoadingFlag(true);
        markerPoiItems.getMarkerPoiItemsRepo().removePOIsWithCardsInRegionByCategory(aaaMapsApplicationContext, category);
        mapPoiManager.setRequestLoadingFlag(false);
    }

    /**
     * Builds camera bounds around the given point for the zoom level and requests the POIs inside them.
     */
    public void getPOIsWithCardsLatLngRadius(boolean showResultsOnMap, LatLng latLng, float zoomLevel, boolean showBubbleOnResult) {
        MapCameraBounds mapCameraBounds = new MapCameraBounds();
        // The query radius comes from the zoom level, and GlobalUtilities builds a box of that
        // radius around latLng.
        com.google.android.gms.maps.model.LatLngBounds latLngBounds = GlobalUtilities.getLatLngBounds(latLng, GlobalUtilities.getQueryRadius(zoomLevel));
        // The four camera corners come from the box: far right is north-east, near left is
        // south-west, far left is north latitude with west longitude, and near right is south
        // latitude with east longitude. For example, a box from (10, 20) to (11, 21) gives far
        // left (11, 20) and near right (10, 21).
        mapCameraBounds.setFarRight(latLngBounds.northeast);
        mapCameraBounds.setNearLeft(latLngBounds.southwest);
        LatLng latLngFarLeft = new LatLng(latLngBounds.northeast.latitude, latLngBounds.southwest.longitude);
        mapCameraBounds.setFarLeft(latLngFarLeft);
        LatLng latLngNearRight = new LatLng(latLngBounds.southwest.latitude, latLngBounds.northeast.longitude);
        mapCameraBounds.setNearRight(latLngNearRight);

        //  make the service call, but only if there are categories to show
        if (mapCategoriesRepo.getOnCategories().size() > 0) {
            try {
                // The language code of the device's default locale is sent with the request.
                String language = Locale.getDefault().getLanguage();
                // This flag is cleared later by the success or failure callbacks, or by the catch
                // block below if setting up the call throws.
                mapPoiManager.setRequestLoadingFlag(true);
                String clubCode = Club.getInstance(applicationContext).getClubcode();
                // The area-search flag is always false here. success reads showResultsOnMap,
                // showBubbleOnResult and the area-search choice back from the response through its
                // is-methods.
                MapPoiApiCalls.getArrayOfPOIsWithCardsInRegion(
                        this,
                        mapCategoriesRepo.getOnCategories(),
                        mapCameraBounds,
                        MAX_POI_COUNT,
                        zoomLevel,
                        language,
                        showResultsOnMap,
                        showBubbleOnResult,
                        false,
                        clubCode);
            } catch (Exception e) {
                Log.e("MapPoiSubMarkerManager", "There was an exception getPOIsWithCardsLatLngRadius ", e);
                // The flag is lowered here because the request may never have been sent, so no
                // callback may arrive to clear it.
                mapPoiManager.setRequestLoadingFlag(false);
            }
        } else {
            //  remove all pois from the map
            clearAllCardPois();
        }
    }

    /**
     * Unlike the point-and-radius variant, this uses the controller's current camera bounds and
     * zoom, and it never asks for a bubble. When nextSearchShouldBeAreaSearchFlag is set, success
     * handles the response as an area search and zooms the map to the returned extent.
     */
    public void getPOIsWithCardsInRegion(boolean showResultsOnMap, boolean nextSearchShouldBeAreaSearchFlag){

        //  only make the POI call if there is a category selected
        if (mapCategoriesRepo.getOnCategories().size() > 0) {
            try {
                String language = Locale.getDefault().getLanguage();
                mapPoiManager.setRequestLoadingFlag(true);
                // The area-search cap from the application context replaces MAX_POI_COUNT only
                // when the flag is set.
                int maxPoiCount = MAX_POI_COUNT;
                if (nextSearchShouldBeAreaSearchFlag) {
                    maxPoiCount = aaaMapsController.getAaaMapsApplicationContext().getMaxAreaPoiCount();
                }
                String clubCode = Club.getInstance(applicationContext).getClubcode();
                MapPoiApiCalls.getArrayOfPOIsWithCardsInRegion(this, mapCategoriesRepo.getOnCategories(), aaaMapsController.getMapCameraBounds(), maxPoiCount, aaaMapsController.getZoomLevel(), language, showResultsOnMap, false, nextSearchShouldBeAreaSearchFlag, clubCode);
            } catch (Exception e) {
                Log.e("MapPoiSubMarkerManager", "getPOIsWithCardsInRegion threw an exception", e);
                mapPoiManager.setRequestLoadingFlag(false);
                e.printStackTrace();
            }
        } else {
            //  remove all pois from the map
            clearAllCardPois();
        }
    }

    /**
     * Does nothing for a user with an empty customer key. A user not yet marked registered under
     * "TPT_REGISTRATION_STATUS" in shared preferences is registered first, and the places load
     * runs in the post-success action. A registered user loads places at once. The two paths call
     * different loadMyPlacesAPI overloads: the post-success action passes only the context, while
     * the registered path also passes the customer key.
     */
    public void loadMyPlacesPOIs() {
        User user = User.getInstance(applicationContext);
        String userCustomerKey = user.getCustKey();
        if (Strings.notEmpty(userCustomerKey)) {
            // get shared preferences for the application
            SharedPreferences sharedPreferences = aaaMapsController.getAaaMapsApplicationContext().getSharedPreferences();

            // The status defaults to false when the key is absent, so a fresh install takes the
            // registration path.
            Boolean alreadyRegistered = sharedPreferences.getBoolean("TPT_REGISTRATION_STATUS", false);
            if (!alreadyRegistered){

                // register user with TPT, on success run loadMyPlacesAPI()
                String clubCode = user.getClub().getClubcode();
                // Sends "Y" when the user has a non-empty member number, otherwise "N".
                String hasMemberId = Strings.notEmpty(user.getMemberNumber()) ? "Y" : "N";
                // The callback is given the shared preferences, and the places load is attached as
                // its post-success action before register is called.
                TPTRegistrationServiceCallback registrationCallback = new TPTRegistrationServiceCallback(sharedPreferences);
                registrationCallback.setPostSuccessAction(new Action() {
                    @Override
                    public void execute() {
                        MyPlacesAPI.loadMyPlacesAPI(applicationContext);
                    }
                });
                TPTRegistrationAPI.register(userCustomerKey, hasMemberId, clubCode, registrationCallback);


            } else  {
                // get my places
                MyPlacesAPI.loadMyPlacesAPI(applicationContext, userCustomerKey);
            }
        }
    }

    /**
     * Delegates to the repository, which decides whether MyPlaces are counted.
     */
    public int getPoiCount(boolean includeMyPlaces) {
        return markerPoiItems.getMarkerPoiItemsRepo().getPoiCount(includeMyPlaces);
    }

    /**
     * A thin pass-through to the repository; radius is a boxed Float and is handed on unchanged.
     */
    public com.jalrazo.android.aaamaps.model.map.ItemDistance getClosestDistanceToLatLng(LatLng latLng,
                                                                                     Float radius,
                                                                                     boolean includeMyPlacesOfAnyType,
                                                                                     boolean excludeHiddenPois) {
        return markerPoiItems.getMarkerPoiItemsRepo().getClosestDistanceToLatLng(latLng, radius, includeMyPlacesOfAnyType, excludeHiddenPois);
    }

    /**
     * Returns null when the fragment's activity is detached. Callers such as success pass the
     * result straight on to injectViewInMapBubble. Whether hidden markers are left out is decided
     * by the map manager.
     */
    public ViewBuilder getBubbleViewBuilder(LatLng latLng, Float radius) {
        if (aaaMapsController.getFragmentView().isActivityAttached()) {
            return markerPoiItems.getMarkerPoiItemsRepo().getBubbleViewBuilder(aaaMapsController.getAaaMapsApplicationContext(), latLng, radius, mapPoiManager.shouldexcludeHiddenMarkers());
        } else {
            return null;
        }
    }

    @Override
    public void success(final PoiCardsResponse poiCardsResponse) {

        // If the controller, view or activity is gone, or the activity is finishing, the response
        // is dropped entirely, and the loading flag is not cleared here.
        if (aaaMapsController != null && aaaMapsController.getFragmentView() != null
                && aaaMapsController.getFragmentView().isActivityAttached()
                && !aaaMapsController.getFragmentView().getHostActivity().isFinishing()) {

            // All marker and map work is posted to the UI thread because the map and its markers
            // are changed there.
            aaaMapsController.getFragmentView().getHostActivity().runOnUiThread(new Runnable(){
                @Override
                public void run() {

                    // Markers are added only when the package status is exactly "SUCCESS". Any
                    // other status only logs, below.
                    if (poiCardsResponse != null &&
                            poiCardsResponse.getPoisPackage() != null &&
                            "SUCCESS".equals(poiCardsResponse.getPoisPackage().getStatus())) {


                        // In an area search, the map zooms to the server's extent first, and the
                        // markers are added after that.
                        if (poiCardsResponse.isAreaSearch()) {

                            Log.d("POICALLS", "Response Center Lat: " + poiCardsResponse.getCenterLatLng().latitude);
                            Log.d("POICALLS", "Response Center Lon: " + poiCardsResponse.getCenterLatLng().longitude);
                            Log.d("POICALLS", "Response Zoom: " + poiCardsResponse.getZoomLevel());
                            Log.d("POICALLS", "Response Poi Count: " + poiCardsResponse.getCount());

                            //  get the AX AY CX CY from the response
                            //  convert to LatLng
                            LatLng swLatLng = MercatorConverter.merc2LatLng(Double.valueOf(poiCardsResponse.getAX()), Double.valueOf(poiCardsResponse.getAY()));
                            // LatLngBounds.builder grows the bounds to include both points, so the
                            // bounds come out the same whichever point is the south-west corner.
                            LatLng neLatLng = MercatorConverter.merc2LatLng(Double.valueOf(poiCardsResponse.getCX()), Double.valueOf(poiCardsResponse.getCY()));

                            //  build the LatLngBounds
                            LatLngBounds latLngBounds = LatLngBounds.builder().include(swLatLng).include(neLatLng).build();

                            //  tell the map to suppress the next load
                            mapPoiManager.onMapSubMarkerManagerMessage("SUPPRESS_NEXT_LOAD");
                            //  zoom to the LatLngBounds
                            aaaMapsController.zoomToLatLngBounds(latLngBounds, 0, true);

                            // addMapPois reads the controller's camera bounds when it cleans stale
                            // POIs.
                            addMapPois(poiCardsResponse.getPoisPackage().getPois(), poiCardsResponse.isShowResultsOnMap());

                        } else {

                            Log.d("POICALLS", "Response Center Lat1: " + poiCardsResponse.getCenterLatLng().latitude);
                            Log.d("POICALLS", "Response Center Lon1: " + poiCardsResponse.getCenterLatLng().longitude);
                            Log.d("POICALLS", "Response Zoom: " + poiCardsResponse.getZoomLevel());
                            Log.d("POICALLS", "Response Poi Count: " + poiCardsResponse.getCount());

                            // In a normal load, markers are added first, and then the map manager
                            // is told that a POI load finished.
                            addMapPois(poiCardsResponse.getPoisPackage().getPois(), poiCardsResponse.isShowResultsOnMap());

                            //  tell the map that a POI load is done
                            mapPoiManager.onMapSubMarkerManagerMessage("POI");
                        }
                    } else if (poiCardsResponse != null) {
                        // With a non-success status, only the response's details are logged.
                        // getCenterLatLng must be non-null here, or the log lines throw.
                        Log.d("POICALLS", "Response Center Lat1: " + poiCardsResponse.getCenterLatLng().latitude);
                        Log.d("POICALLS", "Response Center Lon1: " + poiCardsResponse.getCenterLatLng().longitude);
                        Log.d("POICALLS", "Response Zoom: " + poiCardsResponse.getZoomLevel());
                        Log.d("POICALLS", "Response Poi Count: " + poiCardsResponse.getCount());
                    }

                    //  remove the loading glyph
                    mapPoiManager.setRequestLoadingFlag(false);

                    // The Handler is created inside the UI-thread runnable, so it is bound to the
                    // main looper, and the delayed call runs there.
                    Handler mHandler = new Handler();

                    mHandler.postDelayed(new Runnable() {

                        public void run() {
                            // After 500 ms, the map manager is told that loading is complete. This
                            // class's simple name is passed as the sender.
                            mapPoiManager.onMapSubMarkerManagerLoadComplete("" + MapPoiSubMarkerManagerV2.class.getSimpleName());
                        }
                    }, 500);

                    //  if the request asked for a bubble, show one for the pois around the response center
                    if(poiCardsResponse != null && poiCardsResponse.isShowBubbleOnResult()){
                        // The bubble gathers POIs within three times the query radius for the
                        // response's zoom. For example, a query radius r gives a search radius of
                        // 3r around the response center.
                        float radius = GlobalUtilities.getQueryRadius(Float.valueOf(poiCardsResponse.getZoomLevel()));
                        ViewBuilder viewBuilder = getBubbleViewBuilder(poiCardsResponse.getCenterLatLng(), radius * 3);

                        // viewBuilder is null when the activity has detached, and it is passed on
                        // as null.
                        aaaMapsController.injectViewInMapBubble(viewBuilder);

                    }

                }
            });

        }


    }

    /**
     * String results are ignored, and this does not touch the loading flag.
     */
    @Override
    public void success(String result) {

    }

    @Override
    public void failure(Request request, IOException e) {
        // Under the same guard as success, this only lowers the loading flag on the UI thread. No
        // markers are changed.
        if (aaaMapsController != null && aaaMapsController.getFragmentView() != null
                && aaaMapsController.getFragmentView().isActivityAttached()
                && !aaaMapsController.getFragmentView().getHostActivity().isFinishing()) {

            aaaMapsController.getFragmentView().getHostActivity().runOnUiThread(new Runnable(){

                @Override
                public void run() {
                    //  remove the loading glyph
                    mapPoiManager.setRequestLoadingFlag(false);
                }
            });
        }
    }

    @Override
    public void failure(String error) {
        // Same handling as the IOException failure: only the loading flag is cleared.
        if (aaaMapsController != null && aaaMapsController.getFragmentView() != null
                && aaaMapsController.getFragmentView().isActivityAttached()
                && !aaaMapsController.getFragmentView().getHostActivity().isFinishing()) {

            aaaMapsController.getFragmentView().getHostActivity().runOnUiThread(new Runnable(){

                @Override
                public void run() {
                    //  remove the loading glyph
                    mapPoiManager.setRequestLoadingFlag(false);
                }
            });
        }
    }

    public void clearAllCardPois() {
        // NON_MYPLACES keeps MyPlace items, and every marker is then marked off screen.
        markerPoiItems.getMarkerPoiItemsRepo().clearCardPois(MarkerPoiItemsRepo.ClearCardsCommand.NON_MYPLACES);
        markerPoiItems.getMarkerPoiItemsRepo().setAllMarkersOffScreen();
    }


    public void addMapPois(List<Poi> pois, boolean showResultsOnMap) {
        //  loop through the POIs and add markers for them
        for(Poi poi: pois){
            poi.setLatLng();
            addMapMarker(poi, showResultsOnMap);
        }
        // The stale-POI bounds span the camera's far-left and near-right corners. The repository
        // gets the fresh list and decides which stored POIs to drop.
        com.google.android.gms.maps.model.LatLngBounds latLngBounds = GlobalUtilities.getLatLngBounds(aaaMapsController.getMapCameraBounds().getFarLeft(), aaaMapsController.getMapCameraBounds().getNearRight());
        markerPoiItems.getMarkerPoiItemsRepo().cleanStalePois(pois, latLngBounds);

        // Filtering runs last, so it also applies to the markers just added.
        showOnlyMyPlacesInCategories();
    }

    public void showOnlyMyPlacesInCategories() {
        // Filtering is skipped when the application context says MyPlaces are always shown.
        if (!aaaMapsController.getAaaMapsApplicationContext().getShowsMyPlacesAlways()) {
            List<String> selectedCodes = mapCategoriesRepo.getOnCategories();
            // "ADDRESS" is appended to the codes returned by getOnCategories, so it is treated as
            // selected together with the user's categories.
            selectedCodes.add("ADDRESS");
            markerPoiItems.getMarkerPoiItemsRepo().showOnlyMyPlacesInCategories(selectedCodes);
        }
    }

    /**
     * Three cases. An unknown POI gets a new marker. A known POI arriving as a MyPlace replaces
     * the stored item and keeps the stored non-MyPlace POI inside it. A known POI arriving as a
     * plain POI updates a stored MyPlace's inner POI, or replaces a stored plain POI, and redraws
     * the stored POI's marker. Redrawn markers always pass true, so they get a real icon, not the
     * blank one.
     */
    public void addMapMarker(Poi poi, boolean showResultsOnMap){


        // The repository identifies a POI by what hasPoi checks. Only unknown POIs take the
        // caller's showResultsOnMap and so may get the blank icon.
        if (!markerPoiItems.getMarkerPoiItemsRepo().hasPoi(poi)) {
            Marker mapMarker = addPoiMarker(poi, showResultsOnMap);
            // A null marker means the POI had no categories, no icon or no position. In that case
            // nothing is stored.
            if (mapMarker != null) {
                MarkerPoiItem markerPoiItem = new MarkerPoiItem(mapMarker, poi);
                com.google.android.gms.maps.model.LatLngBounds latLngBounds = GlobalUtilities.getLatLngBounds(aaaMapsController.getMapCameraBounds().getFarLeft(), aaaMapsController.getMapCameraBounds().getNearRight());
                markerPoiItems.getMarkerPoiItemsRepo().addMarkerPoiItem(markerPoiItem, latLngBounds);
            }
        } else if (poi instanceof MyPlace) {
            // The saved place name replaces the POI name so that the marker title shows it.
            poi.setName(((MyPlace)poi).getMyPlaceName());
            // The stored item is looked up by id and type and is used without a null check,
            // because hasPoi was true.
            MarkerPoiItem currentMarkerPoiItem = markerPoiItems.getMarkerPoiItemsRepo().removeMarkerPoiItem(poi.getId(), poi.getType());
            Poi currentPoi = currentMarkerPoiItem.getPoi();
            // The plain POI is kept inside the MyPlace, so its card data survives. A stored
            // MyPlace is simply replaced by the new one.
            if (!(currentPoi instanceof MyPlace)) {
                ((MyPlace)poi).setPoi(currentPoi);
            }
            Marker mapMarker = addPoiMarker(poi, true);
            if (mapMarker != null) {
                MarkerPoiItem markerPoiItem = new MarkerPoiItem(mapMarker, poi);
                com.google.android.gms.maps.model.LatLngBounds latLngBounds = GlobalUtilities.getLatLngBounds(aaaMapsController.getMapCameraBounds().getFarLeft(), aaaMapsController.getMapCameraBounds().getNearRight());
                markerPoiItems.getMarkerPoiItemsRepo().addMarkerPoiItem(markerPoiItem, latLngBounds);
            }
        } else {
            // The item stays in the repository. Only its POI, or the POI inside its MyPlace, and
            // its marker change.
            MarkerPoiItem currentMarkerPoiItem = markerPoiItems.getMarkerPoiItemsRepo().getMarkerPoiItem(poi.getId(), poi.getType());
            Poi currentPoi = currentMarkerPoiItem.getPoi();
            // A stored MyPlace keeps its identity and takes the new POI as its inner POI. The
            // marker is redrawn from the MyPlace.
            if (currentPoi instanceof MyPlace) {
                MyPlace currentMyPlacePoi = (MyPlace)currentPoi;
                currentMyPlacePoi.setPoi(poi);
            } else {
                currentMarkerPoiItem.setPoi(poi);
                currentPoi = poi;
            }
            // If the stored item has no marker, nothing is drawn, and the item keeps no marker.
            Marker currentMarker = currentMarkerPoiItem.getMarker();
            if (currentMarker != null) {
                currentMarker.remove();
                Marker mapMarker = addPoiMarker(currentPoi, true);
                // The new marker may be null if drawing fails, and it is stored as null.
                currentMarkerPoiItem.setMarker(mapMarker);
            }
        }
    }

    //  add the POI to the map
    public Marker addPoiMarker(Poi poi, boolean showResultsOnMap) {
        Marker markerPOI = null;
        // A POI with no categories gets no marker, and the method returns null.
        if (poi.getCategories().size() > 0) {
            CategoryIcon categoryIcon = null;
            List<String> categories = poi.getCategories();
            AAAMapsApplicationContext aaaMapsApplicationContext = aaaMapsController.getAaaMapsApplicationContext();
            // The badge setting is read once and passed to every icon lookup below.
            boolean dontShowMyPlaceBadge = aaaMapsApplicationContext.dontShowMyPlaceBadge();
            BitmapDescriptor mapIcon;
            // MyPlaces always get a real icon. A plain POI gets the blank descriptor when
            // showResultsOnMap is false.
            if (poi instanceof MyPlace) {
                boolean isMyPlace = true;
                String myPlaceActiveCat = ((MyPlace)poi).getActiveCat();
                // A MyPlace with an active category uses that category alone. Without one, it uses
                // all of the POI's categories.
                if (myPlaceActiveCat != null) {
                    String voltageType = poi.getType();
                    // A POI of type "EVCS" whose categories include FUEL is drawn with the
                    // charging-station icon. For example, categories [FUEL] with type "EVCS" looks
                    // up the icon for [CHARGING_STATION].
                    if (voltageType != null && poi.getCategories().contains(AAAMapsCategories.FUEL.code) && "EVCS".equals(voltageType)) {
                        List<String> evcsCodes = new LinkedList<String>();
                        evcsCodes.add(AAAMapsCategories.CHARGING_STATION.code);
                        // The discount flag is true when the POI has at least one discount.
                        // isMyPlace is true on this branch.
                        categoryIcon = mapCategoriesRepo.getCategoryIcon(evcsCodes, poi.getFeatureType(), poi.getDiscounts().size() > 0, isMyPlace, dontShowMyPlaceBadge, poi.isCANADAPoi(), true);
                        mapIcon = mapCategoriesRepo.getMapIcon(categoryIcon);
                    } else {
                        List<String> myPlaceActiveCategories = new ArrayList<String>();
                        myPlaceActiveCategories.add(myPlaceActiveCat);
                        categoryIcon = mapCategoriesRepo.getCategoryIcon(myPlaceActiveCategories, poi.getFeatureType(), poi.getDiscounts().size() > 0, isMyPlace, dontShowMyPlaceBadge, poi.isCANADAPoi(), true);
                        mapIcon = mapCategoriesRepo.getMapIcon(categoryIcon);
                    }
                } else {
                    categoryIcon = mapCategoriesRepo.getCategoryIcon(categories, poi.getFeatureType(), poi.getDiscounts().size() > 0, isMyPlace, dontShowMyPlaceBadge, poi.isCANADAPoi(), true);
                    mapIcon = mapCategoriesRepo.getMapIcon(categoryIcon);
                }
            } else {
                if (showResultsOnMap) {
                    // This branch only runs for non-MyPlace POIs, so isMyPlace is always false
                    // here.
                    boolean isMyPlace = poi instanceof MyPlace;
                    String voltageType = poi.getType();
                    if (voltageType != null && poi.getCategories().contains(AAAMapsCategories.FUEL.code) && "EVCS".equals(voltageType)) {
                        List<String> evcsCodes = new LinkedList<String>();
                        evcsCodes.add(AAAMapsCategories.CHARGING_STATION.code);
                        categoryIcon = mapCategoriesRepo.getCategoryIcon(evcsCodes, poi.getFeatureType(), poi.getDiscounts().size() > 0, isMyPlace, dontShowMyPlaceBadge, poi.isCANADAPoi(), true);
                        mapIcon = mapCategoriesRepo.getMapIcon(categoryIcon);
                    } else {
                        categoryIcon = mapCategoriesRepo.getCategoryIcon(categories, poi.getFeatureType(), poi.getDiscounts().size() > 0, isMyPlace, dontShowMyPlaceBadge, poi.isCANADAPoi(), true);
                        mapIcon = mapCategoriesRepo.getMapIcon(categoryIcon);
                    }
                } else {
                    // categoryIcon stays null on the blank path, so the centered anchor below is
                    // never applied to blank markers.
                    mapIcon = mapCategoriesRepo.getMapBlankBitmapDescriptor();
                }

            }

            LatLng latLng = poi.getLatLng();
            // Both an icon and a position are needed. Otherwise the failure is logged, and null is
            // returned.
            if (mapIcon != null && latLng != null) {
                final MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.title(poi.getName());
                // The snippet carries the POI id, and the title carries the name (the saved place
                // name for MyPlaces).
                markerOptions.snippet(poi.getId());
                markerOptions.icon(mapIcon);
                markerOptions.position(latLng);
                // Centered icons are anchored at their middle. Other icons keep the MarkerOptions
                // default anchor, which is bottom centre.
                if (categoryIcon != null && categoryIcon.getOffsetType() == BusinessCard.OFFSET_TYPE.CENTERED) {
                    markerOptions.anchor(0.5f, 0.5f);
                }

                // The controller adds the marker to the map, and its result is returned to the
                // caller.
                markerPOI = aaaMapsController.addMarker(markerOptions);
            } else {
                Log.e(TAG, "Failed adding a marker on the map with no icon: [" + mapIcon + "] or no lat and long: [" + latLng +"], that belongs to poi with id=" + poi.getId());
            }
        }

        return markerPOI;
    }

    public void hideAllMarkers() {
        // Hiding is delegated to the repository, which applies it to its stored marker items.
        markerPoiItems.getMarkerPoiItemsRepo().hideMarkerPoiItems();
    }

}
