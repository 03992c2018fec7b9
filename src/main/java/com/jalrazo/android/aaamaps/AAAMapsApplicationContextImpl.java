/*
 * Serves as the hub that map screens reach through AAAMapsApplicationContext. It holds the app id
 * and the Android context, builds each repository, marker manager and file cache the first time it
 * is asked for, and returns that same instance afterwards. Every repository is built with this
 * object, so repositories reach the Android context and each other through it. The constructor
 * initializes Google Maps and reloads a saved itinerary route, so route state exists before the
 * first screen asks for it. The category repository is filled with a fixed table that links an
 * icon family and a category to a drawable, and the inner business-card config supplies card
 * layouts, sizes and selection animations.
 */
package com.jalrazo.android.aaamaps;

import android.animation.Animator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.jalrazo.android.aaamaps.controller.map.MapPoiZoomBasedLevelManager;
import com.jalrazo.android.aaamaps.model.category.CategoryIcon;
import com.jalrazo.android.aaamaps.model.category.IconType;
import com.jalrazo.android.aaamaps.model.geo.GeocodedLocation;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.jalrazo.android.aaamaps.repository.currentroute.CurrentItineraryRouteRepo;
import com.jalrazo.android.aaamaps.repository.drivetriproute.DriveTripRouteRepo;
import com.jalrazo.android.aaamaps.repository.droppedpin.DroppedPinRepo;
import com.jalrazo.android.aaamaps.repository.itinerary.CurrentItineraryRepo;
import com.jalrazo.android.aaamaps.repository.mapcategories.AAAMapsCategories;
import com.jalrazo.android.aaamaps.repository.mapcategories.IMapCategoriesRepo;
import com.jalrazo.android.aaamaps.repository.mapcategories.MapCategoriesRepo;
import com.jalrazo.android.aaamaps.repository.maplayers.MapLayersRepo;
import com.jalrazo.android.aaamaps.repository.mapstate.LastMapStateRepo;
import com.jalrazo.android.aaamaps.repository.markerpoiitems.BaseMapMarkerPoiItemsManager;
import com.jalrazo.android.aaamaps.repository.markerpoiitems.DriveTripsMapMarkerPoiItemsManager;
import com.jalrazo.android.aaamaps.repository.markerpoiitems.MarkerPoiItemsManager;
import com.jalrazo.android.aaamaps.repository.markerpoiitems.MarkerPoiItemsRepo;
import com.jalrazo.android.aaamaps.repository.markerpoiitems.TravelGuideMapMarkerPoiItemsManager;
import com.jalrazo.android.aaamaps.repository.preferences.PreferenceRepo;
import com.jalrazo.android.aaamaps.repository.recentaddresses.RecentAddressesRepo;
import com.jalrazo.android.aaamaps.repository.routeoptions.RouteOptionsRepo;
import com.jalrazo.android.aaamaps.repository.sortsettingsstate.SortSettingsStateRepo;
import com.jalrazo.android.aaamaps.tagging.TTPTagHelper;
import com.jalrazo.android.aaamaps.util.FileManager;
import com.jalrazo.android.aaamaps.util.UIUtils;
import com.jalrazo.android.aaamaps.view.BusinessCardViewConfig;
import com.jalrazo.android.aaamaps.view.builder.PoiCardViewHolder;
import com.jalrazo.android.aaamaps.view.builder.SearchLocationCardViewHolder;
import com.jalrazo.android.aaamaps.view.builder.event.ViewActionKey;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.common.model.User;
import com.jalrazo.android.common.util.PermissionsUtil;
import com.google.android.gms.maps.MapsInitializer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.Inflater;

/**
 * Implements AAAMapsApplicationContext with lazy getters. Each getter tests its field for null,
 * builds the object with this context, stores it, and returns the stored object on every later
 * call. The icon table, the marker-manager map and the storage caches are the parts that do more
 * than that.
 */
public class AAAMapsApplicationContextImpl implements AAAMapsApplicationContext {

    /**
     * Caches marker managers under the simple class name of each manager. The initial capacity of
     * 3 rounds up to a table of 4 with a resize threshold of 3, so the three kinds that
     * getMarkerPoiItemsManager can build fit without a resize. Entries are only added here, never
     * removed.
     */
    protected Map<String, MarkerPoiItemsManager> itemsPoiManagers = new HashMap<>(3);
    /**
     * Stays null until getLayoutInflater first runs. From then on it holds the inflater taken from
     * the application context.
     */
    private LayoutInflater layoutInflater;
    /**
     * Names the SharedPreferences file and forms the prefix of both cache folder names. Two
     * instances with different ids therefore keep separate settings and separate caches.
     */
    protected String appId;
    /**
     * Stays null until getMapCategoriesRepo fills it. If a subclass assigns it earlier, the null
     * check skips the whole icon table and none of the icons below are registered.
     */
    protected MapCategoriesRepo mapCategoriesRepo;
    /**
     * Stored exactly as passed to the constructor. getApplicationContext returns this same object
     * and does not call Context.getApplicationContext on it.
     */
    protected Context applicationContext;
    /**
     * This field and the repository fields below it each stay null until their getter first runs.
     * After that each holds the single instance that its getter returns from then on.
     */
    private PreferenceRepo preferencesRepo;
    private SortSettingsStateRepo sortSettingsStateRepo;
    private RouteOptionsRepo routeOptionsRepo;
    private BusinessCardViewConfig businessCardViewConfig;
    /**
     * Is null until setClusterPoiColor is called. The boxed Integer type lets null mean that no
     * color has been chosen.
     */
    private Integer clusterPoiColor;
    /**
     * Stays null while storage permission is missing or while building the FileManager throws.
     * getRouteFileCache tries again on each later call while the field is null.
     */
    private FileManager routeFileCache;
    /**
     * Built the same way as routeFileCache and with the same rules. It points to its own folder
     * with the _Itinerary suffix.
     */
    private FileManager itineraryFileCache;
    private MapLayersRepo mapLayersRepo;
    private DroppedPinRepo droppedPinRepo;
    private LastMapStateRepo lastMapStateRepo;
    private RecentAddressesRepo recentAddressesRepo;
    private CurrentItineraryRouteRepo currentItineraryRouteRepo;
    private DriveTripRouteRepo driveTripRouteRepo;
    private CurrentItineraryRepo currentItineraryRepo;

    /**
     * The field initializers (the manager map and the cluster flag) have already run when this
     * body starts. The id and context are assigned first because the route repository built below
     * receives this object and may read them.
     */
    public AAAMapsApplicationContextImpl(String appId, Context context) {
        this.appId = appId;
        this.applicationContext = context;
        // Initializes the Maps API classes against the context. This lets map helpers, such as
        // bitmap descriptors for marker icons, work before any map view exists.
        MapsInitializer.initialize(applicationContext);
        /*
        Load the current itinerary route point.
         */
        if (this.getCurrentItineraryRouteRepo().hasRouteFile()) {
            // Loads the route only when a saved file exists, so a first launch with no saved route
            // skips the load. The hasRouteFile check already created the repository through its
            // lazy getter, so currentItineraryRouteRepo is non-null once construction finishes.
            // The second argument is passed as null.
            this.getCurrentItineraryRouteRepo().loadRouteFile(context, null);
        }
    }

    @Override
    public String getAppId() {
        return appId;
    }

    /**
     * Fills the category repository once, registering every icon before the repository is
     * returned. Each CategoryIcon joins an icon-family string (the name() of an IconType constant)
     * with a category and a drawable id. For example, DINNING maps to toggle_cat0002 in the bar
     * family, pin_rest_l in the list family and pin_rest in the map family.
     */
    @Override
    public MapCategoriesRepo getMapCategoriesRepo() {
        if (mapCategoriesRepo == null) {
            // The repository receives this context. It is stored in the field before any icon is
            // added, so a call made during the additions would see the same, partly filled object.
            mapCategoriesRepo = new MapCategoriesRepo(this);
            //region Roll Up Bar
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.BAR_CATEGORY_ICON.name(),
                    AAAMapsCategories.LODGGING,
                    R.drawable.toggle_cat0004
            ));
            // Bar icons use the BAR_CATEGORY_ICON family and the toggle_ drawables. This family
            // has no entries for MY_PLACE, ADDRESS, NATIONAL_PARKS, KALPA_DISCOUNTS or the
            // rest-area subtypes.
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.BAR_CATEGORY_ICON.name(),
                    AAAMapsCategories.ENTERTAIMENT,
                    R.drawable.toggle_cat0003
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.BAR_CATEGORY_ICON.name(),
                    AAAMapsCategories.DINNING,
                    R.drawable.toggle_cat0002
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.BAR_CATEGORY_ICON.name(),
                    AAAMapsCategories.CAMPGROUNDS,
                    R.drawable.toggle_cat0012
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.BAR_CATEGORY_ICON.name(),
                    AAAMapsCategories.AAA_OFFICES,
                    R.drawable.toggle_cat0011
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.BAR_CATEGORY_ICON.name(),
                    AAAMapsCategories.CAA_OFFICES,
                    R.drawable.toggle_cat0011_caa
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.BAR_CATEGORY_ICON.name(),
                    AAAMapsCategories.GAS,
                    R.drawable.toggle_cat0009
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.BAR_CATEGORY_ICON.name(),
                    AAAMapsCategories.CHARGING_STATION,
                    R.drawable.toggle_cat0010
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.BAR_CATEGORY_ICON.name(),
                    AAAMapsCategories.HERTZ_CAR,
                    R.drawable.toggle_cat0013
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.BAR_CATEGORY_ICON.name(),
                    AAAMapsCategories.AAR,
                    R.drawable.toggle_cat0017
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.BAR_CATEGORY_ICON.name(),
                    AAAMapsCategories.AUTOMOTIVE,
                    R.drawable.toggle_cat0001
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.BAR_CATEGORY_ICON.name(),
                    AAAMapsCategories.TRAVEL,
                    R.drawable.toggle_cat0008
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.BAR_CATEGORY_ICON.name(),
                    AAAMapsCategories.SERVICE,
                    R.drawable.toggle_cat0005
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.BAR_CATEGORY_ICON.name(),
                    AAAMapsCategories.SHOPPING,
                    R.drawable.toggle_cat0007
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.BAR_CATEGORY_ICON.name(),
                    AAAMapsCategories.HEALTH,
                    R.drawable.toggle_cat0006
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.BAR_CATEGORY_ICON.name(),
                    AAAMapsCategories.REST_AREA,
                    R.drawable.toggle_cat0015
            ));
            //endregion
            //region List POI Icons
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.LIST_POI_ICON.name(),
                    AAAMapsCategories.AUTOMOTIVE,
                    R.drawable.pin_auto_l
            ));
            // In the list family, every category uses a drawable ending in _l. The one exception
            // inside this family is the pair MY_PLACE and ADDRESS, which share one drawable.
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.LIST_POI_ICON.name(),
                    AAAMapsCategories.DINNING,
                    R.drawable.pin_rest_l
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.LIST_POI_ICON.name(),
                    AAAMapsCategories.ENTERTAIMENT,
                    R.drawable.pin_entertain_l
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.LIST_POI_ICON.name(),
                    AAAMapsCategories.LODGGING,
                    R.drawable.pin_lodg_l
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.LIST_POI_ICON.name(),
                    AAAMapsCategories.SERVICE,
                    R.drawable.pin_services_l
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.LIST_POI_ICON.name(),
                    AAAMapsCategories.HEALTH,
                    R.drawable.pin_health_l
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.LIST_POI_ICON.name(),
                    AAAMapsCategories.SHOPPING,
                    R.drawable.pin_shop_l
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.LIST_POI_ICON.name(),
                    AAAMapsCategories.TRAVEL,
                    R.drawable.pin_travel_l
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.LIST_POI_ICON.name(),
                    AAAMapsCategories.GAS,
                    R.drawable.pin_gas_l
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.LIST_POI_ICON.name(),
                    AAAMapsCategories.CHARGING_STATION,
                    R.drawable.pin_evcs_l
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.LIST_POI_ICON.name(),
                    AAAMapsCategories.AAA_OFFICES,
                    R.drawable.pin_aaa_l
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.LIST_POI_ICON.name(),
                    AAAMapsCategories.CAA_OFFICES,
                    R.drawable.pin_caa_l
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.LIST_POI_ICON.name(),
                    AAAMapsCategories.CAMPGROUNDS,
                    R.drawable.pin_camp_l
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.LIST_POI_ICON.name(),
                    AAAMapsCategories.HERTZ_CAR,
                    R.drawable.pin_hertz_l
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.LIST_POI_ICON.name(),
                    AAAMapsCategories.REST_AREA,
                    R.drawable.pin_restarea_l
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.LIST_POI_ICON.name(),
                    AAAMapsCategories.MY_PLACE,
                    R.drawable.my_place_l
            ));
            //This is for Address category... which should be the same that My Place
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.LIST_POI_ICON.name(),
                    AAAMapsCategories.ADDRESS,
                    R.drawable.my_place_l
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.LIST_POI_ICON.name(),
                    AAAMapsCategories.AAR,
                    R.drawable.pin_aar_l
            ));
            // KALPA_DISCOUNTS has entries in the list and map families but none in the bar family
            // above. It therefore has no toggle icon in this table.
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.LIST_POI_ICON.name(),
                    AAAMapsCategories.KALPA_DISCOUNTS,
                    R.drawable.pin_kalpa_l
            ));
            //endregion
            //region LIST_POI_ICON_SAVINGS
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.LIST_POI_ICON_SAVINGS.name(),
                    AAAMapsCategories.AUTOMOTIVE,
                    R.drawable.list_poi_savings_auto
            ));
            // The LIST_POI_ICON_SAVINGS family mirrors the categories of the list family with
            // list_poi_savings_ drawables. It has no entry for ADDRESS.
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.LIST_POI_ICON_SAVINGS.name(),
                    AAAMapsCategories.DINNING,
                    R.drawable.list_poi_savings_rest
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.LIST_POI_ICON_SAVINGS.name(),
                    AAAMapsCategories.ENTERTAIMENT,
                    R.drawable.list_poi_savings_entertaiment
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.LIST_POI_ICON_SAVINGS.name(),
                    AAAMapsCategories.LODGGING,
                    R.drawable.list_poi_savings_lodging
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.LIST_POI_ICON_SAVINGS.name(),
                    AAAMapsCategories.SERVICE,
                    R.drawable.list_poi_savings_services
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.LIST_POI_ICON_SAVINGS.name(),
                    AAAMapsCategories.HEALTH,
                    R.drawable.list_poi_savings_health
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.LIST_POI_ICON_SAVINGS.name(),
                    AAAMapsCategories.SHOPPING,
                    R.drawable.list_poi_savings_shopping
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.LIST_POI_ICON_SAVINGS.name(),
                    AAAMapsCategories.TRAVEL,
                    R.drawable.list_poi_savings_travel
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.LIST_POI_ICON_SAVINGS.name(),
                    AAAMapsCategories.GAS,
                    R.drawable.list_poi_savings_gas
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.LIST_POI_ICON_SAVINGS.name(),
                    AAAMapsCategories.CHARGING_STATION,
                    R.drawable.list_poi_savings_evcs
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.LIST_POI_ICON_SAVINGS.name(),
                    AAAMapsCategories.AAA_OFFICES,
                    R.drawable.list_poi_savings_aaa_office
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.LIST_POI_ICON_SAVINGS.name(),
                    AAAMapsCategories.CAA_OFFICES,
                    R.drawable.list_poi_savings_caa_office
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.LIST_POI_ICON_SAVINGS.name(),
                    AAAMapsCategories.CAMPGROUNDS,
                    R.drawable.list_poi_savings_camp
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.LIST_POI_ICON_SAVINGS.name(),
                    AAAMapsCategories.HERTZ_CAR,
                    R.drawable.list_poi_savings_hertz
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.LIST_POI_ICON_SAVINGS.name(),
                    AAAMapsCategories.REST_AREA,
                    R.drawable.list_poi_savings_rest_area
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.LIST_POI_ICON_SAVINGS.name(),
                    AAAMapsCategories.MY_PLACE,
                    R.drawable.list_poi_savings_my_place
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.LIST_POI_ICON_SAVINGS.name(),
                    AAAMapsCategories.AAR,
                    R.drawable.list_poi_savings_aar
            ));
            // In the savings list family, this entry reuses pin_kalpa_l, the same drawable that
            // the plain list family registers for this category.
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.LIST_POI_ICON_SAVINGS.name(),
                    AAAMapsCategories.KALPA_DISCOUNTS,
                    R.drawable.pin_kalpa_l
            ));
            //endregion
            //region LIST_POI_ICON_MY_PLACE
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.LIST_POI_ICON_MY_PLACE.name(),
                    AAAMapsCategories.AUTOMOTIVE,
                    R.drawable.list_poi_my_place_auto
            ));
            // The LIST_POI_ICON_MY_PLACE family covers the same categories as the savings list
            // family, using list_poi_my_place_ drawables.
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.LIST_POI_ICON_MY_PLACE.name(),
                    AAAMapsCategories.DINNING,
                    R.drawable.list_poi_my_place_rest
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.LIST_POI_ICON_MY_PLACE.name(),
                    AAAMapsCategories.ENTERTAIMENT,
                    R.drawable.list_poi_my_place_entertaiment
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.LIST_POI_ICON_MY_PLACE.name(),
                    AAAMapsCategories.LODGGING,
                    R.drawable.list_poi_my_place_lodging
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.LIST_POI_ICON_MY_PLACE.name(),
                    AAAMapsCategories.SERVICE,
                    R.drawable.list_poi_my_place_services
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.LIST_POI_ICON_MY_PLACE.name(),
                    AAAMapsCategories.HEALTH,
                    R.drawable.list_poi_my_place_health
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.LIST_POI_ICON_MY_PLACE.name(),
                    AAAMapsCategories.SHOPPING,
                    R.drawable.list_poi_my_place_shopping
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.LIST_POI_ICON_MY_PLACE.name(),
                    AAAMapsCategories.TRAVEL,
                    R.drawable.list_poi_my_place_travel
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.LIST_POI_ICON_MY_PLACE.name(),
                    AAAMapsCategories.GAS,
                    R.drawable.list_poi_my_place_gas
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.LIST_POI_ICON_MY_PLACE.name(),
                    AAAMapsCategories.CHARGING_STATION,
                    R.drawable.list_poi_my_place_evcs
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.LIST_POI_ICON_MY_PLACE.name(),
                    AAAMapsCategories.AAA_OFFICES,
                    R.drawable.list_poi_my_place_aaa_office
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.LIST_POI_ICON_MY_PLACE.name(),
                    AAAMapsCategories.CAA_OFFICES,
                    R.drawable.list_poi_my_place_caa_office
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.LIST_POI_ICON_MY_PLACE.name(),
                    AAAMapsCategories.CAMPGROUNDS,
                    R.drawable.list_poi_my_place_camp
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.LIST_POI_ICON_MY_PLACE.name(),
                    AAAMapsCategories.HERTZ_CAR,
                    R.drawable.list_poi_my_place_hertz
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.LIST_POI_ICON_MY_PLACE.name(),
                    AAAMapsCategories.REST_AREA,
                    R.drawable.list_poi_my_place_rest_area
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.LIST_POI_ICON_MY_PLACE.name(),
                    AAAMapsCategories.MY_PLACE,
                    R.drawable.list_poi_my_place_my_place
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.LIST_POI_ICON_MY_PLACE.name(),
                    AAAMapsCategories.AAR,
                    R.drawable.list_poi_my_place_aar
            ));
            // Only this list family has a dedicated drawable of its own for KALPA_DISCOUNTS. The
            // other two list families both point to pin_kalpa_l.
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.LIST_POI_ICON_MY_PLACE.name(),
                    AAAMapsCategories.KALPA_DISCOUNTS,
                    R.drawable.list_poi_my_place_kalpa
            ));
            //endregion
            //region Map POI Icons
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON.name(),
                    AAAMapsCategories.AUTOMOTIVE,
                    R.drawable.pin_auto
            ));
            // In the MAP_POI_ICON family, drawable names have no _l suffix. Unlike the list
            // families, this family also registers the rest-area subtype categories.
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON.name(),
                    AAAMapsCategories.DINNING,
                    R.drawable.pin_rest
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON.name(),
                    AAAMapsCategories.ENTERTAIMENT,
                    R.drawable.pin_entertain
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON.name(),
                    AAAMapsCategories.LODGGING,
                    R.drawable.pin_lodg
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON.name(),
                    AAAMapsCategories.SERVICE,
                    R.drawable.pin_services
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON.name(),
                    AAAMapsCategories.HEALTH,
                    R.drawable.pin_health
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON.name(),
                    AAAMapsCategories.SHOPPING,
                    R.drawable.pin_shop
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON.name(),
                    AAAMapsCategories.TRAVEL,
                    R.drawable.pin_travel
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON.name(),
                    AAAMapsCategories.GAS,
                    R.drawable.pin_gas
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON.name(),
                    AAAMapsCategories.CHARGING_STATION,
                    R.drawable.pin_evcs
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON.name(),
                    AAAMapsCategories.AAA_OFFICES,
                    R.drawable.pin_aaa
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON.name(),
                    AAAMapsCategories.CAA_OFFICES,
                    R.drawable.pin_caa
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON.name(),
                    AAAMapsCategories.CAMPGROUNDS,
                    R.drawable.pin_camp
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON.name(),
                    AAAMapsCategories.HERTZ_CAR,
                    R.drawable.pin_hertz
            ));
            // REST_AREA and REST_AREA_FULL, on the next entry, register the same drawable, so both
            // categories draw identically on the map. Each remaining subtype has its own drawable.
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON.name(),
                    AAAMapsCategories.REST_AREA,
                    R.drawable.pin_restarea3325
            ));

            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON.name(),
                    AAAMapsCategories.REST_AREA_FULL,
                    R.drawable.pin_restarea3325
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON.name(),
                    AAAMapsCategories.REST_AREA_PRIMITIVE_FACILITIES,
                    R.drawable.pin_restarea3330
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON.name(),
                    AAAMapsCategories.REST_AREA_NO_FACILITIES,
                    R.drawable.pin_restarea3335
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON.name(),
                    AAAMapsCategories.REST_AREA_SERVICE_PLAZAS,
                    R.drawable.pin_restarea3338
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON.name(),
                    AAAMapsCategories.REST_AREA_WELCOME_CENTERS,
                    R.drawable.pin_restarea3415
            ));


            // ADDRESS, MY_PLACE and NATIONAL_PARKS all share pin_loc on the map. NATIONAL_PARKS
            // has entries only in the two map families that register it, never in the list or bar
            // families.
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON.name(),
                    AAAMapsCategories.ADDRESS,
                    R.drawable.pin_loc
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON.name(),
                    AAAMapsCategories.MY_PLACE,
                    R.drawable.pin_loc
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON.name(),
                    AAAMapsCategories.NATIONAL_PARKS,
                    R.drawable.pin_loc
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON.name(),
                    AAAMapsCategories.AAR,
                    R.drawable.pin_aar
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON.name(),
                    AAAMapsCategories.KALPA_DISCOUNTS,
                    R.drawable.pin_kalpa
            ));
            //endregion
            //region POI MAP MY_PLACE Icons
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON_MY_PLACE.name(),
                    AAAMapsCategories.AUTOMOTIVE,
                    R.drawable.map_poi_my_place_auto
            ));
            // The MAP_POI_ICON_MY_PLACE family uses map_poi_my_place_ drawables. Its rest-area
            // drawables carry the same numeric suffixes as the plain map family.
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON_MY_PLACE.name(),
                    AAAMapsCategories.DINNING,
                    R.drawable.map_poi_my_place_rest
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON_MY_PLACE.name(),
                    AAAMapsCategories.ENTERTAIMENT,
                    R.drawable.map_poi_my_place_entertaiment
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON_MY_PLACE.name(),
                    AAAMapsCategories.LODGGING,
                    R.drawable.map_poi_my_place_lodging
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON_MY_PLACE.name(),
                    AAAMapsCategories.SERVICE,
                    R.drawable.map_poi_my_place_services
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON_MY_PLACE.name(),
                    AAAMapsCategories.HEALTH,
                    R.drawable.map_poi_my_place_health
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON_MY_PLACE.name(),
                    AAAMapsCategories.SHOPPING,
                    R.drawable.map_poi_my_place_shopping
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON_MY_PLACE.name(),
                    AAAMapsCategories.TRAVEL,
                    R.drawable.map_poi_my_place_travel
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON_MY_PLACE.name(),
                    AAAMapsCategories.GAS,
                    R.drawable.map_poi_my_place_gas
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON_MY_PLACE.name(),
                    AAAMapsCategories.CHARGING_STATION,
                    R.drawable.map_poi_my_place_evcs
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON_MY_PLACE.name(),
                    AAAMapsCategories.AAA_OFFICES,
                    R.drawable.map_poi_my_place_aaa_office
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON_MY_PLACE.name(),
                    AAAMapsCategories.CAA_OFFICES,
                    R.drawable.map_poi_my_place_caa_office
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON_MY_PLACE.name(),
                    AAAMapsCategories.CAMPGROUNDS,
                    R.drawable.map_poi_my_place_camp
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON_MY_PLACE.name(),
                    AAAMapsCategories.HERTZ_CAR,
                    R.drawable.map_poi_my_place_hertz
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON_MY_PLACE.name(),
                    AAAMapsCategories.REST_AREA,
                    R.drawable.map_poi_my_place_rest_area_3325
            ));

            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON_MY_PLACE.name(),
                    AAAMapsCategories.REST_AREA_FULL,
                    R.drawable.map_poi_my_place_rest_area_3325
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON_MY_PLACE.name(),
                    AAAMapsCategories.REST_AREA_PRIMITIVE_FACILITIES,
                    R.drawable.map_poi_my_place_rest_area_3330
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON_MY_PLACE.name(),
                    AAAMapsCategories.REST_AREA_NO_FACILITIES,
                    R.drawable.map_poi_my_place_rest_area_3335
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON_MY_PLACE.name(),
                    AAAMapsCategories.REST_AREA_SERVICE_PLAZAS,
                    R.drawable.map_poi_my_place_rest_area_3338
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON_MY_PLACE.name(),
                    AAAMapsCategories.REST_AREA_WELCOME_CENTERS,
                    R.drawable.map_poi_my_place_rest_area_3415
            ));

            // In this family, ADDRESS and NATIONAL_PARKS fall back to the shared pin_myplace
            // drawable rather than a map_poi_my_place_ one.
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON_MY_PLACE.name(),
                    AAAMapsCategories.ADDRESS,
                    R.drawable.pin_myplace
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON_MY_PLACE.name(),
                    AAAMapsCategories.NATIONAL_PARKS,
                    R.drawable.pin_myplace
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON_MY_PLACE.name(),
                    AAAMapsCategories.AAR,
                    R.drawable.map_poi_my_place_aar
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON_MY_PLACE.name(),
                    AAAMapsCategories.KALPA_DISCOUNTS,
                    R.drawable.map_poi_my_place_kalpa
            ));
            //endregion
            //region MAP_POI_ICON_SAVING
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON_SAVING.name(),
                    AAAMapsCategories.AUTOMOTIVE,
                    R.drawable.map_poi_savings_auto
            ));
            // The family constant here is MAP_POI_ICON_SAVING, in the singular, while the list
            // counterpart is LIST_POI_ICON_SAVINGS. Lookups must use the exact constant name each
            // family was registered with.
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON_SAVING.name(),
                    AAAMapsCategories.DINNING,
                    R.drawable.map_poi_savings_rest
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON_SAVING.name(),
                    AAAMapsCategories.ENTERTAIMENT,
                    R.drawable.map_poi_savings_entertaiment
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON_SAVING.name(),
                    AAAMapsCategories.LODGGING,
                    R.drawable.map_poi_savings_lodging
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON_SAVING.name(),
                    AAAMapsCategories.SERVICE,
                    R.drawable.map_poi_savings_services
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON_SAVING.name(),
                    AAAMapsCategories.HEALTH,
                    R.drawable.map_poi_savings_health
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON_SAVING.name(),
                    AAAMapsCategories.SHOPPING,
                    R.drawable.map_poi_savings_shopping
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON_SAVING.name(),
                    AAAMapsCategories.TRAVEL,
                    R.drawable.map_poi_savings_travel
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON_SAVING.name(),
                    AAAMapsCategories.GAS,
                    R.drawable.map_poi_savings_gas
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON_SAVING.name(),
                    AAAMapsCategories.CHARGING_STATION,
                    R.drawable.map_poi_savings_evcs
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON_SAVING.name(),
                    AAAMapsCategories.AAA_OFFICES,
                    R.drawable.map_poi_savings_aaa_office
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON_SAVING.name(),
                    AAAMapsCategories.CAA_OFFICES,
                    R.drawable.map_poi_savings_caa_office
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON_SAVING.name(),
                    AAAMapsCategories.CAMPGROUNDS,
                    R.drawable.map_poi_savings_camp
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON_SAVING.name(),
                    AAAMapsCategories.HERTZ_CAR,
                    R.drawable.map_poi_savings_hertz
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON_SAVING.name(),
                    AAAMapsCategories.REST_AREA,
                    R.drawable.map_poi_savings_rest_area_3325
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON_SAVING.name(),
                    AAAMapsCategories.REST_AREA_FULL,
                    R.drawable.map_poi_savings_rest_area_3325
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON_SAVING.name(),
                    AAAMapsCategories.REST_AREA_PRIMITIVE_FACILITIES,
                    R.drawable.map_poi_savings_rest_area_3330
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON_SAVING.name(),
                    AAAMapsCategories.REST_AREA_NO_FACILITIES,
                    R.drawable.map_poi_savings_rest_area_3335
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON_SAVING.name(),
                    AAAMapsCategories.REST_AREA_SERVICE_PLAZAS,
                    R.drawable.map_poi_savings_rest_area_3338
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON_SAVING.name(),
                    AAAMapsCategories.REST_AREA_WELCOME_CENTERS,
                    R.drawable.map_poi_savings_rest_area_3415
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON_SAVING.name(),
                    AAAMapsCategories.AAR,
                    R.drawable.map_poi_savings_aar
            ));
            mapCategoriesRepo.addCategoryIcon(new CategoryIcon(
                    IconType.MAP_POI_ICON_SAVING.name(),
                    AAAMapsCategories.KALPA_DISCOUNTS,
                    R.drawable.pin_kalpa                  //TODO: For now use non-saving icons.
            ));
            //endregion
        }
        // Every call after the first skips the block above and returns the filled repository. The
        // icons are therefore registered only once for each instance of this context.
        return mapCategoriesRepo;
    }

    @Override
    public Context getApplicationContext() {
        return applicationContext;
    }

    /**
     * Delegates to getMarkerPoiItemsManager, so an unknown name throws here as well. The first
     * request for a known name also creates and caches its manager.
     */
    @Override
    public MarkerPoiItemsRepo getMarkerPoiItemsRepo(String canonicalName) {
        return getMarkerPoiItemsManager(canonicalName).getMarkerPoiItemsRepo();
    }

    @Override
    public Integer getClusterPoiColor() {
        return this.clusterPoiColor;
    }

    /**
     * Accepts null, and getClusterPoiColor then returns null again.
     */
    @Override
    public void setClusterPoiColor(Integer clusterPoiColor) {
        this.clusterPoiColor = clusterPoiColor;
    }

    /**
     * Looks up a marker manager in the cache, builds it on a miss, and stores it for later calls.
     * For example, the first call with "TravelGuideMapMarkerPoiItemsManager" builds and caches a
     * new manager, and each later call returns that same object.
     */
    @Override
    public MarkerPoiItemsManager getMarkerPoiItemsManager(String canonicalName) {
        MarkerPoiItemsManager markerPoiItemsManager = this.itemsPoiManagers.get(canonicalName);
        if (markerPoiItemsManager == null) {
            // The names compared are simple class names. A fully qualified name such as the one
            // from getCanonicalName matches none of the branches and leads to the exception below.
            if (BaseMapMarkerPoiItemsManager.class.getSimpleName().equals(canonicalName)) {
                // The base manager is built through its own getter. That way, both ways in share
                // the one instance cached under the same key.
                markerPoiItemsManager = getBaseMapMarkerPoiItemsManager();
            } else if (TravelGuideMapMarkerPoiItemsManager.class.getSimpleName().equals(canonicalName)) {
                markerPoiItemsManager = new TravelGuideMapMarkerPoiItemsManager(this);
            } else if (DriveTripsMapMarkerPoiItemsManager.class.getSimpleName().equals(canonicalName)) {
                markerPoiItemsManager = new DriveTripsMapMarkerPoiItemsManager(this);
            }

            if (markerPoiItemsManager == null) {
                // An unknown name or a null name leaves the manager null and throws an unchecked
                // exception. Nothing is cached in that case, so a retry with the same name throws
                // again.
                throw new RuntimeException("Manager does not exists");
            } else {
                // For the base manager, this stores the same object that
                // getBaseMapMarkerPoiItemsManager already put under this key, so the map is
                // unchanged.
                this.itemsPoiManagers.put(canonicalName, markerPoiItemsManager);
            }
        }
        return markerPoiItemsManager;
    }

    /**
     * Shares the cache slot that getMarkerPoiItemsManager uses for this class name. Within this
     * class only a BaseMapMarkerPoiItemsManager is ever stored there, so the cast holds. Any other
     * type put under this key through the protected map would throw ClassCastException here.
     */
    @Override
    public BaseMapMarkerPoiItemsManager getBaseMapMarkerPoiItemsManager() {
        String managerClassKey = BaseMapMarkerPoiItemsManager.class.getSimpleName();
        BaseMapMarkerPoiItemsManager baseMapMarkerPoiItemsManager = (BaseMapMarkerPoiItemsManager) this.itemsPoiManagers.get(managerClassKey);
        if (baseMapMarkerPoiItemsManager == null) {
            baseMapMarkerPoiItemsManager = new BaseMapMarkerPoiItemsManager(this);
            this.itemsPoiManagers.put(managerClassKey, baseMapMarkerPoiItemsManager);
        }
        return baseMapMarkerPoiItemsManager;
    }

    @Override
    public MarkerPoiItemsManager getMainMapMarkerPoiItemsManager() {
        return null;
    }

    /**
     * Opens the preferences file named after appId in private mode. Within one process Android
     * returns the same SharedPreferences object for a given name, so repeated calls share state.
     */
    @Override
    public SharedPreferences getSharedPreferences() {
        return applicationContext.getSharedPreferences(getAppId(), Context.MODE_PRIVATE);
    }

    /**
     * Reads the resources through getApplicationContext rather than the field directly, so a
     * subclass that overrides the context getter also changes where resources come from.
     */
    @Override
    public Resources getResources() {
        return getApplicationContext().getResources();
    }

    /**
     * Asks User for its instance with the stored context on every call. Whether the same User
     * object comes back each time is decided by User.getInstance.
     */
    @Override
    public User getUser() {
        return User.getInstance(getApplicationContext());
    }

    /**
     * Returns the same object as getMapCategoriesRepo. The first call through either getter fills
     * the icon table.
     */
    @Override
    public IMapCategoriesRepo getIMapCategoriesRepo() {
        return getMapCategoriesRepo();
    }

    /**
     * Builds the layers repository with this context the first time and returns the stored
     * instance afterwards.
     */
    @Override
    public MapLayersRepo getMapLayersRepo() {
        if (mapLayersRepo == null) {
            mapLayersRepo = new MapLayersRepo(this);
        }
        return mapLayersRepo;
    }

    /**
     * Returns the last map state.
     *
     * @return LastMapStateRepo
     */
    @Override
    public LastMapStateRepo getLastMapStateRepo() {
        // Created on first request with this context; later calls share the instance, so state
        // saved through it stays visible to every caller.
        if (lastMapStateRepo == null) {
            lastMapStateRepo = new LastMapStateRepo(this);
        }
        return lastMapStateRepo;
    }

    @Override
    public Object getLastMapStateRepoV2() {
        return null;
    }

    @Override
    public Object getMyLocationRepoV2() {
        return null;
    }

    /**
     * Returns the PreferenceRepo.
     *
     * @return PreferenceRepo
     */
    @Override
    public PreferenceRepo getPreferenceRepo() {
        // The preference repository is built with this context and may therefore read the
        // preferences file named after appId through it.
        if (preferencesRepo == null) {
            preferencesRepo = new PreferenceRepo(this);
        }
        return preferencesRepo;
    }

    /**
     * Returns current sort settings state.
     *
     * @return SortSettingsStateRepo
     */
    @Override
    public SortSettingsStateRepo getSortSettingsStateRepo() {
        // Built on demand; all list screens that ask for sort settings receive the same repository
        // and therefore the same state.
        if (sortSettingsStateRepo == null) {
            sortSettingsStateRepo = new SortSettingsStateRepo(this);
        }
        return sortSettingsStateRepo;
    }

    /**
     * Returns the RecentAddressesRepo.
     *
     * @return RecentAddressesRepo
     */
    @Override
    public RecentAddressesRepo getRecentAddressesRepo() {
        // Built on first use; later callers share its list of recent addresses.
        if (recentAddressesRepo == null) {
            recentAddressesRepo = new RecentAddressesRepo(this);
        }
        return recentAddressesRepo;
    }

    /**
     * Returns the RouteOptionsRepo.
     *
     * @return RouteOptionsRepo
     */
    @Override
    public RouteOptionsRepo getRouteOptionsRepo() {
        // Built on first use and shared afterwards, so route option changes made through it are
        // seen by every caller.
        if (routeOptionsRepo == null) {
            routeOptionsRepo = new RouteOptionsRepo(this);
        }
        return routeOptionsRepo;
    }

    @Override
    public Object getRouteOptionsRepoV2() {
        return null;
    }

    @Override
    public CurrentItineraryRouteRepo getCurrentItineraryRouteRepo() {
        // The constructor already calls this getter, so in practice the repository exists before
        // any other caller reaches it.
        if (currentItineraryRouteRepo == null) {
            currentItineraryRouteRepo = new CurrentItineraryRouteRepo(this);
        }
        return currentItineraryRouteRepo;
    }

    @Override
    public Object getCurrentItineraryRouteRepoV2() {
        return null;
    }

    /**
     * Returns the DriveTripRouteRepo.
     *
     * @return DriveTripRouteRepo
     */
    @Override
    public DriveTripRouteRepo getDriveTripRouteRepo() {
        // Built on first use with this context and shared by all later callers.
        if (driveTripRouteRepo == null) {
            driveTripRouteRepo = new DriveTripRouteRepo(this);
        }
        return driveTripRouteRepo;
    }

    @Override
    public Object getDriveTripRouteRepoV2() {
        return null;
    }

    @Override
    public CurrentItineraryRepo getCurrentItineraryRepo() {
        // Built on first use with this context and shared by all later callers.
        if (currentItineraryRepo == null) {
            currentItineraryRepo = new CurrentItineraryRepo(this);
        }
        return currentItineraryRepo;
    }

    @Override
    public Object getCurrentItineraryRepoV2() {
        return null;
    }

    @Override
    public DroppedPinRepo getDroppedPinRepo() {
        // Built on first use; every caller sees the same dropped-pin state.
        if (droppedPinRepo == null) {
            droppedPinRepo = new DroppedPinRepo(this);
        }
        return droppedPinRepo;
    }

    /**
     * Retrieves LayoutInflater.
     *
     * @return LayoutInflater
     */
    @Override
    public LayoutInflater getLayoutInflater() {
        // Fetched once from the application context and kept afterwards. Views inflated through it
        // use the application theme rather than an activity theme.
        if (this.layoutInflater == null) {
            this.layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        return layoutInflater;
    }

    /**
     * Returns cache for routing.
     *
     * @return FileManager
     */
    @Override
    public FileManager getRouteFileCache() {
        // Builds the route cache folder path from the external storage root, the package name and
        // the appId. For example, package p.q and app id demo give <storage
        // root>/Android/data/p.q/demo_Routes.
        Context context = getApplicationContext();
        // Permission only gates creation. If the cache was built earlier while permission was
        // granted, it is still returned after permission is withdrawn.
        if (PermissionsUtil.hasStoragePermissions(context)) {
            if (this.routeFileCache == null) {

                String path = Environment.getExternalStorageDirectory()
                        + "/Android/data/" + getApplicationContext().getPackageName()
                        + "/" + getAppId() + "_Routes";
                try {
                    this.routeFileCache = new FileManager(path);
                } catch (IOException e) {
                    // After this failure the field stays null and the method returns null. The
                    // next call with permission tries to build the cache again.
                    e.printStackTrace();
                }
            }
        }
        // Returns null when permission is missing and no cache was built before. Callers must
        // check the result before using it.
        return routeFileCache;
    }

    /**
     * Returns cache for itinerary.
     *
     * @return FileManager
     */
    @Override
    public FileManager getItineraryFileCache() {
        // Follows the same rules as getRouteFileCache: a permission check, one attempt per call
        // until one succeeds, and null on failure. Its folder ends in _Itinerary, so route and
        // itinerary files never share a directory.
        Context context = getApplicationContext();
        if (PermissionsUtil.hasStoragePermissions(context)) {
            if (this.itineraryFileCache == null) {

                String path = Environment.getExternalStorageDirectory()
                        + "/Android/data/" + getApplicationContext().getPackageName()
                        + "/" + getAppId() + "_Itinerary";
                try {
                    this.itineraryFileCache = new FileManager(path);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return itineraryFileCache;
    }

    /**
     * Gets the BusinessCardViewConfig.
     *
     * @return BusinessCardViewConfig
     */
    @Override
    public BusinessCardViewConfig getBusinessCardViewConfig() {
        // Uses the inner config class, so the config object holds a reference to this context for
        // its context lookups and tagging calls.
        if (businessCardViewConfig == null) {
            businessCardViewConfig = new AAABusinessCardViewConfig();
        }
        return businessCardViewConfig;
    }

    /**
     * Fixed at true for this implementation.
     */
    @Override
    public boolean getShowsMyPlacesAlways() {
        return true;
    }

    @Override
    public Inflater getInflater() {
        return null;
    }

    /**
     * Fixed at false for this implementation.
     */
    @Override
    public boolean dontShowMyPlaceBadge() {
        return false;
    }

    /**
     * Fixed at 13. Together with the floor of 9 below, this leaves a band of four zoom steps
     * between the two settings.
     */
    @Override
    public int getZoomCeilingForOnlyPois() {
        return 13;
    }

    /**
     * Fixed at 9. It is kept below the ceiling of 13 above.
     */
    @Override
    public int getZoomFloorForOnlyClusters() {
        return 9;
    }

    /**
     * Fixed at 100 for this implementation.
     */
    @Override
    public int getMaxAreaPoiCount() {
        return 100;
    }

    /**
     * Gets the class that should used to calculate whether,
     * POIs Icons or clusters should be show on map.
     */
    @Override
    public Class<?> getMapPoiManagerClass() {
        // Returns a class, not an instance, so the caller must create the manager itself.
        return MapPoiZoomBasedLevelManager.class;
    }

    /**
     * The getter and the setter lock on this instance. A read through them therefore sees the last
     * value written through the setter from any thread.
     */
    @Override
    public synchronized boolean getIsShowingClusters() {
        return isShowingClusters;
    }

    @Override
    public synchronized void setIsShowingClusters(boolean isShowingClusters) {
        this.isShowingClusters = isShowingClusters;
    }

    /**
     * This initializer runs before the constructor body even though it appears late in the file.
     * The field is package-private, so code in the same package that reads it directly skips the
     * lock used by the accessors.
     */
    boolean isShowingClusters = false;

    /**
     * Fixed at 10 miles, which is about 16.1 km if a caller needs metric units.
     */
    @Override
    public int getAddressSearchRadiusMiles() {
        return 10;
    }

    /**
     * This is an inner class, not a static nested one, so it can call getApplicationContext and
     * pass AAAMapsApplicationContextImpl.this to the tagging helper. It can only be created from
     * an existing context instance.
     */
    class AAABusinessCardViewConfig extends BusinessCardViewConfig {
        /**
         * Leaves the view untouched and never calls the listener. Callers should not wait on that
         * listener for a centered selection.
         */
        @Override
        public void animateCenteredSelectedMarker(ImageView markerImageView, Bitmap markerIconBitmap, Animator.AnimatorListener animationListener) {
            // do nothing
        }

        /**
         * Shrinks the marker to 80% and shifts it down, then swaps in the new bitmap and animates
         * it back to full size at its resting position. The listener is not attached to this
         * animation.
         */
        @Override
        public void animatePinSelectedMarker(ImageView markerImageView, Bitmap markerIconBitmap, Animator.AnimatorListener animationListener) {
            markerImageView.setScaleX(0.8f);
            markerImageView.setScaleY(0.8f);
            // This offset is 10 raw pixels. The pointer and card animations below convert 10 dp to
            // pixels instead.
            markerImageView.setTranslationY(10); //TODO: Use equation for these values hd->80dp, xhdpi->50dp, etc
            markerImageView.setImageBitmap(markerIconBitmap);
            // translationYBy(-10) starts from the 10 set above and ends at 0, while the scale goes
            // from 0.8 to 1. The animator's default duration applies, because none is set here.
            markerImageView.animate().translationYBy(-10).scaleX(1).scaleY(1).start();

        }

        /**
         * Uses the same steps and numbers as animatePinSelectedMarker. The marker starts at scale
         * 0.8 and is shifted down 10 px, then returns to scale 1 and offset 0, and the listener is
         * not used.
         */
        @Override
        public void animateClusterSelectedMarker(ImageView markerImageView, Bitmap markerIconBitmap, Animator.AnimatorListener animationListener) {
            markerImageView.setScaleX(0.8f);
            markerImageView.setScaleY(0.8f);
            markerImageView.setTranslationY(10); //TODO: Use equation for these values hd->80dp, xhdpi->50dp, etc
            markerImageView.setImageBitmap(markerIconBitmap);
            markerImageView.animate().translationYBy(-10).scaleX(1).scaleY(1).start();
        }

        /**
         * Fades the pointer in while it slides toward its resting place. The animation starts 100
         * ms after start() and lasts 200 ms, so it ends at 300 ms. The listener is attached to
         * this animation.
         */
        @Override
        public void animateSelectedPinPointer(View selectedPinIndicator, boolean isAbovePin, Animator.AnimatorListener animatorListener) {
            // Alpha is reset to 0 first, because alphaBy below adds to the current value. Starting
            // from 0, it ends at exactly 1.
            selectedPinIndicator.setAlpha(0);
            // The 10 dp offset is converted to pixels for the current screen, so the slide covers
            // the same physical distance at any density.
            float transYValue = UIUtils.convertDpToPixel(10, getApplicationContext()); //TODO: Use equation for these values hd->80dp, xhdpi->50dp, etc
            // Above the pin, the pointer starts shifted upward (a negative Y value) and slides
            // down. Below the pin, it starts shifted downward and slides up. Both cases end at a
            // translation of 0.
            if (isAbovePin) {
                selectedPinIndicator.setTranslationY(transYValue * -1);
                selectedPinIndicator.animate().alphaBy(1).translationY(0).setStartDelay(100).setDuration(200).setListener(animatorListener).start(); //TODO: Find out why the scale doesn't look right.
            } else {
                selectedPinIndicator.setTranslationY(transYValue);
                selectedPinIndicator.animate().alphaBy(1).translationY(0).setStartDelay(100).setDuration(200).setListener(animatorListener).start();
            }
        }


        /**
         * Uses the same fade and slide as animateSelectedPinPointer: alpha from 0 to 1, a 10 dp
         * offset back to 0, a 100 ms delay and a 200 ms duration. Here it is applied to the
         * business card view.
         */
        @Override
        public void animateSelectedBusinessCard(View selectedBusinessCard, boolean isAbovePin, Animator.AnimatorListener animatorListener) {
            selectedBusinessCard.setAlpha(0);
            float transYValue = UIUtils.convertDpToPixel(10, getApplicationContext()); //TODO: Use equation for these values hd->80dp, xhdpi->50dp, etc
            if (isAbovePin) {
                selectedBusinessCard.setTranslationY(transYValue * -1);
                selectedBusinessCard.animate().alphaBy(1).translationY(0).setStartDelay(100).setDuration(200).setListener(animatorListener).start(); //TODO: Find out why the scale doesn't look right.
            } else {
                selectedBusinessCard.setTranslationY(transYValue);
                selectedBusinessCard.animate().alphaBy(1).translationY(0).setStartDelay(100).setDuration(200).setListener(animatorListener).start();
            }
        }

        /**
         * Returns a fixed value for every item. On a screen 1920 px tall, for example, it gives
         * about 639 px.
         */
        @Override
        public float screenFlipFactor(MarkerPoiItem markerPoiItem) {
            return 0.333F; //Roughly 1/3 of the screen height
        }

        /**
         * The map card and the list card both inflate poi_list_item_row, so any change to that
         * layout affects both places.
         */
        @Override
        public Integer getPoiMapCardViewLayoutResId(MarkerPoiItem markerPoiItem) {
            return R.layout.poi_list_item_row;
        }

        /**
         * Returns the same layout as getPoiMapCardViewLayoutResId.
         */
        @Override
        public Integer getPoiListCardViewLayoutResId(MarkerPoiItem markerPoiItem) {
            return R.layout.poi_list_item_row;
        }

        /**
         * Performs no extra setup for list cards.
         */
        @Override
        public void onListCardViewHolderSetupComplete(PoiCardViewHolder poiCardViewHolder, MarkerPoiItem markerPoiItem) {
            // do nothing.
        }

        /**
         * Size in dp for a selected marker shown in the centered style.
         */
        @Override
        public float getCenteredSelectedSizeDp() {
            return 60;
        }

        /**
         * Size in dp for a selected pin. It is 10 dp larger than the centered size of 60.
         */
        @Override
        public float getPinSelectedSizeDp() {
            return 70;
        }

        @Override
        public Integer getSearchLocationMapCardViewLayoutResId() {
            return null;
        }

        /**
         * Logs a map-card click only when both the item and its POI are present. It passes the
         * outer context, the event name and false to the tagging helper.
         */
        @Override
        public void onMapCardViewHolderSetupComplete(PoiCardViewHolder poiCardViewHolder, MarkerPoiItem markerPoiItem) {
            //TODO: This should be a callout with this parameters.
            if(markerPoiItem != null && markerPoiItem.getPoi() != null) {
                TTPTagHelper.AAAMapsContextImplLogHelper(AAAMapsApplicationContextImpl.this, "logPoiMapClickAction", markerPoiItem.getPoi(), false);
            }
        }

        /**
         * Performs no setup for search-location cards.
         */
        @Override
        public void onSearchLocationMapCardViewHolderSetupComplete(SearchLocationCardViewHolder searchLocationViewHolder, GeocodedLocation geocodedLocation) {
            //TODO: Handle callout
        }

        /**
         * Reacts only to MORE_INFO. All other action keys are ignored.
         */
        @Override
        public void onMapBusinessCardAction(ViewActionKey viewActionKey, Object payload) {
            if (viewActionKey == ViewActionKey.MORE_INFO) {
                // A null payload fails this instanceof test, so a null payload or one of another
                // type logs nothing.
                if (payload instanceof MarkerPoiItem) {
                    MarkerPoiItem poiItem = (MarkerPoiItem) payload;
                    if(poiItem != null && poiItem.getPoi() != null) {
                        TTPTagHelper.AAAMapsContextImplLogHelper(AAAMapsApplicationContextImpl.this, "logMapCardMoreInfoAction", poiItem.getPoi(), false);
                    }
                }
            }
        }
    }
}
