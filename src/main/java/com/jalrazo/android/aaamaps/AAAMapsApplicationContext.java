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

/** The per-app context of the map module: its repositories, settings and icons. */
public interface AAAMapsApplicationContext {
    String getAppId();

    MapCategoriesRepo getMapCategoriesRepo();

    Context getApplicationContext();

    MarkerPoiItemsRepo getMarkerPoiItemsRepo(String canonicalName);

    Integer getClusterPoiColor();

    void setClusterPoiColor(Integer clusterPoiColor);

    MarkerPoiItemsManager getMarkerPoiItemsManager(String canonicalName);

    BaseMapMarkerPoiItemsManager getBaseMapMarkerPoiItemsManager();

    MarkerPoiItemsManager getMainMapMarkerPoiItemsManager();

    SharedPreferences getSharedPreferences();

    Resources getResources();

    User getUser();

    IMapCategoriesRepo getIMapCategoriesRepo();

    MapLayersRepo getMapLayersRepo();

    LastMapStateRepo getLastMapStateRepo();

    Object getLastMapStateRepoV2();

    Object getMyLocationRepoV2();

    PreferenceRepo getPreferenceRepo();

    SortSettingsStateRepo getSortSettingsStateRepo();

    RecentAddressesRepo getRecentAddressesRepo();

    RouteOptionsRepo getRouteOptionsRepo();

    Object getRouteOptionsRepoV2();

    CurrentItineraryRouteRepo getCurrentItineraryRouteRepo();

    Object getCurrentItineraryRouteRepoV2();

    DriveTripRouteRepo getDriveTripRouteRepo();

    Object getDriveTripRouteRepoV2();

    CurrentItineraryRepo getCurrentItineraryRepo();

    Object getCurrentItineraryRepoV2();

    DroppedPinRepo getDroppedPinRepo();

    LayoutInflater getLayoutInflater();

    FileManager getRouteFileCache();

    FileManager getItineraryFileCache();

    BusinessCardViewConfig getBusinessCardViewConfig();

    boolean getShowsMyPlacesAlways();

    Inflater getInflater();

    boolean dontShowMyPlaceBadge();

    int getZoomCeilingForOnlyPois();

    int getZoomFloorForOnlyClusters();

    int getMaxAreaPoiCount();

    Class<?> getMapPoiManagerClass();

    boolean getIsShowingClusters();

    void setIsShowingClusters(boolean isShowingClusters);

    int getAddressSearchRadiusMiles();
}
