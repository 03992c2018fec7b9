/*
 * Supplies the maps library with this app's setup: a lazily created shared context that registers
 * category icons, sets POI and clustering limits and hands out one business card config. Static
 * launchers reset the shared AAAMaps manager and open saved places, travel guides, drive trips,
 * directions or a route. The inner card config animates selected markers and fills POI and address
 * cards. Button taps become local broadcasts for whatever receivers the host registers. Discount
 * cards also get a heart view whose favorite state is loaded and toggled by background deal tasks,
 * and each answer is applied only while the heart still carries the same deal id. The launchers do
 * nothing useful until getInstance has stored the shared instance.
 */
package com.jalrazo.ccmframework.ui.aaa_maps_home;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrazo.android.aaamaps.AAAMaps;
import com.jalrazo.android.aaamaps.AAAMapsApplicationContextImpl;
import com.jalrazo.android.aaamaps.controller.map.MapPoiCountBasedManager;
import com.jalrazo.android.aaamaps.model.category.CategoryIcon;
import com.jalrazo.android.aaamaps.model.category.IconType;
import com.jalrazo.android.aaamaps.model.geo.GeocodedLocation;
import com.jalrazo.android.aaamaps.model.map.BusinessCard;
import com.jalrazo.android.aaamaps.model.myplaces.MyPlace;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.jalrazo.android.aaamaps.model.poi.Poi;
import com.jalrazo.android.aaamaps.repository.mapcategories.AAAMapsCategories;
import com.jalrazo.android.aaamaps.repository.mapcategories.MapCategoriesRepo;
import com.jalrazo.android.aaamaps.service.booking.BookingService;
import com.jalrazo.android.aaamaps.util.UIUtils;
import com.jalrazo.android.aaamaps.view.BusinessCardViewConfig;
import com.jalrazo.android.aaamaps.view.builder.PoiCardViewHolder;
import com.jalrazo.android.aaamaps.view.builder.SearchLocationCardViewHolder;
import com.jalrazo.android.aaamaps.view.builder.event.ViewActionKey;
import com.jalrazo.android.common.model.User;
import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.api.FrameworkApi;
import com.google.android.gms.maps.model.LatLng;
import com.quararo.acgdeals.callbacks.SimpleWorkerCallBack;
import com.quararo.acgdeals.models.DealDetails;
import com.quararo.acgdeals.models.ToggleFavoritePartner;
import com.quararo.acgdeals.workers.DealDetailsTask;
import com.quararo.acgdeals.workers.ToggleFavoritePartnerTask;

import java.util.List;

import timber.log.Timber;

/**
 * Implementation of the ApplicationContext to retrieve Android dependant references such as Context,
 * LayoutInflater, BusinessCardViewConfig.
 */
public class ACGApplicationContextImpl extends AAAMapsApplicationContextImpl {
    /**
     * Shared instance, set by the constructor. Every static launcher reads it. All of them except
     * launchDirectionsToLatLng return at once while it is still null.
     */
    public static ACGApplicationContextImpl acgApplicationContextImpl= null;
    /**
     * Action of the local broadcast sent when a heart is tapped by a user whose member number is
     * null or empty. Any receiver registered with LocalBroadcastManager for this action gets it
     * instead of a favorite toggle.
     */
    public static String NON_USER_KALPA_FAVORITE_EVENT="NON_USER_KALPA_FAVORITE_EVENT";
    /**
     * Created on the first getBusinessCardViewConfig call and then reused. Every card is therefore
     * filled by the same ACGBusinessCardViewConfig and shares its single heart view field.
     */
    private BusinessCardViewConfig businessCardViewConfig;

    /**
     * Constructs the AAAMaps android context.
     *
     * @param appId
     * @param applicationContext
     */
    private ACGApplicationContextImpl(String appId, Context applicationContext) {
        super(appId, applicationContext);
        // Stores this object as the shared instance from inside the constructor. getInstance
        // assigns the same object again, so either path leaves one instance in the static field.
        this.acgApplicationContextImpl = this;
    }

    /**
     * Returns the single context, creating it on the first call. Only the first call's appId and
     * context are used; later calls ignore their arguments and return the existing object.
     */
    public static ACGApplicationContextImpl getInstance(String appId, Context applicationContext){
        if(acgApplicationContextImpl==null){
            acgApplicationContextImpl=new ACGApplicationContextImpl(appId, applicationContext);
        }
        return acgApplicationContextImpl;
    }

    public static void launchSavedPlaces(){
        // Nothing can be launched before getInstance has run, because the repos used below hang
        // off the shared instance.
        if (acgApplicationContextImpl == null) return;
        String defaultCategoryCode;
        // The default category is the first on-category left after removing the offices and
        // discounts codes. List.remove drops only the first matching entry and does nothing when
        // the code is absent. For example, [AAA_OFFICES, KALPA_DISCOUNTS, DINNING] yields DINNING,
        // while [AAA_OFFICES] alone leaves an empty list and falls back to the offices code.
        List<String> list = acgApplicationContextImpl.getMapCategoriesRepo().getOnCategories();
        list.remove(AAAMapsCategories.AAA_OFFICES.code);
        list.remove(AAAMapsCategories.KALPA_DISCOUNTS.code);
        if (list.size() > 0) {
            defaultCategoryCode = list.get(0);
        } else {
            defaultCategoryCode = AAAMapsCategories.AAA_OFFICES.code;
        }

        if(acgApplicationContextImpl!=null){
            AAAMaps.AAAMapsManager aaaMapsManager = AAAMaps.manager();
            // resetValues runs before the builder chain so that options from an earlier launch do
            // not carry over. The chain clears all three avoid flags and copies satellite, traffic
            // and the last live screen center from the stored map state. savedPlaces() is the
            // terminal call that opens the screen with the chosen category.
            aaaMapsManager.resetValues();
            aaaMapsManager.avoidFerries(false)
                    .avoidHighways(false)
                    .avoidTolls(false)
                    .showSatellite(acgApplicationContextImpl.getMapLayersRepo().isSatellite())
                    .showTraffic(acgApplicationContextImpl.getMapLayersRepo().isTraffic())
                    .targetLocation(acgApplicationContextImpl.getLastMapStateRepo().getLastLiveScreenCenterLatLng())
                    .selectedCategory(defaultCategoryCode)
                    .savedPlaces();
        }
    }


    /**
     * Builds the category repo on first use and registers one icon entry per icon type and
     * category pair. The map and list code of the library look these entries up later, so a pair
     * left out here has no icon from this repo.
     */
    @Override
    public MapCategoriesRepo getMapCategoriesRepo() {
        if (this.mapCategoriesRepo == null) {
            // The repo receives this context. Icons must be added before the repo is returned,
            // which is why the whole registration block sits inside the null check.
            mapCategoriesRepo = new MapCategoriesRepo(this);
            // Initialize category icons

            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(IconType.BAR_CATEGORY_ICON.name(), AAAMapsCategories.KALPA_DISCOUNTS, R.drawable.acg_poi_category_savings_selector));
            // Bar icons take a single selector drawable, so selected and unselected looks come
            // from the selector rather than from a second resource id.
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(IconType.BAR_CATEGORY_ICON.name(), AAAMapsCategories.LODGGING, R.drawable.acg_poi_category_lodging_selector));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(IconType.BAR_CATEGORY_ICON.name(), AAAMapsCategories.DINNING, R.drawable.acg_poi_category_dining_selector));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(IconType.BAR_CATEGORY_ICON.name(), AAAMapsCategories.GAS, R.drawable.acg_poi_category_gas_selector));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(IconType.BAR_CATEGORY_ICON.name(), AAAMapsCategories.AAR, R.drawable.acg_poi_category_aar_selector));

            // List icons for plain POIs: discounts use their saving drawable even here, while the
            // other four categories use their plain map drawables.
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(IconType.LIST_POI_ICON.name(), AAAMapsCategories.KALPA_DISCOUNTS, R.drawable.acg_discounts_map_poi_saving));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(IconType.LIST_POI_ICON.name(), AAAMapsCategories.DINNING, R.drawable.acg_dining_map_poi));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(IconType.LIST_POI_ICON.name(), AAAMapsCategories.LODGGING, R.drawable.acg_lodging_map_poi));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(IconType.LIST_POI_ICON.name(), AAAMapsCategories.GAS, R.drawable.acg_gas_map_poi));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(IconType.LIST_POI_ICON.name(), AAAMapsCategories.AAR, R.drawable.acg_aar_map_poi));

            // Savings list variants: every category points at its saving drawable. A POI shown
            // with a saving in the list therefore differs from the plain entries above.
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(IconType.LIST_POI_ICON_SAVINGS.name(), AAAMapsCategories.KALPA_DISCOUNTS, R.drawable.acg_discounts_map_poi_saving));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(IconType.LIST_POI_ICON_SAVINGS.name(), AAAMapsCategories.DINNING, R.drawable.acg_dining_map_poi_saving));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(IconType.LIST_POI_ICON_SAVINGS.name(), AAAMapsCategories.LODGGING, R.drawable.acg_lodging_map_poi_saving));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(IconType.LIST_POI_ICON_SAVINGS.name(), AAAMapsCategories.GAS, R.drawable.acg_gas_map_poi_saving));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(IconType.LIST_POI_ICON_SAVINGS.name(), AAAMapsCategories.AAR, R.drawable.acg_aar_map_poi_saving));

            // My-place list variants reuse the plain list drawables, except discounts, which again
            // use the saving drawable.
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(IconType.LIST_POI_ICON_MY_PLACE.name(), AAAMapsCategories.KALPA_DISCOUNTS, R.drawable.acg_discounts_map_poi_saving));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(IconType.LIST_POI_ICON_MY_PLACE.name(), AAAMapsCategories.DINNING, R.drawable.acg_dining_map_poi));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(IconType.LIST_POI_ICON_MY_PLACE.name(), AAAMapsCategories.LODGGING, R.drawable.acg_lodging_map_poi));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(IconType.LIST_POI_ICON_MY_PLACE.name(), AAAMapsCategories.GAS, R.drawable.acg_gas_map_poi));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(IconType.LIST_POI_ICON_MY_PLACE.name(), AAAMapsCategories.AAR, R.drawable.acg_aar_map_poi));

            // Map markers carry a normal and a selected drawable plus an offset type. CENTERED
            // entries here differ from the PIN offset used by the address and my-place markers
            // further down.
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON.name(), AAAMapsCategories.KALPA_DISCOUNTS,
                    R.drawable.acg_discounts_map_poi_saving, R.drawable.acg_discounts_map_poi_saving_selected, BusinessCard.OFFSET_TYPE.CENTERED));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON.name(), AAAMapsCategories.DINNING, R.drawable.acg_dining_map_poi,
                    R.drawable.acg_dining_map_poi_selected, BusinessCard.OFFSET_TYPE.CENTERED));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON.name(), AAAMapsCategories.LODGGING, R.drawable.acg_lodging_map_poi,
                    R.drawable.acg_lodging_map_poi_selected, BusinessCard.OFFSET_TYPE.CENTERED));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON.name(), AAAMapsCategories.GAS, R.drawable.acg_gas_map_poi,
                    R.drawable.acg_gas_map_poi_selected, BusinessCard.OFFSET_TYPE.CENTERED));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON.name(), AAAMapsCategories.AAR, R.drawable.acg_aar_map_poi,
                    R.drawable.acg_aar_map_poi_selected, BusinessCard.OFFSET_TYPE.CENTERED));

            // My-place map markers repeat the plain marker drawables, so a saved place of these
            // categories looks the same as an unsaved one on the map.
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON_MY_PLACE.name(), AAAMapsCategories.KALPA_DISCOUNTS,
                    R.drawable.acg_discounts_map_poi_saving, R.drawable.acg_discounts_map_poi_saving_selected, BusinessCard.OFFSET_TYPE.CENTERED));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON_MY_PLACE.name(), AAAMapsCategories.DINNING, R.drawable.acg_dining_map_poi,
                    R.drawable.acg_dining_map_poi_selected, BusinessCard.OFFSET_TYPE.CENTERED));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON_MY_PLACE.name(), AAAMapsCategories.LODGGING, R.drawable.acg_lodging_map_poi,
                    R.drawable.acg_lodging_map_poi_selected, BusinessCard.OFFSET_TYPE.CENTERED));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON_MY_PLACE.name(), AAAMapsCategories.GAS, R.drawable.acg_gas_map_poi,
                    R.drawable.acg_gas_map_poi_selected, BusinessCard.OFFSET_TYPE.CENTERED));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON_MY_PLACE.name(), AAAMapsCategories.AAR, R.drawable.acg_aar_map_poi,
                    R.drawable.acg_aar_map_poi_selected, BusinessCard.OFFSET_TYPE.CENTERED));

            // Saving map markers switch both the normal and the selected drawable to their saving
            // versions for each category.
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON_SAVING.name(), AAAMapsCategories.KALPA_DISCOUNTS,
                    R.drawable.acg_discounts_map_poi_saving, R.drawable.acg_discounts_map_poi_saving_selected, BusinessCard.OFFSET_TYPE.CENTERED));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON_SAVING.name(), AAAMapsCategories.DINNING, R.drawable.acg_dining_map_poi_saving,
                    R.drawable.acg_dining_map_poi_saving_selected, BusinessCard.OFFSET_TYPE.CENTERED));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON_SAVING.name(), AAAMapsCategories.LODGGING, R.drawable.acg_lodging_map_poi_saving,
                    R.drawable.acg_lodging_map_poi_saving_selected, BusinessCard.OFFSET_TYPE.CENTERED));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON_SAVING.name(), AAAMapsCategories.GAS, R.drawable.acg_gas_map_poi_saving,
                    R.drawable.acg_gas_map_poi_saving_selected, BusinessCard.OFFSET_TYPE.CENTERED));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON_SAVING.name(), AAAMapsCategories.AAR, R.drawable.acg_aar_map_poi_saving,
                    R.drawable.acg_aar_map_poi_savings_selected, BusinessCard.OFFSET_TYPE.CENTERED));

            // Address Icon Types
            // Map Pin Marker (non-clustered)
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON.name(), AAAMapsCategories.ADDRESS,
                    R.drawable.geocoded_location, R.drawable.geocoded_location, BusinessCard.OFFSET_TYPE.PIN));

            // my place icons
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON.name(), AAAMapsCategories.MY_PLACE,
                    R.drawable.geocoded_location, R.drawable.geocoded_location, BusinessCard.OFFSET_TYPE.PIN));

            //  Adding Address Icons for myplaces
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON_MY_PLACE.name(), AAAMapsCategories.ADDRESS,
                    R.drawable.geocoded_location, R.drawable.geocoded_location, BusinessCard.OFFSET_TYPE.PIN));

            // AAA Offices Marker (clustered and non-clustered)
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON.name(), AAAMapsCategories.AAA_OFFICES, R.drawable.acg_aaa_offices
                    , R.drawable.acg_aaa_offices_selected, BusinessCard.OFFSET_TYPE.CENTERED));

            // Adding Offices Icons for myplaces
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON_MY_PLACE.name(), AAAMapsCategories.AAA_OFFICES,
                    R.drawable.acg_aaa_offices, R.drawable.acg_aaa_offices_selected, BusinessCard.OFFSET_TYPE.CENTERED));

            // Adding Offices Icons for saved locations
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON_SAVING.name(), AAAMapsCategories.AAA_OFFICES,
                    R.drawable.acg_aaa_offices, R.drawable.acg_aaa_offices_selected, BusinessCard.OFFSET_TYPE.CENTERED));
            // Adding Offices Icons for LIST_POI_ICON
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(IconType.LIST_POI_ICON.name(), AAAMapsCategories.AAA_OFFICES, R.drawable.acg_aaa_offices
                    , R.drawable.acg_aaa_offices_selected, BusinessCard.OFFSET_TYPE.CENTERED));
            // Adding Offices Icons for LIST_POI_ICON_SAVINGS
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(IconType.LIST_POI_ICON_SAVINGS.name(), AAAMapsCategories.AAA_OFFICES, R.drawable.acg_aaa_offices
                    , R.drawable.acg_aaa_offices_selected, BusinessCard.OFFSET_TYPE.CENTERED));
            // Adding Offices Icons for LIST_POI_ICON_MY_PLACE
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(IconType.LIST_POI_ICON_MY_PLACE.name(), AAAMapsCategories.AAA_OFFICES, R.drawable.acg_aaa_offices
                    , R.drawable.acg_aaa_offices_selected, BusinessCard.OFFSET_TYPE.CENTERED));
            //Charging stations Marker

            // EVSE Station Marker (clustered and non-clustered)
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON.name(), AAAMapsCategories.CHARGING_STATION, R.drawable.acg_evcs_map_poi
                    , R.drawable.acg_evcs_map_poi_selected, BusinessCard.OFFSET_TYPE.CENTERED));

            // Adding EVSE Icons for myplaces
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON_MY_PLACE.name(), AAAMapsCategories.CHARGING_STATION,
                    R.drawable.acg_evcs_map_poi, R.drawable.acg_evcs_map_poi_selected, BusinessCard.OFFSET_TYPE.CENTERED));

            // Adding EVSE Icons for saved locations
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON_SAVING.name(), AAAMapsCategories.CHARGING_STATION,
                    R.drawable.acg_evcs_map_poi, R.drawable.acg_evcs_map_poi_selected, BusinessCard.OFFSET_TYPE.CENTERED));
            // Adding EVSE Icons for LIST_POI_ICON
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(IconType.LIST_POI_ICON.name(), AAAMapsCategories.CHARGING_STATION, R.drawable.acg_evcs_map_poi
                    , R.drawable.acg_evcs_map_poi_selected, BusinessCard.OFFSET_TYPE.CENTERED));
            // Adding EVSE Icons for LIST_POI_ICON_SAVINGS
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(IconType.LIST_POI_ICON_SAVINGS.name(), AAAMapsCategories.CHARGING_STATION, R.drawable.acg_evcs_map_poi
                    , R.drawable.acg_evcs_map_poi_selected, BusinessCard.OFFSET_TYPE.CENTERED));
            // Adding EVSE Icons for LIST_POI_ICON_MY_PLACE
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(IconType.LIST_POI_ICON_MY_PLACE.name(), AAAMapsCategories.CHARGING_STATION, R.drawable.acg_evcs_map_poi
                    , R.drawable.acg_evcs_map_poi_selected, BusinessCard.OFFSET_TYPE.CENTERED));
            // CAA Offices Marker (clustered and non-clustered)
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON.name(), AAAMapsCategories.CAA_OFFICES, R.drawable.pin_caa_l
                    , R.drawable.pin_caa_l, BusinessCard.OFFSET_TYPE.CENTERED));

            // Adding CAA Offices Icons for myplaces
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON_MY_PLACE.name(), AAAMapsCategories.CAA_OFFICES,
                    R.drawable.pin_caa_l, R.drawable.pin_caa_l, BusinessCard.OFFSET_TYPE.CENTERED));

            // Adding Offices Icons for saved locations
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(IconType.MAP_POI_ICON_SAVING.name(), AAAMapsCategories.CAA_OFFICES,
                    R.drawable.pin_caa_l, R.drawable.pin_caa_l, BusinessCard.OFFSET_TYPE.CENTERED));
            // Adding CAA Offices Icons for LIST_POI_ICON
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(IconType.LIST_POI_ICON.name(), AAAMapsCategories.CAA_OFFICES, R.drawable.pin_caa_l
                    , R.drawable.pin_caa_l, BusinessCard.OFFSET_TYPE.CENTERED));
            // Adding CAA Offices Icons for LIST_POI_ICON_SAVINGS
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(IconType.LIST_POI_ICON_SAVINGS.name(), AAAMapsCategories.CAA_OFFICES, R.drawable.pin_caa_l
                    , R.drawable.pin_caa_l, BusinessCard.OFFSET_TYPE.CENTERED));
            // Adding CAA Offices Icons for LIST_POI_ICON_MY_PLACE
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(IconType.LIST_POI_ICON_MY_PLACE.name(), AAAMapsCategories.CAA_OFFICES, R.drawable.pin_caa_l
                    , R.drawable.pin_caa_l, BusinessCard.OFFSET_TYPE.CENTERED));
        }
        // Every call after the first skips the block above and returns the same repo with its
        // icons already in place.
        return mapCategoriesRepo;
    }


    /**
     * Lazily creates the inner card config. Being an inner class, it reaches this context's
     * application context, assets and private listener helpers.
     */
    @Override
    public BusinessCardViewConfig getBusinessCardViewConfig() {
        if (businessCardViewConfig == null) {
            businessCardViewConfig = new ACGBusinessCardViewConfig();
        }
        return businessCardViewConfig;
    }

    /**
     * Fixed to false, so the base library is not asked to keep my places shown at all times.
     */
    @Override
    public boolean getShowsMyPlacesAlways() {
        return false;
    }

    /**
     * Fixed to true, turning off the my-place badge in the base library.
     */
    @Override
    public boolean dontShowMyPlaceBadge() {
        return true;
    }

    /**
     * Returns 13, the same value as getZoomFloorForOnlyClusters below; the base library reads both
     * thresholds.
     */
    @Override
    public int getZoomCeilingForOnlyPois() {
        return 13;
    }

    /**
     * Kept equal to the POI ceiling above. Changing one without the other changes how the two zoom
     * ranges meet.
     */
    @Override
    public int getZoomFloorForOnlyClusters() {
        return 13;
    }

    /**
     * POI count limit of 20 handed to the base library.
     */
    @Override
    public int getMaxAreaPoiCount() {
        return 20;
    }

    /**
     * Hands back the count-based POI manager type as a Class, not an instance.
     */
    @Override
    public Class<?> getMapPoiManagerClass() {
        return MapPoiCountBasedManager.class;
    }


    /**
     * Opens travel guides with the same reset and map options as launchSavedPlaces. When no
     * category remains after removing offices and discounts, this method passes null to
     * selectedCategory instead of falling back to the offices code.
     */
    public static void launchTravelGuides(){
        if (acgApplicationContextImpl == null) return;
        String defaultCategoryCode = null;
        List<String> list = acgApplicationContextImpl.getMapCategoriesRepo().getOnCategories();

        list.remove(AAAMapsCategories.AAA_OFFICES.code);
        list.remove(AAAMapsCategories.KALPA_DISCOUNTS.code);
        // Example: on-categories [KALPA_DISCOUNTS, GAS] leave [GAS], so GAS is selected;
        // [AAA_OFFICES, KALPA_DISCOUNTS] leave an empty list and the category stays null.
        if (list.size() > 0) {
            defaultCategoryCode = list.get(0);
        }
        if(acgApplicationContextImpl!=null){
            AAAMaps.AAAMapsManager aaaMapsManager = AAAMaps.manager();
            // Clears options from a previous launch before the chain; travelGuides() is the
            // terminal call.
            aaaMapsManager.resetValues();
            aaaMapsManager.avoidFerries(false)
                    .avoidHighways(false)
                    .avoidTolls(false)
                    .showSatellite(acgApplicationContextImpl.getMapLayersRepo().isSatellite())
                    .showTraffic(acgApplicationContextImpl.getMapLayersRepo().isTraffic())
                    .targetLocation(acgApplicationContextImpl.getLastMapStateRepo().getLastLiveScreenCenterLatLng())
                    .selectedCategory(defaultCategoryCode)
                    .travelGuides();
        }
    }

    /**
     * Same flow as launchTravelGuides, ending in driveTrips(). An empty remainder again leaves the
     * selected category null.
     */
    public static void launchDriveTrips(){
        if (acgApplicationContextImpl == null) return;
        String defaultCategoryCode = null;
        List<String> list = acgApplicationContextImpl.getMapCategoriesRepo().getOnCategories();
        list.remove(AAAMapsCategories.AAA_OFFICES.code);
        list.remove(AAAMapsCategories.KALPA_DISCOUNTS.code);
        // The first remaining on-category wins. Order in the repo's on-category list decides the
        // default, so [LODGGING, GAS] selects LODGGING.
        if (list.size() > 0) {
            defaultCategoryCode = list.get(0);
        }
        if(acgApplicationContextImpl!=null){
            AAAMaps.AAAMapsManager aaaMapsManager = AAAMaps.manager();
            aaaMapsManager.resetValues();
            aaaMapsManager.avoidFerries(false)
                    .avoidHighways(false)
                    .avoidTolls(false)
                    .showSatellite(acgApplicationContextImpl.getMapLayersRepo().isSatellite())
                    .showTraffic(acgApplicationContextImpl.getMapLayersRepo().isTraffic())
                    .targetLocation(acgApplicationContextImpl.getLastMapStateRepo().getLastLiveScreenCenterLatLng())
                    .selectedCategory(defaultCategoryCode)
                    .driveTrips();
        }
    }



    /**
     * Opens directions with member features on. Only the offices code is removed here, so
     * discounts can be the first remaining category. That first category is then mapped to the
     * single category passed to the map.
     */
    public static void launchDirections() {
        if (acgApplicationContextImpl == null) return;
        String defaultCategory = null;
        List<String> list = acgApplicationContextImpl.getMapCategoriesRepo().getOnCategories();
        // Unlike the other launchers, this one checks the list for null; a null list leaves the
        // default category null.
        if (list != null) {
            list.remove(AAAMapsCategories.AAA_OFFICES.code);
            if (list.size() > 0) {
                defaultCategory = list.get(0);
            }
        }
        // Mapping: discounts become AAA_SAVINGS, GAS becomes FUEL, and anything else, null
        // included, becomes the offices code. Example: [AAA_OFFICES, KALPA_DISCOUNTS, DINNING]
        // leaves KALPA_DISCOUNTS first, so AAA_SAVINGS is passed. [DINNING] passes the offices
        // code.
        String passedOnDefaultCategory = AAAMapsCategories.AAA_OFFICES.code;
        if (AAAMapsCategories.KALPA_DISCOUNTS.code.equals(defaultCategory)) {
            passedOnDefaultCategory = AAAMapsCategories.AAA_SAVINGS.code;
        }else if(AAAMapsCategories.GAS.code.equals(defaultCategory)){
            passedOnDefaultCategory = AAAMapsCategories.FUEL.code;
        }

        AAAMaps.AAAMapsManager aaaMapsManager = null;
        // If AAAMaps.manager() throws a RuntimeException, the maps are initialized through the
        // framework app config, which returns a manager. A failure there is only logged, the
        // manager stays null and nothing launches.
        try {
            aaaMapsManager = AAAMaps.manager();
        }catch(RuntimeException e){
            try {
                aaaMapsManager = FrameworkApi.getInstance().getAppConfig().initializeMaps();
            } catch (Exception ignoredException) {
                Timber.e("Error, AAA Map initialization failed.");
            }
        }

        // Only runs when a manager was obtained; the category goes in as a one-element array
        // through selectedCategories rather than selectedCategory.
        if (aaaMapsManager != null) {
            aaaMapsManager.resetValues();

            aaaMapsManager.avoidFerries(false)
                    .avoidHighways(false)
                    .avoidTolls(false)
                    .showSatellite(acgApplicationContextImpl.getMapLayersRepo().isSatellite())
                    .showTraffic(acgApplicationContextImpl.getMapLayersRepo().isTraffic())
                    .targetLocation(acgApplicationContextImpl.getLastMapStateRepo().getLastLiveScreenCenterLatLng())
                    .selectedCategories(new String[]{passedOnDefaultCategory})
                    .memberFeaturesOn(true)
                    .directions();
        }
    }

    /**
     * Opens a route to the given point, getting the manager with the same fallback to FrameworkApi
     * initialization as launchDirections. Satellite and traffic still come from the shared
     * instance's layer repo.
     */
    public static void launchDirectionsToLatLng(Context context, @NonNull LatLng latLng){
        // A null point returns without trying to get or initialize a manager.
        if(null != latLng){
            AAAMaps.AAAMapsManager aaaMapsManager = null;
            try {
                aaaMapsManager = AAAMaps.manager();
            }catch(RuntimeException e){
                try {
                    aaaMapsManager = FrameworkApi.getInstance().getAppConfig().initializeMaps();
                } catch (Exception ignoredException) {
                    // Maps could not be initialized; nothing is launched
                }
            }
            // When initialization failed, the manager is null and no route is started; otherwise
            // options are reset and route() opens the path to latLng.
            if(aaaMapsManager != null){
                aaaMapsManager.resetValues();
                aaaMapsManager.avoidFerries(false)
                        .avoidHighways(false)
                        .avoidTolls(false)
                        .showSatellite(acgApplicationContextImpl.getMapLayersRepo().isSatellite())
                        .showTraffic(acgApplicationContextImpl.getMapLayersRepo().isTraffic())
                        .targetLocation(latLng)
                        .route();
            }
        }
    }



    /**
     * Card and marker behavior for this app. It shapes the look of selected markers, sets up POI
     * and address business cards and manages one heart favorite view for discount cards.
     */
    public class ACGBusinessCardViewConfig extends BusinessCardViewConfig {
        /**
         * Holds the heart created by the most recent discount map card. Each such card replaces
         * it, and the favorite load, toggle and update methods all act on this one view.
         */
        private ImageView heartImage = null;

        /**
         * Selected centered markers are drawn at 45 dp, larger than the 35 dp used for pins below.
         */
        @Override
        public float getCenteredSelectedSizeDp() {
            return 45;
        }

        @Override
        public float getPinSelectedSizeDp() {
            return 35;
        }

        //------- Business Card On Marker Selected Animation properties Start--------------//
        @Override
        public void animateCenteredSelectedMarker(ImageView imagePoi, Bitmap bitmap, Animator.AnimatorListener listener) {
            // Clears any tint and starts the icon at 90% scale, then animates to full size with
            // the default animation duration. The listener argument is not attached to this
            // animation.
            imagePoi.setColorFilter(null);
            imagePoi.setScaleX(0.9f);
            imagePoi.setScaleY(0.9f);
            imagePoi.setImageBitmap(bitmap);
            imagePoi.animate().scaleX(1.0f).scaleY(1.0f).start();
        }

        @Override
        public void animatePinSelectedMarker(ImageView imagePoi, Bitmap bitmap, Animator.AnimatorListener listener) {
            // Pin variant: the same 0.9 to 1.0 scale, plus a drop. translationY starts at 10 raw
            // pixels, not dp, and translationYBy(-10) brings it back to 0.
            imagePoi.setColorFilter(null);

            imagePoi.setScaleX(0.9f);
            imagePoi.setScaleY(0.9f);

            imagePoi.setTranslationY(10);
            imagePoi.setImageBitmap(bitmap);
            imagePoi.animate().translationYBy(-10).scaleX(1.0f).scaleY(1.0f).start();
        }

        @Override
        public void animateSelectedPinPointer(View layout, boolean above, Animator.AnimatorListener listener) {
            // The pointer fades from 0 with alphaBy(1.0f) while sliding in from 10 dp above or
            // below to its resting place. The motion waits 100 ms and runs for 200 ms. The
            // listener is attached, so callers learn when the motion ends.
            layout.setAlpha(0);
            // The offset is 10 dp turned into pixels by UIUtils for the application context. Above
            // slides down from -px and below slides up from +px.
            float px = UIUtils.convertDpToPixel(10.0f, getApplicationContext());
            if (above) {
                layout.setTranslationY(-px);
                layout.animate().alphaBy(1.0f).translationY(0.0f).setStartDelay(100).setDuration(200).setListener(listener).start();
            } else {
                layout.setTranslationY(px);
                layout.animate().alphaBy(1.0f).translationY(0.0f).setStartDelay(100).setDuration(200).setListener(listener).start();
            }
        }

        @Override
        public void animateSelectedBusinessCard(View businessCardLayoutContainer, boolean above, Animator.AnimatorListener listener) {
            // Same fade and slide as the pin pointer: alpha from 0 to 1 and translation from plus
            // or minus 10 dp to 0, after 100 ms, over 200 ms, with the listener attached.
            businessCardLayoutContainer.setAlpha(0);
            float px = UIUtils.convertDpToPixel(10.0f, getApplicationContext());
            if (above) {
                businessCardLayoutContainer.setTranslationY(-px);
                businessCardLayoutContainer.animate().alphaBy(1.0f).translationY(0.0f).setStartDelay(100).setDuration(200).setListener(listener).start();
            } else {
                businessCardLayoutContainer.setTranslationY(px);
                businessCardLayoutContainer.animate().alphaBy(1.0f).translationY(0.0f).setStartDelay(100).setDuration(200).setListener(listener).start();
            }
        }
        //------- Business Card On Marker Selected Animation properties End--------------//

        @Override
        public float screenFlipFactor(MarkerPoiItem markerPoiItem) {
            // Returns 0.333 unless the POI has categories and one of the listed codes matches. In
            // that case the factor comes from that category's dimen resource.
            float poiScreenFlipFactor = 0.333f;
            TypedValue outValue = new TypedValue();
            if (markerPoiItem != null
                    && markerPoiItem.getPoi() != null
                    && markerPoiItem.getPoi().getCategories() != null
                    && markerPoiItem.getPoi().getCategories().size() > 0) {
                // The checks run in a fixed order and the first match wins. A POI listing both
                // CAT002 and CAT023 gets the CAT023 factor because that code is tested first.
                // Categories matching none of the codes keep 0.333.
                List<String> catIds = markerPoiItem.getPoi().getCategories();
                if (catIds.contains("CAT023")) {//Kalpa Discounts
                    // getValue with resolveRefs true follows resource references, and getFloat
                    // then reads the stored value as a float.
                    getResources().getValue(R.dimen.acg_flipfactor_kalpa_discounts, outValue, true);
                    poiScreenFlipFactor = outValue.getFloat();
                } else if (catIds.contains("CAT002")) {//Dinning
                    getResources().getValue(R.dimen.acg_flipfactor_dinning, outValue, true);
                    poiScreenFlipFactor = outValue.getFloat();

                } else if (catIds.contains("CAT004")) {//Lodging
                    getResources().getValue(R.dimen.acg_flipfactor_lodging, outValue, true);
                    poiScreenFlipFactor = outValue.getFloat();
                } else if (catIds.contains("CAT009")) {//Gas
                    getResources().getValue(R.dimen.acg_flipfactor_gas, outValue, true);
                    poiScreenFlipFactor = outValue.getFloat();
                } else if (catIds.contains("CAT017")) {//EVS
                    getResources().getValue(R.dimen.acg_flipfactor_evs, outValue, true);
                    poiScreenFlipFactor = outValue.getFloat();
                } else if (catIds.contains("CAT010")) {//AAR
                    getResources().getValue(R.dimen.acg_flipfactor_aar, outValue, true);
                    poiScreenFlipFactor = outValue.getFloat();
                }else if (catIds.contains("CAT011")) {//AAA
                    getResources().getValue(R.dimen.acg_flipfactor_aaa, outValue, true);
                    poiScreenFlipFactor = outValue.getFloat();
                }
            }

            return poiScreenFlipFactor;
        }


        /**
         * List cards and map cards share the same layout resource.
         */
        @Override
        public Integer getPoiListCardViewLayoutResId(MarkerPoiItem markerPoiItem) {
            return R.layout.acg_poi_map_business_card;
        }

        @Override
        public void onListCardViewHolderSetupComplete(PoiCardViewHolder holder, MarkerPoiItem markerPoiItem) {
            // Creates a new Typeface from the regular font asset on every call and makes it the
            // holder's default font.
            Typeface flatFont = Typeface.createFromAsset(applicationContext.getAssets(), "fonts/mission_gothic_regular.otf");
            holder.setDefaultFont(flatFont);
        }

        @Override
        public Integer getPoiMapCardViewLayoutResId(MarkerPoiItem markerPoiItem) {
            return R.layout.acg_poi_map_business_card;
        }

        /**
         * Finishes a POI map card after the base holder has filled its views. It sets fonts and
         * button labels and decides whether the save button shows. For CAT023 it adds the heart
         * view and swaps title and savings texts. It also wires the book, more info and directions
         * buttons and shows the top tier and diamond rating icons.
         */
        @Override
        public void onMapCardViewHolderSetupComplete(PoiCardViewHolder cardViewHolder, MarkerPoiItem markerPoiItem) {
            final Poi poi = markerPoiItem.getPoi();

            // The regular font becomes the default and the bold font is applied to the title.
            // Later, a discount card without a savings text sets the title back to the regular
            // font.
            Typeface flatFont = Typeface.createFromAsset(applicationContext.getAssets(), "fonts/mission_gothic_regular.otf");
            cardViewHolder.setDefaultFont(flatFont);

            Typeface boldFont = Typeface.createFromAsset(applicationContext.getAssets(), "fonts/mission_gothic_bold.otf");
            cardViewHolder.txtTitle.setTypeface(boldFont);

            //Rename card view button's
            cardViewHolder.btnBottomBook.setText(R.string.acg_maps_book_now);
            cardViewHolder.btnBottomLeft2.setText(R.string.acg_maps_directions);
            cardViewHolder.btnBottomMiddle.setText(R.string.acg_maps_more_info);

            // With no user, the right button keeps whatever state the holder already had. With a
            // user, it shows only when both the member number and the customer key are non-empty.
            final User user = User.getInstance(getApplicationContext());
            if (user != null) {
                String accountNumber = user.getMemberNumber();
                String custKey = user.getCustKey();
                if (accountNumber != null && !accountNumber.isEmpty() &&
                        custKey != null && !custKey.isEmpty()) {
                    // A member number and customer key allow saving to My Places
                    cardViewHolder.btnBottomRight.setVisibility(View.VISIBLE);
                    cardViewHolder.btnBottomRight.setText(R.string.acg_maps_save_to_my_places);
                    // For a saved place the label becomes remove, and the deal and partner ids are
                    // copied from the wrapped POI onto the MyPlace. This runs before the heart
                    // block below reads poi.getKalpaDealId(), so the heart of a saved discount
                    // gets the wrapped POI's ids.
                    if(poi instanceof  MyPlace){
                        cardViewHolder.btnBottomRight.setText(R.string.acg_maps_remove_from_my_places);
                        MyPlace myPlace = (MyPlace)poi;
                        if(myPlace.getPoi() != null){
                            Poi savedPlacePoi = myPlace.getPoi();
                            poi.setKalpaDealId(savedPlacePoi.getKalpaDealId());
                            poi.setKalpaPartnerId(savedPlacePoi.getKalpaPartnerId());
                        }
                    }
                } else {
                    cardViewHolder.btnBottomRight.setVisibility(View.GONE);
                }
            }
            // The category block runs only when both the POI and its category list are non-null.
            // Otherwise none of the book, more info or directions listeners are set by this
            // method.
            if (poi != null) {
                if (poi.getCategories() != null) {
                    if (poi.getCategories().contains("CAT023")) {  //KalpaDiscounts
                        // A fresh heart replaces the field's previous view. It starts OFF and
                        // carries the deal and partner ids as view tags, which
                        // toggleSavingsIndicator later reads back.
                        heartImage = new ImageView(getApplicationContext());
                        heartImage.setImageResource(R.drawable.heart_fav_off);
                        heartImage.setTag(R.id.IS_FAVORITE, "OFF");
                        heartImage.setTag(R.id.DEAL_ID, poi.getKalpaDealId());
                        heartImage.setTag(R.id.PARTNER_ID, poi.getKalpaPartnerId());

                        // 30 by 30 dp, aligned to the parent's right edge above the button bar.
                        // The right margin is 20 dp and the bottom margin 15 dp, all turned into
                        // pixels and then cut to int.
                        int heightPixel = (int) UIUtils.convertDpToPixel(30.0f, getApplicationContext());
                        int widthPixel = (int) UIUtils.convertDpToPixel(30.0f, getApplicationContext());
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(widthPixel, heightPixel);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                        layoutParams.addRule(RelativeLayout.ABOVE, R.id.btnBar);
                        int marginPixelRight = (int) UIUtils.convertDpToPixel(20.0f, getApplicationContext());
                        int marginPixelBottom = (int) UIUtils.convertDpToPixel(15.0f, getApplicationContext());

                        layoutParams.setMargins(0, 0, marginPixelRight, marginPixelBottom);
                        heartImage.setLayoutParams(layoutParams);
                        cardViewHolder.parentCardLayout.addView(heartImage);
                        // Starts a background deal lookup. Its answer sets the heart's real
                        // favorite state only if the heart still carries this deal id when the
                        // answer arrives.
                        getIsKalpaFavorite(poi.getKalpaDealId());

                        // Guests get INVISIBLE, which keeps the heart's space in the layout,
                        // rather than GONE.
                        if (FrameworkApi.getInstance().getAppConfig().getCurrentUser().isGuest()) {
                            heartImage.setVisibility(View.INVISIBLE);
                        } else {
                            heartImage.setVisibility(View.VISIBLE);
                        }

                        heartImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The tap reads the user captured at setup. A non-empty member
                                // number toggles the favorite; otherwise the non-user broadcast is
                                // sent. With no user, the tap does nothing.
                                if (user != null) {
                                    String accountNumber = user.getMemberNumber();
                                    if (accountNumber != null && !accountNumber.isEmpty()) {
                                        toggleSavingsIndicator();
                                    } else {
                                        Intent ACG = new Intent(NON_USER_KALPA_FAVORITE_EVENT);
                                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(ACG);
                                    }
                                }
                            }
                        });

                        // The discount icon is shown left of the title.
                        cardViewHolder.leftTitleIcon.setImageResource(R.drawable.acg_discounts_map_poi_saving);
                        cardViewHolder.leftTitleIcon.setVisibility(View.VISIBLE);
                        // Swap rule: when the holder already has a savings text, that text becomes
                        // the title and the POI name moves into the details line behind three
                        // spaces. Example: title "Cafe" with details "10% off" becomes title "10%
                        // off" and details "   Cafe". With no savings text, the title keeps the
                        // name but switches to the regular font.
                        String poiName = cardViewHolder.txtTitle.getText().toString();
                        String savingDetailedTitleString = cardViewHolder.txtSavingsDetails.getText().toString();
                        if (savingDetailedTitleString.length() > 0) {
                            cardViewHolder.leftSavingsDetailsIcon.setVisibility(View.INVISIBLE);
                            cardViewHolder.txtTitle.setText(savingDetailedTitleString);
                            cardViewHolder.txtSavingsDetails.setText("   " + poiName);
                        } else {
                            cardViewHolder.txtTitle.setTypeface(flatFont);
                        }

                        setACGMoreInfoClickListener(cardViewHolder.btnBottomMiddle, markerPoiItem);
                    } else if (poi.getCategories().contains("CAT002")) {  //Dinning
                        // For these categories a non-empty savings text only adds the category's
                        // saving icon beside it; the title is left as is.
                        String savingDetailedTitleString = cardViewHolder.txtSavingsDetails.getText().toString();
                        if (savingDetailedTitleString.length() > 0) {
                            cardViewHolder.leftSavingsDetailsIcon.setVisibility(View.VISIBLE);
                            cardViewHolder.leftSavingsDetailsIcon.setImageResource(R.drawable.acg_dining_map_poi_saving);
                        }

                        setACGMoreInfoClickListener(cardViewHolder.btnBottomMiddle, markerPoiItem);
                    } else if (poi.getCategories().contains("CAT004")) {  //Lodging
                        // Lodging cards always hide the rating text. Without a savings text they
                        // show the optional top padding area instead of the icon.
                        cardViewHolder.ratingText.setVisibility(View.GONE);
                        String savingDetailedTitleString = cardViewHolder.txtSavingsDetails.getText().toString();
                        if (savingDetailedTitleString.length() > 0) {
                            cardViewHolder.leftSavingsDetailsIcon.setVisibility(View.VISIBLE);
                            cardViewHolder.leftSavingsDetailsIcon.setImageResource(R.drawable.acg_lodging_map_poi_saving);
                        } else {
                            cardViewHolder.optionalTopLayoutAreaPadding.setVisibility(View.VISIBLE);
                        }

                        setACGMoreInfoClickListener(cardViewHolder.btnBottomMiddle, markerPoiItem);
                    } else if (poi.getCategories().contains("CAT009")) {  //Gas
                        String savingDetailedTitleString = cardViewHolder.txtSavingsDetails.getText().toString();
                        if (savingDetailedTitleString.length() > 0) {
                            cardViewHolder.leftSavingsDetailsIcon.setVisibility(View.VISIBLE);
                            cardViewHolder.leftSavingsDetailsIcon.setImageResource(R.drawable.acg_gas_map_poi_saving);
                        }

                        setACGMoreInfoClickListener(cardViewHolder.btnBottomMiddle, markerPoiItem);
                    } else if (poi.getCategories().contains("CAT017")) {  //EVS
                        String savingDetailedTitleString = cardViewHolder.txtSavingsDetails.getText().toString();
                        if (savingDetailedTitleString.length() > 0) {
                            cardViewHolder.leftSavingsDetailsIcon.setVisibility(View.VISIBLE);
                            // This branch uses the plain charging station drawable, because no
                            // saving drawable is referenced for this category.
                            cardViewHolder.leftSavingsDetailsIcon.setImageResource(R.drawable.acg_evcs_map_poi);
                        }

                        setACGMoreInfoClickListener(cardViewHolder.btnBottomMiddle, markerPoiItem);
                    } else {                       //Other categories
                        setACGMoreInfoClickListener(cardViewHolder.btnBottomMiddle, markerPoiItem);
                    }

                    // Book and directions listeners are set for any POI with a non-null category
                    // list, whatever its category.
                    setACGBookButtonClickListener(cardViewHolder.btnBottomBook, markerPoiItem);
                    setTTPDirectionsClickListener(cardViewHolder.btnBottomLeft2, poi);
                }
            }



            // The top tier icon shows only when the indicator is "Y" in any case, so "y" counts
            // too. A null, empty or other value hides it.
            if (poi != null) {
                String topTierInd = poi.getTopTierInd();
                if(!TextUtils.isEmpty(topTierInd) &&
                        topTierInd.toUpperCase().equals("Y")){
                    cardViewHolder.rightSubTitleIcon.setVisibility(View.VISIBLE);
                    cardViewHolder.rightSubTitleIcon.setImageResource(R.drawable.poi_top_tier_logo);
                }else{
                    cardViewHolder.rightSubTitleIcon.setVisibility(View.GONE);
                }
            }

            // Called even when the POI is null, since updateRatingIcon checks its own arguments.
            updateRatingIcon(cardViewHolder, poi);
        }


        /**
         * Shows a diamond image for CAT002 and CAT004 POIs whose rating is a whole number from 1
         * to 5. Any other rating leaves the holder's diamond image unchanged.
         */
        private void updateRatingIcon(PoiCardViewHolder cardViewHolder, Poi poi){
            // Maps rating values 1 to 5 to their diamond drawables; the table is rebuilt on every
            // call.
            SparseIntArray ratingsIcons = new SparseIntArray();
            ratingsIcons.append(1, R.drawable.acg_blue_diamond_1);
            ratingsIcons.append(2, R.drawable.acg_blue_diamond_2);
            ratingsIcons.append(3, R.drawable.acg_blue_diamond_3);
            ratingsIcons.append(4, R.drawable.acg_blue_diamond_4);
            ratingsIcons.append(5, R.drawable.acg_blue_diamond_5);
            if(null != poi && null != cardViewHolder){
                List<String> categories = poi.getCategories();
                if(null != categories && !categories.isEmpty() && (categories.contains("CAT002") || categories.contains("CAT004") )) {
                    if(null != cardViewHolder.imgDiamondRating){
                        String rating = poi.getRating();
                        // Example: "3" maps to the third diamond drawable. "7" misses the table,
                        // so get returns -1 and nothing changes. "3.5" and "" fail the checks
                        // before the lookup.
                        if(!TextUtils.isEmpty(rating) && TextUtils.isDigitsOnly(rating)){
                            int icon = ratingsIcons.get(Integer.valueOf(rating), -1);
                            if(icon != -1){
                                cardViewHolder.imgDiamondRating.setImageResource(icon);
                            }
                        }
                    }
                }
            }
        }


        /**
         * Loads the deal details and updates the favorite indicator for the given deal.
         */
        private void getIsKalpaFavorite(@NonNull final String dealId){
            // The callback's runOnUIThread methods apply the result on the UI thread. A success
            // with details passes the server's favorite flag for this deal id to
            // updateSavingsIndicator, while an error is only logged.
            DealDetailsTask dealDetailsTask = new DealDetailsTask(getApplicationContext(), new SimpleWorkerCallBack<DealDetails>(){
                @Override
                public void runOnUIThread(DealDetails dealDetails) {
                    super.runOnUIThread(dealDetails);
                    // dealId is checked here because the card passes poi.getKalpaDealId() straight
                    // in; with a null id the heart keeps its initial OFF state.
                    if(null != dealDetails && dealId != null){
                        updateSavingsIndicator(dealDetails.favoritePartnerFlag, dealId);
                    }
                }
                @Override
                public void runOnUIThread(Exception ex) {
                    super.runOnUIThread(ex);
                    Timber.e(ex, "Get is deal error for dealId: %s", dealId);
                }

            });
            // The task needs the deal id set before execute() starts it.
            dealDetailsTask.setDealId(dealId);
            dealDetailsTask.execute();
        }

        /**
         * Flips the heart at once, then sends the new state to the server. Example: a heart tagged
         * OFF turns ON and calls toggleKalpaFavorite with isFavorite true. The server's answer or
         * a failure later corrects the icon through updateSavingsIndicator.
         */
        private void toggleSavingsIndicator(){
            if(heartImage != null){
                boolean isFavorite = false;
                // The IS_FAVORITE tag is always "ON" or "OFF", because every heart is created with
                // "OFF" and every later write uses one of those two values.
                if(heartImage.getTag(R.id.IS_FAVORITE).equals("OFF")){
                    heartImage.setImageResource(R.drawable.heart_fav_on);
                    heartImage.setTag(R.id.IS_FAVORITE, "ON");
                    isFavorite = true;

                }else{
                    heartImage.setImageResource(R.drawable.heart_fav_off);
                    heartImage.setTag(R.id.IS_FAVORITE, "OFF");
                    isFavorite = false;
                }
                // Ids come from the tags set when the heart was created, so they belong to the
                // card whose heart is currently in the field.
                String dealId = (String)heartImage.getTag(R.id.DEAL_ID);
                String partnerId = (String)heartImage.getTag(R.id.PARTNER_ID);
                toggleKalpaFavorite(dealId, partnerId, isFavorite);
            }
        }

        /**
         * Applies a favorite state only when the heart's deal id tag equals dealIdMatch. A late
         * answer for a deal whose heart has since been replaced by another card's heart is
         * therefore ignored.
         */
        public void updateSavingsIndicator(boolean isFavorite, @NonNull String dealIdMatch){
            if(heartImage != null && heartImage.getTag(R.id.DEAL_ID) !=null
                    && heartImage.getTag(R.id.DEAL_ID).equals(dealIdMatch)){
                if(isFavorite){
                    heartImage.setImageResource(R.drawable.heart_fav_on);
                    heartImage.setTag(R.id.IS_FAVORITE, "ON");
                }else{
                    heartImage.setImageResource(R.drawable.heart_fav_off);
                    heartImage.setTag(R.id.IS_FAVORITE, "OFF");
                }
                // Visibility is set again on each update, so a guest still sees no heart after a
                // state change.
                if (FrameworkApi.getInstance().getAppConfig().getCurrentUser().isGuest()) {
                    heartImage.setVisibility(View.INVISIBLE);
                } else {
                    heartImage.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Sends the favorite change in the background. On success the icon follows the flag the
         * server returns. On failure the icon is set back to !isFavorite, and the exception
         * message is shown in a long Toast.
         */
        private void toggleKalpaFavorite(@NonNull final String dealId, @NonNull String partnerId, final boolean isFavorite){
            ToggleFavoritePartnerTask favoritePartnerTask = new ToggleFavoritePartnerTask(getApplicationContext(), new SimpleWorkerCallBack<ToggleFavoritePartner>(){
                @Override
                public void runOnUIThread(ToggleFavoritePartner toggles) {
                    super.runOnUIThread(toggles);
                    updateSavingsIndicator(toggles.favoritePartnerFlag, dealId);
                }
                @Override
                public void runOnUIThread(Exception ex) {
                    super.runOnUIThread(ex);
                    // Example: tapping an OFF heart shows ON and sends isFavorite true. If that
                    // request fails, the heart is set back to OFF and the error message is shown.
                    updateSavingsIndicator(!isFavorite, dealId);
                    Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
                }
            });

            // Both ids must be non-empty before the task runs. Otherwise nothing is sent and only
            // an error is logged.
            if (!TextUtils.isEmpty(dealId) && !TextUtils.isEmpty(partnerId)){
                favoritePartnerTask.setDealId(dealId);
                // The partner id is kept as a view tag string and parsed into a Long, so it must
                // hold a decimal number.
                favoritePartnerTask.setPartnerId(Long.valueOf(partnerId));
                favoritePartnerTask.setFavoritePartnerFlag(isFavorite);
                favoritePartnerTask.execute();
            }else{
                Timber.e("Deal Info is null, could not favorite the deal!");
            }
        }


        @Override
        public void onMapBusinessCardAction(ViewActionKey action, Object data) {
        }


        @Override
        public Integer getSearchLocationMapCardViewLayoutResId() {
            // Layout for address search results; it is separate from the POI business card layout.
            return R.layout.acg_search_location_buisness_card;
        }

        @Override
        public void onSearchLocationMapCardViewHolderSetupComplete(SearchLocationCardViewHolder cardViewHolder,
                                                                   GeocodedLocation geocodedLocation) {
            // Address cards use the same two fonts as POI cards. They show the button bar, rename
            // the left button to directions and hide the right button, so directions is the only
            // action wired here.
            Typeface flatFont = Typeface.createFromAsset(applicationContext.getAssets(), "fonts/mission_gothic_regular.otf");
            cardViewHolder.setDefaultFont(flatFont);
            Typeface boldFont = Typeface.createFromAsset(applicationContext.getAssets(), "fonts/mission_gothic_bold.otf");
            cardViewHolder.txtTitle.setTypeface(boldFont);
            cardViewHolder.btnBar.setVisibility(View.VISIBLE);
            //Rename card view button's
            cardViewHolder.btnBottomLeft2.setText(R.string.acg_maps_directions);
            cardViewHolder.btnBottomRight.setVisibility(View.GONE);
            setTTPDirectionsClickListener(cardViewHolder.btnBottomLeft2, geocodedLocation);
        }

    }

    /**
     * This function will sets the click listeners for "Book Button (i.e. for Kalpa Hotel Bookings)
     */
    private void setACGBookButtonClickListener(TextView btn, final MarkerPoiItem markerPoiItem) {
        // Reads the POI when the button is tapped, not at setup. When it is null, nothing is sent.
        // Otherwise the local "ACG_BOOKING_EVENT" broadcast carries the POI name as both title and
        // hotelTitle, the serialized marker item and the BookingService provider, source, vendor
        // id and domain.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Poi poi = markerPoiItem.getPoi();
                if(poi != null){
                    Intent acgBooking = new Intent("ACG_BOOKING_EVENT");
                    Bundle extras = new Bundle();

                    extras.putString("title", poi.getName());
                    extras.putString("hotelTitle", poi.getName());
                    extras.putSerializable("markerPoiItem", markerPoiItem);
                    extras.putString("bookingProvider", BookingService.getProvider());
                    extras.putString("bookingMobileSRC", BookingService.getMobileSRC());
                    extras.putString("bookingVendorId", BookingService.getVendorId(poi));
                    extras.putString("bookingDomain", BookingService.getDomain());

                    acgBooking.putExtras(extras);
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(acgBooking);
                }
            }
        });
    }

    /**
     * This function will sets the click listeners for "MoreInfo" Button
     */
    private void setACGMoreInfoClickListener(TextView btn, final MarkerPoiItem markerPoiItem) {
        // Broadcasts "ACG_MORE_INFO_EVENT" with the serialized marker item. For a saved place
        // whose wrapped POI is set, the deal and partner ids are first copied onto the MyPlace so
        // the receiver sees them. A null marker item is still broadcast as a null extra.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For MyPlace
                if(markerPoiItem != null && markerPoiItem.getPoi() instanceof MyPlace){
                    MyPlace myPlace = (MyPlace)markerPoiItem.getPoi();
                    //Checking for not null SavedPlace
                    if(myPlace.getPoi() !=null){
                        Poi savePlace = myPlace.getPoi();
                        myPlace.setKalpaDealId(savePlace.getKalpaDealId());
                        myPlace.setKalpaPartnerId(savePlace.getKalpaPartnerId());
                    }
                }
                Intent acgMoreInfo = new Intent("ACG_MORE_INFO_EVENT");
                Bundle extras = new Bundle();
                extras.putSerializable("markerPoiItem", markerPoiItem);
                acgMoreInfo.putExtras(extras);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(acgMoreInfo);
            }
        });
    }

    /**
     * This function will sets the click listeners for "Direction" Button To POI
     */
    private void setTTPDirectionsClickListener(TextView btn, final Poi poi) {
        // Sends "ACG_DIRECTIONS_TO_POI_EVENT" with the POI captured at setup under the key "poi";
        // receivers decide how to route.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent acgPoiDirections = new Intent("ACG_DIRECTIONS_TO_POI_EVENT");
                Bundle extras = new Bundle();
                extras.putSerializable("poi", poi);
                acgPoiDirections.putExtras(extras);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(acgPoiDirections);
            }
        });
    }

    /**
     * This function will sets the click listeners for "Direction" Button To Geocoded Location (Address)
     */
    private void setTTPDirectionsClickListener(TextView btn, final GeocodedLocation geocodedLocation) {
        // Address overload: the geocoded location goes out under "geolocation" with a different
        // action string, so receivers can tell address directions apart from POI directions.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent acgPoiDirections = new Intent("ACG_DIRECTIONS_TO_GEOLOCATION_EVENT");
                Bundle extras = new Bundle();
                extras.putSerializable("geolocation", geocodedLocation);
                acgPoiDirections.putExtras(extras);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(acgPoiDirections);
            }
        });
    }
}
