/*
 * Acts as the app-wide context object for the map screens. The constructor stores the instance in
 * a static field for getInstance and builds the restaurants and hotels repos at once; the other
 * repos are built on their first getter call and kept afterwards. Marker POI repos and managers
 * are found by simple class-name strings, and managers are cached in the inherited
 * itemsPoiManagers map. The category icon repo is filled with every pin drawable on first request,
 * and that same step creates the location repo. The inner business-card config sets marker sizes,
 * card offsets and animations, and reports card changes through synchronous local broadcasts.
 */
package com.jalrazo.android.aaamapsv2;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;

import com.jalrazo.android.aaamaps.AAAMapsApplicationContextImpl;
import com.jalrazo.android.aaamaps.model.category.CategoryIcon;
import com.jalrazo.android.aaamaps.model.category.IconType;
import com.jalrazo.android.aaamaps.model.geo.GeocodedLocation;
import com.jalrazo.android.aaamaps.model.map.BusinessCard;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.jalrazo.android.aaamaps.repository.mapcategories.AAAMapsCategories;
import com.jalrazo.android.aaamaps.repository.mapcategories.IMapCategoriesRepo;
import com.jalrazo.android.aaamaps.repository.markerpoiitems.BaseMapMarkerPoiItemsManager;
import com.jalrazo.android.aaamaps.repository.markerpoiitems.MarkerPoiItemsManager;
import com.jalrazo.android.aaamaps.repository.markerpoiitems.MarkerPoiItemsRepo;
import com.jalrazo.android.aaamaps.util.UIUtils;
import com.jalrazo.android.aaamaps.view.BusinessCardViewConfig;
import com.jalrazo.android.aaamaps.view.builder.PoiCardViewHolder;
import com.jalrazo.android.aaamaps.view.builder.SearchLocationCardViewHolder;
import com.jalrazo.android.aaamaps.view.builder.event.ViewActionKey;
import com.jalrazo.android.aaamapsv2.controllerv2.mapv2.DriveTripsMapMarkerPoiItemsManagerV2;
import com.jalrazo.android.aaamapsv2.controllerv2.mapv2.TravelGuideMapMarkerPoiItemsManagerV2;
import com.jalrazo.android.aaamaps.repository.markerpoiitems.TravelGuideMapMarkerPoiItemsManager;
import com.jalrazo.android.aaamapsv2.repositoryv2.LastMapStateRepoV2;
import com.jalrazo.android.aaamapsv2.repositoryv2.currentroutev2.CurrentItineraryRouteRepoV2;
import com.jalrazo.android.aaamapsv2.repositoryv2.drivetriproutev2.DriveTripRouteRepoV2;
import com.jalrazo.android.aaamapsv2.repositoryv2.hotelsv2.HotelsNearMeRepoV2;
import com.jalrazo.android.aaamapsv2.repositoryv2.itineraryv2.CurrentItineraryRepoV2;
import com.jalrazo.android.aaamapsv2.repositoryv2.mapcategoriesv2.MapCategoriesRepoV2;
import com.jalrazo.android.aaamapsv2.repositoryv2.mylocationv2.MyLocationRepoV2;
import com.jalrazo.android.aaamapsv2.repositoryv2.restaurantsv2.RestaurantsNearMeRepoV2;
import com.jalrazo.android.aaamapsv2.repositoryv2.routeoptionsv2.RouteOptionsRepoV2;

public class AAAMapsApplicationContextImplV2 extends AAAMapsApplicationContextImpl {
    public static String SHOW_MAIN_MAP = "SHOW_MAIN_MAP";
    /**
     * Intent action that onBusinessCardViewComplete broadcasts when a card has no callback filter
     * of its own, which includes a null card.
     */
    public static String MAIN_MAP_POI_CARD_CHANGED = "MAIN_MAP_POI_CARD_CHANGED";
    /**
     * Intent action sent by onBusinessCardViewOnOffScreen; the on/off value travels in the extra
     * named by POI_CARD_SCREEN_STATE.
     */
    public static String POI_CARD_ON_OFF_SCREEN = "POI_CARD_ON_OFF_SCREEN";
    /**
     * Extra key whose boolean value is the argument passed to onBusinessCardViewOnOffScreen.
     */
    public static String POI_CARD_SCREEN_STATE = "POI_CARD_SCREEN_STATE";

    /**
     * Assigned in the constructor and not cleared in this class, so once an object exists
     * getInstance returns the most recently constructed one.
     */
    private static AAAMapsApplicationContextImplV2 aaaMapsV2ApplicationContextImpl;

    /**
     * Created on the first getBusinessCardViewConfig call and reused after that.
     */
    private BusinessCardViewConfig businessCardViewConfig;

    /**
     * These two start null and are only assigned together inside getIMapCategoriesRepo, so
     * getMyLocationRepoV2 returns null until that method has run once.
     */
    MapCategoriesRepoV2 mapCategoriesRepoV2 = null;
    MyLocationRepoV2 myLocationRepoV2 = null;

    /**
     * Built in the constructor and returned directly by getMarkerPoiItemsRepo, without going
     * through the manager map.
     */
    private RestaurantsNearMeRepoV2 restaurantsNearMeRepoV2;
    private HotelsNearMeRepoV2 hotelsNearMeRepoV2;
    /**
     * This repo and the others below are created by their getters on first call, with this context
     * as argument, and the same object is returned from then on.
     */
    private RouteOptionsRepoV2 routeOptionsRepoV2;
    private CurrentItineraryRouteRepoV2 currentItineraryRouteRepoV2;
    CurrentItineraryRepoV2 currentItineraryRepoV2;
    LastMapStateRepoV2 lastMapStateRepoV2;

    DriveTripRouteRepoV2 driveTripRouteRepoV2;

    /**
     * Resolves a marker POI repo from a simple class-name string. Matching uses exact,
     * case-sensitive String.equals, and the first three checks run before any manager lookup.
     */
    @Override
    public MarkerPoiItemsRepo getMarkerPoiItemsRepo(String managerClassName) {
        // Restaurants and hotels repos are held directly rather than by a marker poi manager.
        if (RestaurantsNearMeRepoV2.class.getSimpleName().equals(managerClassName)) {
            return restaurantsNearMeRepoV2;
        } else if (HotelsNearMeRepoV2.class.getSimpleName().equals(managerClassName)) {
            return hotelsNearMeRepoV2;
        } else if (TravelGuideMapMarkerPoiItemsManager.class.getSimpleName().equals(managerClassName)) {
            // the guide list's "more info" and "save place" name the V1 manager: its POIs are the V2 one's
            return getMarkerPoiItemsRepo(TravelGuideMapMarkerPoiItemsManagerV2.class.getSimpleName());
        } else {
            // Every other name goes through getMarkerPoiItemsManager, which returns a cached or
            // new manager or throws RuntimeException, so an unknown name ends in an exception
            // rather than a null repo.
            return getMarkerPoiItemsManager(managerClassName).getMarkerPoiItemsRepo();
        }
    }

    /**
     * Fails fast with IllegalStateException when called before any instance has been constructed,
     * instead of returning null.
     */
    public static AAAMapsApplicationContextImplV2 getInstance() {
        if (aaaMapsV2ApplicationContextImpl == null) {
            throw new IllegalStateException("AAAMapsV2ApplicationContextImpl is not created");
        }

        return aaaMapsV2ApplicationContextImpl;
    }

    public AAAMapsApplicationContextImplV2(String appId, Context applicationContext) {
        super(appId, applicationContext);
        // The static field is set only after super returns, so getInstance cannot return this
        // object while the superclass constructor runs.
        aaaMapsV2ApplicationContextImpl = this;

        // The two near-me repos receive the instance stored just above and exist from construction
        // on, unlike the lazily built repos.
        restaurantsNearMeRepoV2 = new RestaurantsNearMeRepoV2(aaaMapsV2ApplicationContextImpl);
        hotelsNearMeRepoV2 = new HotelsNearMeRepoV2(aaaMapsV2ApplicationContextImpl);
    }

    @Override
    public MarkerPoiItemsManager getMainMapMarkerPoiItemsManager() {
        // The key is the simple class name, the same string callers pass to
        // getMarkerPoiItemsManager, so both methods share one cached main-map manager.
        String key = BaseMapMarkerPoiItemsManager.class.getSimpleName();
        BaseMapMarkerPoiItemsManager manager = (BaseMapMarkerPoiItemsManager) itemsPoiManagers.get(key);
        // On the first call the manager is created and stored; later calls find it in the map and
        // return that same object.
        if (manager == null) {
            manager = new BaseMapMarkerPoiItemsManager(this);
            itemsPoiManagers.put(key, manager);
        }
        return manager;
    }

    @Override
    public MarkerPoiItemsManager getMarkerPoiItemsManager(String managerClassName) {
        // A cached manager is returned for any name; the branches below run only on a cache miss.
        MarkerPoiItemsManager itemsPoiManage = itemsPoiManagers.get(managerClassName);
        if (itemsPoiManage == null) {
            // The main-map name is passed on to getMainMapMarkerPoiItemsManager, which does its
            // own caching, so this method does not store it again.
            if (BaseMapMarkerPoiItemsManager.class.getSimpleName().equals(managerClassName)) {
                itemsPoiManage = getMainMapMarkerPoiItemsManager();
            } else {
                // Only the travel-guide and drive-trips V2 managers can be created here; each is
                // built with this context and cached under the requested name.
                if (TravelGuideMapMarkerPoiItemsManagerV2.class.getSimpleName().equals(managerClassName)) {
                    itemsPoiManage = new TravelGuideMapMarkerPoiItemsManagerV2(this);
                } else if (DriveTripsMapMarkerPoiItemsManagerV2.class.getSimpleName().equals(managerClassName)) {
                    itemsPoiManage = new DriveTripsMapMarkerPoiItemsManagerV2(this);
                }

                // On a cache miss, a name that matches neither class ends in the RuntimeException.
                // getMarkerPoiItemsRepo swaps the V1 travel-guide name for the V2 one before it
                // gets here.
                if (itemsPoiManage != null) {
                    itemsPoiManagers.put(managerClassName, itemsPoiManage);
                } else {
                    throw new RuntimeException("Manager does not exists");
                }
            }
        }
        return itemsPoiManage;
    }

    @Override
    public Object getMyLocationRepoV2() {
        // Declared as Object, so callers must cast. It is null until getIMapCategoriesRepo has
        // run, because that is the only place in this class that assigns the field.
        return myLocationRepoV2;
    }

    @Override
    public IMapCategoriesRepo getIMapCategoriesRepo() {
        // The block runs once: the first call builds the repo, the location repo and the whole
        // icon table, and later calls just return the repo.
        if (mapCategoriesRepoV2 == null) {
            mapCategoriesRepoV2 = new MapCategoriesRepoV2(this);

            myLocationRepoV2 = new MyLocationRepoV2();

            // First set: the plain map pin per category under the MAP_POI_ICON type, using the
            // three-argument constructor with no explicit offset type.
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON.name(), AAAMapsCategories.AAA_OFFICES, R.drawable.aaa_pin_v2));
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON.name(), AAAMapsCategories.CAA_OFFICES, R.drawable.caa_pin_v2));
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON.name(), AAAMapsCategories.ATTRACTIONS, R.drawable.attractions_pin_v2));
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON.name(), AAAMapsCategories.EVENTS, R.drawable.events_pin_v2));
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON.name(), AAAMapsCategories.AAR, R.drawable.autorepair_pin_v2));
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON.name(), AAAMapsCategories.CAMPGROUNDS, R.drawable.camping_pin_v2));
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON.name(), AAAMapsCategories.FUEL, R.drawable.fuel_gas_pin_v2));
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON.name(), AAAMapsCategories.CHARGING_STATION, R.drawable.fuel_electric_pin_v2));
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON.name(), AAAMapsCategories.HERTZ_CAR, R.drawable.hertz_pin_v2_2));
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON.name(), AAAMapsCategories.LODGGING, R.drawable.hotel_pin_v2));
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON.name(), AAAMapsCategories.DINNING, R.drawable.restaurant_pin_v2));
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON.name(), AAAMapsCategories.AAA_SAVINGS, R.drawable.savings_pin_v2));
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON.name(), AAAMapsCategories.ADDRESS, R.drawable.dropped_pin_v2));
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON.name(), AAAMapsCategories.MY_PLACE, R.drawable.dropped_pin_v2));
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON.name(), AAAMapsCategories.NATIONAL_PARKS, R.drawable.dropped_pin_v2));

            // Rest-area categories use the five-argument form with the same drawable twice and the
            // CENTERED offset type. getVertOffset below gives CENTERED half the marker height plus
            // the tip whether or not the card is flipped.
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON.name(), AAAMapsCategories.REST_AREA, R.drawable.pin_restarea3325, R.drawable.pin_restarea3325, BusinessCard.OFFSET_TYPE.CENTERED));
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON.name(), AAAMapsCategories.REST_AREA_FULL, R.drawable.pin_restarea3325, R.drawable.pin_restarea3325, BusinessCard.OFFSET_TYPE.CENTERED));
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON.name(), AAAMapsCategories.REST_AREA_PRIMITIVE_FACILITIES, R.drawable.pin_restarea3330, R.drawable.pin_restarea3330, BusinessCard.OFFSET_TYPE.CENTERED));
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON.name(), AAAMapsCategories.REST_AREA_NO_FACILITIES, R.drawable.pin_restarea3335, R.drawable.pin_restarea3335, BusinessCard.OFFSET_TYPE.CENTERED));
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON.name(), AAAMapsCategories.REST_AREA_SERVICE_PLAZAS, R.drawable.pin_restarea3338, R.drawable.pin_restarea3338, BusinessCard.OFFSET_TYPE.CENTERED));
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON.name(), AAAMapsCategories.REST_AREA_WELCOME_CENTERS, R.drawable.pin_restarea3415, R.drawable.pin_restarea3415, BusinessCard.OFFSET_TYPE.CENTERED));

            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON.name(), AAAMapsCategories.NATIONAL_PARKS, R.drawable.dropped_pin_v2));

            // Second set: the variants stored under the MAP_POI_ICON_MY_PLACE type name for the
            // same categories, with CENTERED again for the rest-area entries.
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON_MY_PLACE.name(), AAAMapsCategories.ATTRACTIONS, R.drawable.map_poi_my_place_attractions_v2));
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON_MY_PLACE.name(), AAAMapsCategories.EVENTS, R.drawable.map_poi_my_place_events_v2));
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON_MY_PLACE.name(), AAAMapsCategories.AAR, R.drawable.map_poi_my_place_aar_v2));
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON_MY_PLACE.name(), AAAMapsCategories.CAMPGROUNDS, R.drawable.map_poi_my_place_camping_v2));
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON_MY_PLACE.name(), AAAMapsCategories.FUEL, R.drawable.map_poi_my_place_fuel_v2));
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON_MY_PLACE.name(), AAAMapsCategories.CHARGING_STATION, R.drawable.map_poi_my_place_fuel_electric_v2));
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON_MY_PLACE.name(), AAAMapsCategories.HERTZ_CAR, R.drawable.map_poi_my_place_hertz_v2));
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON_MY_PLACE.name(), AAAMapsCategories.LODGGING, R.drawable.map_poi_my_place_hotel_v2));
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON_MY_PLACE.name(), AAAMapsCategories.DINNING, R.drawable.map_poi_my_place_restaurants_v2));
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON_MY_PLACE.name(), AAAMapsCategories.AAA_SAVINGS, R.drawable.map_poi_my_place_kalpa_v2));
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON_MY_PLACE.name(), AAAMapsCategories.AAA_OFFICES, R.drawable.map_poi_my_place_aaa_v2));
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON_MY_PLACE.name(), AAAMapsCategories.CAA_OFFICES, R.drawable.map_poi_my_place_caa_v2));
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON_MY_PLACE.name(), AAAMapsCategories.ADDRESS, R.drawable.map_poi_my_place_address_v2));
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON_MY_PLACE.name(), AAAMapsCategories.REST_AREA, R.drawable.map_poi_my_place_rest_area_3325_v2, R.drawable.map_poi_my_place_rest_area_3325_v2, BusinessCard.OFFSET_TYPE.CENTERED));
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON_MY_PLACE.name(), AAAMapsCategories.REST_AREA_FULL, R.drawable.map_poi_my_place_rest_area_3325_v2, R.drawable.map_poi_my_place_rest_area_3325_v2, BusinessCard.OFFSET_TYPE.CENTERED));
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON_MY_PLACE.name(), AAAMapsCategories.REST_AREA_PRIMITIVE_FACILITIES, R.drawable.map_poi_my_place_rest_area_3330_v2, R.drawable.map_poi_my_place_rest_area_3330_v2, BusinessCard.OFFSET_TYPE.CENTERED));
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON_MY_PLACE.name(), AAAMapsCategories.REST_AREA_NO_FACILITIES, R.drawable.map_poi_my_place_rest_area_3335_v2, R.drawable.map_poi_my_place_rest_area_3335_v2, BusinessCard.OFFSET_TYPE.CENTERED));
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON_MY_PLACE.name(), AAAMapsCategories.REST_AREA_SERVICE_PLAZAS, R.drawable.map_poi_my_place_rest_area_3338_v2, R.drawable.map_poi_my_place_rest_area_3338_v2, BusinessCard.OFFSET_TYPE.CENTERED));
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON_MY_PLACE.name(), AAAMapsCategories.REST_AREA_WELCOME_CENTERS, R.drawable.map_poi_my_place_rest_area_3415_v2, R.drawable.map_poi_my_place_rest_area_3415_v2, BusinessCard.OFFSET_TYPE.CENTERED));
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON_MY_PLACE.name(), AAAMapsCategories.NATIONAL_PARKS, R.drawable.map_poi_my_place_address_v2));


            // Third set: MAP_POI_ICON_SAVING variants. Unlike the first set, it has no ADDRESS,
            // MY_PLACE or NATIONAL_PARKS entry.
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON_SAVING.name(), AAAMapsCategories.ATTRACTIONS, R.drawable.map_poi_savings_attractions_v2));
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON_SAVING.name(), AAAMapsCategories.EVENTS, R.drawable.map_poi_savings_events_v2));
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON_SAVING.name(), AAAMapsCategories.AAR, R.drawable.map_poi_savings_aar_v2));
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON_SAVING.name(), AAAMapsCategories.CAMPGROUNDS, R.drawable.map_poi_savings_camping_v2));
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON_SAVING.name(), AAAMapsCategories.FUEL, R.drawable.map_poi_savings_fuel_v2));
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON_SAVING.name(), AAAMapsCategories.CHARGING_STATION, R.drawable.map_poi_savings_fuel_electric_v2));
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON_SAVING.name(), AAAMapsCategories.HERTZ_CAR, R.drawable.map_poi_savings_hertz_v2));
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON_SAVING.name(), AAAMapsCategories.LODGGING, R.drawable.map_poi_savings_hotel_v2));
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON_SAVING.name(), AAAMapsCategories.DINNING, R.drawable.map_poi_savings_restaurants_v2));
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON_SAVING.name(), AAAMapsCategories.AAA_SAVINGS, R.drawable.savings_pin_v2));
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON_SAVING.name(), AAAMapsCategories.AAA_OFFICES, R.drawable.map_poi_savings_aaa_v2));
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON_SAVING.name(), AAAMapsCategories.CAA_OFFICES, R.drawable.map_poi_savings_caa_v2));

            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON_SAVING.name(), AAAMapsCategories.REST_AREA, R.drawable.map_poi_savings_rest_area_3325, R.drawable.map_poi_savings_rest_area_3325, BusinessCard.OFFSET_TYPE.CENTERED));
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON_SAVING.name(), AAAMapsCategories.REST_AREA_FULL, R.drawable.map_poi_savings_rest_area_3325, R.drawable.map_poi_savings_rest_area_3325, BusinessCard.OFFSET_TYPE.CENTERED));
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON_SAVING.name(), AAAMapsCategories.REST_AREA_PRIMITIVE_FACILITIES, R.drawable.map_poi_savings_rest_area_3330, R.drawable.map_poi_savings_rest_area_3330, BusinessCard.OFFSET_TYPE.CENTERED));
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON_SAVING.name(), AAAMapsCategories.REST_AREA_NO_FACILITIES, R.drawable.map_poi_savings_rest_area_3335, R.drawable.map_poi_savings_rest_area_3335, BusinessCard.OFFSET_TYPE.CENTERED));
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON_SAVING.name(), AAAMapsCategories.REST_AREA_SERVICE_PLAZAS, R.drawable.map_poi_savings_rest_area_3338, R.drawable.map_poi_savings_rest_area_3338, BusinessCard.OFFSET_TYPE.CENTERED));
            mapCategoriesRepoV2.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON_SAVING.name(), AAAMapsCategories.REST_AREA_WELCOME_CENTERS, R.drawable.map_poi_savings_rest_area_3415, R.drawable.map_poi_savings_rest_area_3415, BusinessCard.OFFSET_TYPE.CENTERED));
        }
        return mapCategoriesRepoV2;
    }

    @Override
    public BusinessCardViewConfig getBusinessCardViewConfig() {
        // Created on the first call and reused, so every caller shares one config object.
        if (businessCardViewConfig == null) {
            businessCardViewConfig = new AAAV2BusinessCardViewConfig();
        }

        return businessCardViewConfig;
    }

    /**
     * An inner (non-static) class, so its methods can call the enclosing context's
     * getIMapCategoriesRepo and getApplicationContext. It fixes selected-marker sizes, card
     * offsets and animations, and broadcasts card changes.
     */
    class AAAV2BusinessCardViewConfig extends BusinessCardViewConfig {
        @Override
        public float getZeroSelectedSizeDp() {
            return 0f;
        }

        @Override
        public float getPinSelectedSizeDp() {
            return 70f;
        }

        @Override
        public float getCenteredSelectedSizeDp() {
            return 60f;
        }

        @Override
        public boolean showMapBubble() {
            return false;
        }

        /**
         * The item is not consulted, so every POI gets the same factor of 0.333.
         */
        @Override
        public float screenFlipFactor(MarkerPoiItem poiItem) {
            return 0.333f;
        }

        @Override
        public Bitmap getClusterOverlayMarkerBitmap() {
            // Goes through getIMapCategoriesRepo, so asking for the cluster bitmap before anything
            // else also triggers the one-time icon table build.
            return getIMapCategoriesRepo().getBitmapResource(R.drawable.cluster_icon_v2);
        }

        /**
         * Vertical gap between marker and card, read from one of two tables picked by
         * flipCardAbovePin. With markerHeight 60 and tipHeight 10, flipped gives PIN 70, CENTERED
         * 40, CLUSTERED 75, ZERO_OFFSET 10, and unflipped gives PIN 10, CENTERED 40, CLUSTERED 5,
         * ZERO_OFFSET 40. Any other offsetType, null included, leaves 0.
         */
        @Override
        public float getVertOffset(BusinessCard.OFFSET_TYPE offsetType, float markerHeight, float tipHeight, boolean flipCardAbovePin) {
            float vertOffset = 0f;
            if (flipCardAbovePin) {
                if (offsetType == BusinessCard.OFFSET_TYPE.PIN) {
                    vertOffset = markerHeight + tipHeight;
                } else if (offsetType == BusinessCard.OFFSET_TYPE.CENTERED) {
                    // CENTERED is the only type whose value is the same in both tables.
                    vertOffset = (markerHeight / 2f) + tipHeight;
                } else if (offsetType == BusinessCard.OFFSET_TYPE.CLUSTERED) {
                    vertOffset = markerHeight + (tipHeight * 1.5f);
                } else if (offsetType == BusinessCard.OFFSET_TYPE.ZERO_OFFSET) {
                    vertOffset = tipHeight;
                }
            } else {
                if (offsetType == BusinessCard.OFFSET_TYPE.PIN) {
                    vertOffset = tipHeight;
                } else if (offsetType == BusinessCard.OFFSET_TYPE.CENTERED) {
                    vertOffset = (markerHeight / 2f) + tipHeight;
                } else if (offsetType == BusinessCard.OFFSET_TYPE.CLUSTERED) {
                    vertOffset = tipHeight * 0.5f;
                } else if (offsetType == BusinessCard.OFFSET_TYPE.ZERO_OFFSET) {
                    vertOffset = (markerHeight / 2f) + tipHeight;
                }
            }

            return vertOffset;
        }

        @Override
        public void animateCenteredSelectedMarker(ImageView markerImageView, Bitmap markerBitmap, Animator.AnimatorListener animatorListener) {
            // Clears any tint first so the bitmap is drawn without a colour filter. The marker
            // then grows from 0.6 to 0.7 scale over the animator's default duration, because no
            // duration is set.
            markerImageView.setColorFilter(null);
            markerImageView.setScaleX(0.6f);
            markerImageView.setScaleY(0.6f);
            markerImageView.setImageBitmap(markerBitmap);

            markerImageView.animate()
                    .scaleX(0.7f)
                    .scaleY(0.7f)
                    .start();
        }

        @Override
        public void animatePinSelectedMarker(ImageView markerImageView, Bitmap markerBitmap, Animator.AnimatorListener animatorListener) {
            markerImageView.setScaleX(0.8f);
            markerImageView.setScaleY(0.8f);
            // Translations are raw pixels. The pin starts 15 px low, and translationYBy(-10)
            // leaves it 5 px below its layout position at full scale; the cluster variant below
            // starts 10 px low and ends at 0.
            markerImageView.setTranslationY(15f);
            markerImageView.setImageBitmap(markerBitmap);

            markerImageView.animate()
                    .translationYBy(-10f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .start();
        }

        @Override
        public void animateClusterSelectedMarker(ImageView markerImageView, Bitmap markerBitmap, Animator.AnimatorListener animatorListener) {
            markerImageView.setScaleX(0.8f);
            markerImageView.setScaleY(0.8f);
            markerImageView.setTranslationY(10f);
            markerImageView.setImageBitmap(markerBitmap);

            markerImageView.animate()
                    .translationYBy(-10f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .start();
        }

        @Override
        public void animateSelectedPinPointer(View pinPointerView, boolean animateUp, Animator.AnimatorListener animatorListener) {
            // Starts fully transparent, and alphaBy(1.0) brings alpha up to 1. The slide back to
            // translation 0 waits 100 ms and lasts 200 ms, so the listener's end callback comes
            // about 300 ms after this call.
            pinPointerView.setAlpha(0f);
            // The 10 dp distance goes through UIUtils.convertDpToPixel before being used as a
            // translation, which View measures in pixels.
            float transValDpi = UIUtils.convertDpToPixel(10.0f, getApplicationContext());
            // With animateUp true the view starts that distance above its rest position (negative
            // Y) and moves down to 0; with false it starts below and moves up.
            if(animateUp) {
                pinPointerView.setTranslationY(-transValDpi);
                pinPointerView.animate()
                        .alphaBy(1.0f)
                        .translationY(0f)
                        .setStartDelay(100)
                        .setDuration(200)
                        .setListener(animatorListener)
                        .start();
            }
            else {
                pinPointerView.setTranslationY(transValDpi);
                pinPointerView.animate()
                        .alphaBy(1.0f)
                        .translationY(0f)
                        .setStartDelay(100)
                        .setDuration(200)
                        .setListener(animatorListener)
                        .start();
            }
        }

        @Override
        public void animateSelectedBusinessCard(View cardView, boolean animateUp, Animator.AnimatorListener animatorListener) {
            // Same fade and slide as animateSelectedPinPointer, applied to the card. Both use a
            // 100 ms delay and a 200 ms duration, so a card and pointer started together finish
            // together.
            cardView.setAlpha(0f);
            float transValDpi = UIUtils.convertDpToPixel(10.0f, getApplicationContext());
            if(animateUp) {
                cardView.setTranslationY(-transValDpi);
                cardView.animate()
                        .alphaBy(1.0f)
                        .translationY(0f)
                        .setStartDelay(100)
                        .setDuration(200)
                        .setListener(animatorListener)
                        .start();
            }
            else {
                cardView.setTranslationY(transValDpi);
                cardView.animate()
                        .alphaBy(1.0f)
                        .translationY(0f)
                        .setStartDelay(100)
                        .setDuration(200)
                        .setListener(animatorListener)
                        .start();
            }
        }

        @Override
        public Integer getPoiMapCardViewLayoutResId(MarkerPoiItem poiItem) {
            // Map and list cards share one row layout, whatever the item.
            return R.layout.poi_list_item_row;
        }

        @Override
        public Integer getSearchLocationMapCardViewLayoutResId() {
            // Returns null, so no layout id is supplied for search-location map cards.
            return null;
        }

        @Override
        public Integer getPoiListCardViewLayoutResId(MarkerPoiItem poiItem) {
            return R.layout.poi_list_item_row;
        }

        @Override
        public void onMapCardViewHolderSetupComplete(PoiCardViewHolder cardViewHolder, MarkerPoiItem poiItem) {

        }

        @Override
        public void onListCardViewHolderSetupComplete(PoiCardViewHolder cardViewHolder, MarkerPoiItem poiItem) {

        }

        @Override
        public void onSearchLocationMapCardViewHolderSetupComplete(SearchLocationCardViewHolder cardViewHolder, GeocodedLocation geocodedLocation) {

        }

        @Override
        public void onMapBusinessCardAction(ViewActionKey viewActionKey, Object eventView) {

        }

        @Override
        public void onBusinessCardViewComplete(BusinessCard poiBusinessCard, View cardView) {
            // A card with its own callback filter notifies that filter. Anything else, including a
            // null card, stores the card and view and notifies MAIN_MAP_POI_CARD_CHANGED.
            if (poiBusinessCard != null && poiBusinessCard.getMapParentCallbackIntentFilter() != null) {
                // A clear card wipes both stored values instead of keeping the card object.
                if(poiBusinessCard.isClearCard()) {
                    setLastMapBusinessCard(null);
                    setLastMapCardView(null);
                }
                else {
                    setLastMapBusinessCard(poiBusinessCard);
                    setLastMapCardView(cardView);
                }
                // sendBroadcastSync runs the receivers on this thread before it returns, so the
                // stored card and view are set first and receivers see the new state.
                Intent intent = new Intent(poiBusinessCard.getMapParentCallbackIntentFilter());
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcastSync(intent);
            } else {
                // When poiBusinessCard is null, the stored card becomes null while the stored view
                // is whatever cardView was passed.
                setLastMapBusinessCard(poiBusinessCard);
                setLastMapCardView(cardView);
                Intent intent = new Intent(MAIN_MAP_POI_CARD_CHANGED);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcastSync(intent);
            }
        }

        @Override
        public boolean isCardOnScreen(Point poiMarkerPoint, Point mapSize) {
            // Bounds are strict: x must lie inside (0, width) and y inside (0, 0.8 × height). For
            // a 1080×1920 map, any y of 1536 or more counts as off screen, as does a point exactly
            // on the top or left edge.
            return poiMarkerPoint.x > 0 && poiMarkerPoint.x < mapSize.x &&  poiMarkerPoint.y > 0 && poiMarkerPoint.y < (mapSize.y * 0.8);
        }

        @Override
        public void onBusinessCardViewOnOffScreen(boolean clusterCardOnOffScreen) {
            // Sends the flag synchronously, so receivers have handled it by the time this method
            // returns.
            Intent intent = new Intent(POI_CARD_ON_OFF_SCREEN);
            intent.putExtra(POI_CARD_SCREEN_STATE, clusterCardOnOffScreen);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcastSync(intent);
        }
    }

    /**
     * Declared as Object in this override, so callers cast to RouteOptionsRepoV2. The repo is
     * created on the first call and reused afterwards.
     */
    @Override
    public Object getRouteOptionsRepoV2() {
        if (routeOptionsRepoV2 == null) {
            routeOptionsRepoV2 = new RouteOptionsRepoV2(this);
        }

        return routeOptionsRepoV2;
    }

    @Override
    public Object getCurrentItineraryRouteRepoV2() {
        // Same lazy pattern: the first call creates the repo with this context, and later calls
        // return the same object as an Object.
        if (currentItineraryRouteRepoV2 == null) {
            currentItineraryRouteRepoV2 = new CurrentItineraryRouteRepoV2(this);
        }

        return currentItineraryRouteRepoV2;
    }

    @Override
    public Object getCurrentItineraryRepoV2() {
        // Created on first request and kept, so every caller works with one itinerary repo object.
        if (currentItineraryRepoV2 == null) {
            currentItineraryRepoV2 = new CurrentItineraryRepoV2(this);
        }

        return currentItineraryRepoV2;
    }

    @Override
    public DriveTripRouteRepoV2 getDriveTripRouteRepoV2() {
        // Unlike the three getters above, this one and the next return their concrete type, so
        // callers need no cast.
        if (driveTripRouteRepoV2 == null) {
            driveTripRouteRepoV2 = new DriveTripRouteRepoV2(this);
        }

        return driveTripRouteRepoV2;
    }

    @Override
    public LastMapStateRepoV2 getLastMapStateRepoV2() {
        // Created with this context on the first call; every later call returns the same object.
        if (lastMapStateRepoV2 == null) {
            lastMapStateRepoV2 = new LastMapStateRepoV2(this);
        }

        return lastMapStateRepoV2;
    }
}
