/*
 * Builds analytics tags for screens of the maps app and hands them to AAATagSender, either as page
 * views or as link clicks on those pages. Every public page-view overload funnels into the
 * six-argument AAAMapsContextImplV2LogPageViewHelper. It switches on a page key and calls one
 * private builder per page with live set to true, so the builder sends the tag itself. Every
 * link-click overload funnels into the nine-argument AAAMapsContextImplV2LogHelperLinkClickAction.
 * It calls the same builders with live set to false, takes back the unsent tag, adds the action,
 * the event action and caller extras, and sends it once. Static state is shared by all calls: a
 * 500 ms suppression window armed by save and unsave actions, and a one-time cached check of
 * whether AAATag can be loaded.
 */
package com.jalrazo.android.aaamapsv2.taggingv2;

import android.content.Context;
import android.util.Log;

import com.jalrazo.android.aaamaps.model.poi.Poi;
import com.jalrazo.android.aaamapsv2.utilsv2.TimeUtilsV2;
import com.jalrazo.android.aaatagggingcommon.AAATagSender;
import com.jalrazo.android.aaatagggingcommon.models.AAATag;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Stateless apart from four static fields, so every method is static and every caller shares the
 * same suppression window and logging switch.
 */
public class TTPTagHelperV2 {

    /**
     * Tag vocabulary: these values are passed into the builder as sub category, page type and page
     * title, or compared against the action string. Changing a value changes what is reported for
     * every screen that uses it.
     */
    public final static String TTP_ALL_FUEL = "TTPAllFuel";
    public final static String TTP_SAVED_TRIP_ITINERARY = "TTPSavedTripItinerary";
    public final static String TTP_SAVED_TRIPS = "TTPSavedTrips";
    public final static String TTP_DRIVE_TRIP = "TTPDriveTrip";
    public final static String TTP_TRAVEL_GUIDE = "TTPTravelGuide";
    public final static String TTP_BIODIESEL = "TTPBiodiesel";
    public final static String TTP_E85 = "TTPE85";
    public final static String TTP_FUEL_FILTER = "TTPFuelFilter";
    public final static String TTP_PREMIUM = "TTPPremium";
    public final static String TTP_MID_GRADE = "TTPMidgrade";
    public final static String TTP_REGULAR = "TTPRegular";
    public final static String TTP_DIESEL = "TTPDiesel";
    public final static String TTP_START_TRIP = "TTPStartTrip";
    public final static String TTP_GAS = "TTPGas";
    public final static String TTP_SHARE_TRIP = "TTPShareTrip";
    public final static String TTP_CLEAR_TRIP = "TTPClearTrip";
    public final static String TTP_REMOVE = "TTPRemove";
    public final static String TTP_TURN_BY_TURN_SELECTION = "TTPTurnByTurnSelection";
    public final static String TTP_DELETE = "TTPDelete";
    public final static String TTP_MOVE_LOCATION = "TTPMoveLocation";
    public final static String TTP_OVERWRITE_TRIP = "TTPOverwriteTrip";
    public final static String TTP_ADD_LOCATION = "TTPAddLocation";
    public final static String TTP_SAVE_TRIP = "TTPSaveTrip";
    public final static String TTP_DOWNLOAD_TRIP_PDF = "TTPDownloadTripPDF";
    public final static String TTP_CAR_RENTAL = "TTPCarRental";
    public final static String TTP_SORT = "TTPSort";
    public final static String TTP_REVERSE_TRIP = "TTPReverseTrip";
    public final static String TTP_SAVED_TRIP = "TTPSavedTrip";
    public final static String TTP_HIDE_LIST = "TTPHideList";
    public final static String TTP_OFFICES = "TTPOffices";
    public final static String TTP_ATTRACTIONS = "TTPAttractions";
    public final static String TTP_EVENTS = "TTPEvents";
    public final static String TTP_SAVINGS = "TTPSavings";
    public final static String TTP_DIRECTIONS = "TTPDirections";
    public final static String TTP_DRIVE_TRIPS = "TTPDriveTrips";
    public final static String TTP_DRIVE_TRIPS_SEARCH = "TTPDriveTripsSearch";
    public final static String TTP_DRIVE_TRIP_MAP = "TTPDriveTripMap";
    public final static String TTP_DRIVE_TRIP_REGION = "TTPDriveTripRegion";
    public final static String TTP_DRIVE_TRIP_SEGMENT = "TTPDriveTripSegment";
    public final static String TTP_TRAVEL_GUIDES = "TTPTravelGuides";
    public final static String TTP_TRAVEL_GUIDES_SEARCH = "TTPTravelGuidesSearch";
    public final static String TTP_TRAVEL_GUIDE_FOR_KIDS = "TTPTravelGuideForKids";
    public final static String TTP_TRAVEL_GUIDE_ITINERARIES = "TTPTravelGuideItineraries";
    public final static String TTP_TRAVEL_GUIDE_MAP = "TTPTravelGuideMap";
    public final static String TTP_TRAVEL_GUIDE_MUST_DO = "TTPTravelGuideMustDo";
    public final static String TTP_TRAVEL_GUIDE_POI_LIST = "TTPTravelGuidePOIList";
    public final static String TTP_TRAVEL_GUIDE_POI_MAP = "TTPTravelGuidePOIMap";
    public final static String TTP_TRAVEL_GUIDE_REGION = "TTPTravelGuideRegion";
    public final static String TTP_POI_CATEGORIES = "TTPPOICategories";
    public final static String TTP_MAP_LAYERS = "TTPMapLayers";
    public final static String TTP_FUEL_OPTIONS = "TTPFuelOptions";
    public final static String TTP_ELECTRIC = "TTPElectric";
    public final static String TTP_POI_LIST = "TTPPOIList";
    public final static String TTP_DIRECTIONS_ITINERARY = "TTPDirectionsItinerary";
    public final static String TTP_TRIP_OPTIONS = "TTPTripOptions";
    public final static String TTP_TURN_BY_TURN = "TTPTurnByTurn";
    public final static String TTP_POI_CARD_VIDEO = "TTPPOICardVideo";
    public final static String TTP_POI_DIRECTIONS = "TTPPOIDirections";
    public final static String TTP_ADD_TO_ITINERARY = "TTPAddToItinerary";
    public final static String TTP_SAVE_POI = "TTPSavePOI";
    public final static String TTP_UNSAVE_POI = "TTPUnsavePOI";
    public final static String TTP_POI_LISTING_SWIPE = "TTPPOIListingSwipe";
    public final static String TTP_ENTRY = "TTPEntry";
    public final static String TTP_OPTIONS = "TTPOptions";
    public final static String TTP_POI_CARD = "TTPPOICard";
    public final static String TTP_BOOK_HOTEL = "TTPBookHotel";
    public final static String TTP_BOOK_RESTAURANT = "TTPBookRestaurant";
    public final static String TTP_BOOK_CAR_RENTAL = "TTPBookCarRental";
    public final static String TTP_POI_HYPERLINK = "TTPPOIHyperlink";
    public final static String TTP_UNITS_MILES = "TTPUnitsMiles";
    public final static String TTP_UNITS_KILOMETERS = "TTPUnitsKilometers";
    public final static String TTP_PROFILE = "TTPProfile";
    public final static String TTP_LOGIN_CANCEL = "TTPLoginCancel";
    public final static String TTP_LOGIN = "TTPLogin";
    public final static String TTP_LANGUAGE = "TTPLanguage";
    public final static String TTP_FRENCH = "TTPFrench";
    public final static String TTP_ENGLISH = "TTPEnglish";
    public final static String TTP_TURN_BY_SWIPE = "TTPTurnbySwipe";
    public final static String TTP_RESTAURANTS_NEAR_ME = "TTPRestaurantsNearMe";
    public final static String TTP_HOTELS_NEAR_ME = "TTPHotelsNearMe";
    public final static String TTP_AUTO_REPAIR = "TTPAutoRepair";
    public final static String TTP_FUEL = "TTPFuel";
    public final static String TTP_MAP = "TTPMap";
    public final static String TTP_TRAFFIC_ON = "TTPTrafficOn";
    public final static String TTP_TRAFFIC_OFF = "TTPTrafficOff";
    public final static String TTP_SETTINGS = "TTPSettings";
    public final static String TTP_SAVED_PLACES = "TTPSavedPlaces";
    public final static String TTP_HOTELS = "TTPHotels";
    public final static String TTP_RESTAURANTS = "TTPRestaurants";
    public final static String TTP_SATELLITE_ON = "TTPSatelliteOn";
    public final static String TTP_SATELLITE_OFF = "TTPSatelliteOff";
    public final static String TTP_AVOID_TOLLS_ON = "TTPAvoidToolsOn";
    public final static String TTP_AVOID_TOLLS_OFF = "TTPAvoidToolsOff";
    public final static String TTP_AVOID_FERRIES_ON = "TTPAvoidFerriesOn";
    public final static String TTP_AVOID_FERRIES_OFF = "TTPAvoidFerriesOff";
    public final static String TTP_AVOID_HIGHWAYS_ON = "TTPAvoidHighwaysOn";
    public final static String TTP_AVOID_HIGHWAYS_OFF = "TTPAvoidHighwaysOff";
    public final static String TTP_CAMPING = "TTPCamping";
    public final static String TTP_FERRY = "TTPFerry";
    public final static String TTP_SCENIC_BYWAY_ON = "TTPScenicBywayOn";
    public final static String TTP_SCENIC_BYWAY_OFF = "TTPScenicBywayOff";
    public final static String TTP_CONSTRUCTION_ON = "TTPConstructionOn";
    public final static String TTP_CONSTRUCTION_OFF = "TTPConstructionOff";
    public final static String TTP_CONTENT = "TTPContent";
    /**
     * TQS1 and CAMPAIGN_ID are used as keys in a tag's extra map, filled in by
     * addOnPanelViewParameters.
     */
    public final static String TQS1 = "tqs1";
    public final static String CAMPAIGN_ID = "campaignID";
    public static final String TTP_POI_DETAILS = "TTPPOIDetails";

    public static final String TTP_ADDRESS_SEARCH = "TTPAddressSearch";
    public static final String TTP_DROP_ADDRESS_MARKER = "TTPDropAddressMarker";
    public static final String TTP_CLEAR_ADDRESS_MARKER = "TTPClearAddressMarker";
    public static final String TTP_DISTANCE = "ttpdistance";
    public static final String TTP_DESTINATION = "ttpdestination";

    public static final String TTP_POI_MARKER = "TTPPOIMarker";
    public static final String TTP_COMPLETE_ROUTE = "TTPCompleteRoute";
    public static final String TTP_ROUTE_TO_HERE = "TTPRouteToHere";
    public static final String TTP_NAVIGATE_TO_HERE = "TTPNavigateToHere";
    public static final String TTP_CONSTRUCTION_INFO = "TTPConstructionInfo";
    public static final String TTP_SCENIC_BYWAY_INFO = "TTPScenicBywayInfo";
    public static final String TTP_CURRENT_LOCATION = "TTPCurrentLocations";


    public static final String TTP_POI_SORT = "TTPPOISort";
    public static final String TTP_SORT_BY_DISTANCE = "TTPSortByDistance";
    public static final String TTP_SORT_BY_NAME = "TTPSortByName";
    public static final String TTP_SORT_BY_PRICE = "TTPSortByPrice";

    public static final String TTP_TRAVEL_MODE_BIKE = "TTPTravelModeBike";
    public static final String TTP_TRAVEL_MODE_DRIVE = "TTPTravelModeDrive";
    public static final String TTP_TRAVEL_MODE_WALK = "TTPTravelModeWalk";


    public static final String TTP_CHANGE_TRAVEL_DATE = "TTPChangeTravelDate";

    /**
     * Page keys: the pageName argument of both dispatchers is matched against these exact strings.
     * A name that matches no case builds and sends nothing. The constant names and values differ
     * in places, so callers must pass the constant, not a hand-written string.
     */
    public static final String LOG_TTP_DRIVE_TRIPS_REGIONS_PAGE_VIEW = "logTTPDriveTripsRegionsPageView";
    public static final String LOG_TTP_DRIVE_TRIPS_SEARCH_PAGE_VIEW = "logTTPDriveTripsSearchPageView";
    public static final String LOG_TTP_DRIVE_TRIPS_LIST_PAGE_VIEW = "logTTPDriveTripsListPageView";
    public static final String LOG_TTP_DRIVE_TRIPS_OVERVIEW_PAGE_VIEW = "logTTPDriveTripsOverViewPageView";
    public static final String LOG_TTP_DRIVE_TRIPS_SEGMENT_PAGE_VIEW = "logTTPDriveTripsSegmentPageView";
    public static final String LOG_TTP_DRIVE_TRIP_MAP_PAGE_VIEW = "logTTPDriveTripMapPageViewPageView";
    public static final String LOG_TTP_ENTRY_PAGE_VIEW = "logTTPEntryPageView";
    public static final String LOG_TTP_SETTINGS_PAGE_VIEW = "logTTPSettingsPageView";
    public static final String LOG_TTP_LANGUAGE_PAGE_VIEW = "logTTPLanguagePageView";
    public static final String LOG_TTP_TRAVEL_GUIDES_REGIONS_PAGE_VIEW = "logTTPTravelGuidesRegionsPageView";
    public static final String LOG_TTP_TRAVEL_GUIDES_SEARCH_PAGE_VIEW = "logTTPTravelGuidesSearchPageView";
    public static final String LOG_TTP_TRAVEL_GUIDES_MAP_PAGE_VIEW = "logTravelGuidesMapPageView";
    public static final String LOG_TTP_TRAVEL_GUIDES_OVERVIEW_PAGE_VIEW = "logTTPTravelGuidesOverviewPageView";
    public static final String LOG_TTP_TRAVEL_GUIDES_LIST_PAGE_VIEW = "logTTPTravelGuidesListPageView";
    /**
     * Only the link-click dispatcher has a case for this key, so passing it to the page-view
     * helper sends nothing.
     */
    public static final String LOG_TTP_TRAVEL_GUIDES_OVERVIEW_LIST_PAGE_VIEW = "logTTPTravelGuidesOverviewListPageView";
    public static final String LOG_TTP_MAP_PAGE_VIEW = "logTTPMapPageView";
    public static final String LOG_TTP_POI_LIST_PAGE_VIEW = "logTTPPoiListPageView";
    public static final String LOG_TTP_POI_CATEGORIES_PAGE_VIEW = "logTTPCategoriesPageView";
    public static final String LOG_TTP_MAP_LAYERS_PAGE_VIEW = "logTTPMapLayersPageView";
    public static final String LOG_TTP_FUEL_OPTIONS_PAGE_VIEW = "logTTPFuelOptionsPageView";
    public static final String LOG_TTP_DIRECTIONS_ITINERARY_PAGE_VIEW = "logTTPDirectionsItineraryPageView";
    public static final String LOG_TTP_TRIP_OPTIONS_PAGE_VIEW = "logTTPTripOptionsPageView";
    public static final String LOG_TTP_TURN_BY_TURN_PAGE_VIEW = "logTTPTurnByTurnPageView";
    public static final String LOG_TTP_SAVED_PLACES_PAGE_VIEW = "logTTPSavedPlacesPageView";
    public static final String LOG_TTP_SAVED_TRIPS_PAGE_VIEW = "logTTPSavedTripsPageView";
    public static final String LOG_TTP_SAVED_TRIP_DIRECTIONS_ITINERARY_PAGE_VIEW = "logTTPSavedTripDirectionsItineraryPageView";
    public static final String LOG_TTP_POI_DETAILS_PAGE_VIEW = "logTTPPoiDetailsPageView";

    /**
     * Value stored as the event action on tags sent through the link-click path when isLinkClick
     * is true.
     */
    public final static String LINKCLICK = "LINKCLICK";
    /**
     * Set together with suppressTimeStamp after a save or unsave action. While set, link clicks
     * that arrive within 500 ms of that timestamp are dropped. The first click after the window
     * clears both fields.
     */
    private static boolean suppressNextClicks = false;
    private static Date suppressTimeStamp = null;
    /**
     * canLog caches the result of the AAATag probe in canLog(). needsTested makes that probe run
     * only on the first call.
     */
    private static boolean canLog = true;
    private static boolean needsTested = true;

    /**
     * Page view with no sub category, page type or panel data: all four are passed on as null.
     */
    public static void AAAMapsContextImplV2LogPageViewHelper(Context context, String pageName){
        AAAMapsContextImplV2LogPageViewHelper(context,pageName,null,null,null,null);
    }
    /**
     * Page view carrying panel data; pageType is passed as null, which only matters for the POI
     * list page.
     */
    public static void AAAMapsContextImplV2LogPageViewHelper(Context context, String pageName,String subCategory,String panelId, String panelName){
        AAAMapsContextImplV2LogPageViewHelper(context,pageName,subCategory,null,panelId,panelName);
    }
    /**
     * Page view for pages keyed by a caller-supplied page type. Only the POI list case reads
     * pageType.
     */
    public static void AAAMapsContextImplV2LogPageViewHelper(Context context, String pageName,String pageType){
        AAAMapsContextImplV2LogPageViewHelper(context,pageName,null,pageType,null,null);
    }
    /**
     * Main page-view dispatcher. A null context, or a failed canLog() probe, skips everything
     * silently. Each case passes live=true, so the private builder sends its own tag and the
     * returned tag is ignored here. Page views do not look at or touch the link-click suppression
     * window.
     */
    public static void AAAMapsContextImplV2LogPageViewHelper(Context context, String pageName,String subCategory,String pageType,String panelId, String panelName){
        if(context!=null && canLog()){
            // A Java switch on a String throws NullPointerException for a null pageName. A name
            // matching no case falls through and nothing is sent.
            switch (pageName){
                case LOG_TTP_ENTRY_PAGE_VIEW:
                    logTTPEntryPageView(context,true);
                    break;
                case LOG_TTP_SETTINGS_PAGE_VIEW:
                    logTTPSettingsPageView(context,true);
                    break;
                case LOG_TTP_LANGUAGE_PAGE_VIEW:
                    logTTPLanguagePageView(context,true);
                    break;
                case LOG_TTP_DRIVE_TRIPS_REGIONS_PAGE_VIEW:
                    // Example: LOG_TTP_DRIVE_TRIPS_REGIONS_PAGE_VIEW sends sub category
                    // TTPDriveTrips with page type and title TTPDriveTripsRegions.
                    logTTPDriveTripsPageRegionsPageView(context,true);
                    break;
                case LOG_TTP_DRIVE_TRIPS_SEARCH_PAGE_VIEW:
                    logTTPDriveTripsSearchPageView(context,true);
                    break;
                case LOG_TTP_DRIVE_TRIPS_LIST_PAGE_VIEW:
                    logTTPDriveTripsListPageView(context,true);
                    break;
                case LOG_TTP_DRIVE_TRIPS_OVERVIEW_PAGE_VIEW:
                    logTTPDriveTripsOverViewPageView(context,true,panelId,panelName);
                    break;
                case LOG_TTP_DRIVE_TRIPS_SEGMENT_PAGE_VIEW:
                    logTTPDriveTripsSegmentPageView(context,true,panelId,panelName);
                    break;
                case LOG_TTP_DRIVE_TRIP_MAP_PAGE_VIEW:
                    logTTPDriveTripsMapPageView(context,true,panelId,panelName);
                    break;
                case LOG_TTP_TRAVEL_GUIDES_REGIONS_PAGE_VIEW:
                    logTTPTravelGuidesRegionsPageView(context,true);
                    break;
                case LOG_TTP_TRAVEL_GUIDES_LIST_PAGE_VIEW:
                    logTTPTravelGuidesListPageView(context,true);
                    break;
                case LOG_TTP_TRAVEL_GUIDES_OVERVIEW_PAGE_VIEW:
                    logTTPTravelGuidesOverviewPageView(context,true,panelId,panelName);
                    break;
                case LOG_TTP_TRAVEL_GUIDES_MAP_PAGE_VIEW:
                    logTTPTravelGuidesMapPageView(context,true,panelId,panelName);
                    break;
                case LOG_TTP_TRAVEL_GUIDES_SEARCH_PAGE_VIEW:
                    logTTPTravelGuidesSearchPageView(context,true);
                    break;
                case LOG_TTP_MAP_PAGE_VIEW:
                    logTTPMapPageView(context,true);
                    break;
                case LOG_TTP_POI_CATEGORIES_PAGE_VIEW:
                    logTTPPOICategoriesPageView(context,true);
                    break;
                case LOG_TTP_MAP_LAYERS_PAGE_VIEW:
                    logTTPMapLayersPageView(context,true);
                    break;
                case LOG_TTP_FUEL_OPTIONS_PAGE_VIEW:
                    logTTPFuelOptionsPageView(context,true);
                    break;
                case LOG_TTP_POI_LIST_PAGE_VIEW:
                    // pageType is the only thing that tells apart the different POI list screens.
                    // It becomes both page type and title.
                    logTTPPoiListPageView(context, pageType,true);
                    break;
                case LOG_TTP_DIRECTIONS_ITINERARY_PAGE_VIEW:
                    logTTPDirectionsItineraryPageView(context,true);
                    break;
                case LOG_TTP_TRIP_OPTIONS_PAGE_VIEW:
                    logTTPTripOptionsPageView(context,true);
                    break;
                case LOG_TTP_TURN_BY_TURN_PAGE_VIEW:
                    logTTPTurnByTurnPageView(context,true);
                    break;
                case LOG_TTP_SAVED_PLACES_PAGE_VIEW:
                    logTTPSavedPlacesPageView(context, true);
                    break;
                case LOG_TTP_SAVED_TRIPS_PAGE_VIEW:
                    logTTPSavedTripsPageView(context, true);
                    break;
                case LOG_TTP_SAVED_TRIP_DIRECTIONS_ITINERARY_PAGE_VIEW:
                    logTTPSavedTripsDirectionsItineraryPageView(context, true);
                    break;
                case LOG_TTP_POI_DETAILS_PAGE_VIEW:
                    // subCategory comes from the caller here, unlike every other page, where the
                    // builder fixes it.
                    logTTPPoiDetailsPageView(context,true,subCategory,panelId,panelName);
                    break;
            }
        }
    }

    /**
     * Click with only an action: sub category, page type, panel data and extras are null, and the
     * event action is set to LINKCLICK.
     */
    public static void AAAMapsContextImplV2LogHelperLinkClickAction(Context context, String pageName, String action){
        AAAMapsContextImplV2LogHelperLinkClickAction(context,pageName,null,null,action,null,null,null);
    }
    /**
     * Click whose caller-built extras are merged into the tag, for example the map from
     * getPoiExtras.
     */
    public static void AAAMapsContextImplV2LogHelperLinkClickAction(Context context, String pageName, String action, Map<String, String> extraTags){
        AAAMapsContextImplV2LogHelperLinkClickAction(context,pageName,null,null,action,null,null,extraTags);
    }
    /**
     * Click on a page whose page type is caller-supplied, such as the POI list.
     */
    public static void AAAMapsContextImplV2LogHelperLinkClickAction(Context context, String pageName, String pageType,String action, Map<String, String> extraTags){
        AAAMapsContextImplV2LogHelperLinkClickAction(context,pageName,null,pageType,action,null,null,extraTags);
    }
    /**
     * Same as the eight-argument form with subCategory null. It is named with a trailing 1 but
     * routes to the same dispatcher.
     */
    public static void AAAMapsContextImplV2LogHelperLinkClickAction1(Context context, String pageName, String pageType,String action, String panelId, String panelName,Map<String, String> extraTags){
        AAAMapsContextImplV2LogHelperLinkClickAction(context,pageName,null,pageType,action,panelId,panelName,extraTags);
    }

    /**
     * Click carrying panel data without extras; panelId and panelName reach only the builders that
     * take them.
     */
    public static void AAAMapsContextImplV2LogHelperLinkClickAction1(Context context, String pageName,String action, String panelId, String panelName){
        AAAMapsContextImplV2LogHelperLinkClickAction(context,pageName,null,null,action,panelId,panelName,null);
    }

    /**
     * Panel data plus extras; subCategory and pageType are null.
     */
    public static void AAAMapsContextImplV2LogHelperLinkClickAction1(Context context, String pageName,String action, String panelId, String panelName,Map<String, String> extraTags){
        AAAMapsContextImplV2LogHelperLinkClickAction(context,pageName,null,null,action,panelId,panelName,extraTags);
    }

    /**
     * Defaults isLinkClick to true, so every overload above marks its tag with the LINKCLICK event
     * action.
     */
    public static void AAAMapsContextImplV2LogHelperLinkClickAction(Context context, String pageName, String subCategory, String pageType,String action, String panelId, String panelName,Map<String, String> extraTags){
        AAAMapsContextImplV2LogHelperLinkClickAction(context, pageName, subCategory,  pageType, action,
         panelId,  panelName, extraTags,true);
    }

    /**
     * Main click dispatcher. It reuses the page-view builders with live=false to get an unsent tag
     * that describes the page. It decorates that tag and sends it exactly once. The order matters:
     * the suppression check runs before anything is built, and the window is armed only after
     * sending. As a result, the save or unsave click that arms the window is itself sent.
     */
    public static void AAAMapsContextImplV2LogHelperLinkClickAction(Context context, String pageName, String subCategory, String pageType,String action, String panelId, String panelName,Map<String, String> extraTags, boolean isLinkClick){
        if(context != null && canLog()){
            // Example: a save at time 0 arms the window. A click 300 ms later returns here without
            // sending and without refreshing the timestamp, so the window still ends at 500 ms. A
            // click at 800 ms clears both fields and is sent normally.
            if(suppressNextClicks && suppressTimeStamp != null){
                long diff = TimeUtilsV2.getTimeDiffFromNowMilliseconds(suppressTimeStamp);
                // The boundary is inclusive: a difference of exactly 500 is still suppressed.
                if(diff <= 500){
                    return;
                } else {
                    suppressNextClicks = false;
                    suppressTimeStamp = null;
                }
            }
            // Stays null when pageName matches no case. Then nothing is sent, but a save or unsave
            // action below still arms suppression.
            AAATag ttpTag = null;
            switch (pageName){
                case LOG_TTP_ENTRY_PAGE_VIEW:
                    ttpTag = logTTPEntryPageView(context,false);
                    break;
                case LOG_TTP_SETTINGS_PAGE_VIEW:
                    ttpTag = logTTPSettingsPageView(context,false);
                    break;
                case LOG_TTP_LANGUAGE_PAGE_VIEW:
                    ttpTag = logTTPLanguagePageView(context,false);
                    break;
                case LOG_TTP_DRIVE_TRIPS_REGIONS_PAGE_VIEW:
                    ttpTag = logTTPDriveTripsPageRegionsPageView(context,false);
                    break;
                case LOG_TTP_DRIVE_TRIPS_SEARCH_PAGE_VIEW:
                    ttpTag = logTTPDriveTripsSearchPageView(context,false);
                    break;
                case LOG_TTP_DRIVE_TRIPS_LIST_PAGE_VIEW:
                    ttpTag = logTTPDriveTripsListPageView(context,false);
                    break;
                case LOG_TTP_DRIVE_TRIPS_OVERVIEW_PAGE_VIEW:
                    ttpTag = logTTPDriveTripsOverViewPageView(context,false,panelId,panelName);
                    break;
                case LOG_TTP_DRIVE_TRIPS_SEGMENT_PAGE_VIEW:
                    ttpTag = logTTPDriveTripsSegmentPageView(context,false,panelId,panelName);
                    break;
                case LOG_TTP_DRIVE_TRIP_MAP_PAGE_VIEW:
                    ttpTag = logTTPDriveTripsMapPageView(context,false,panelId,panelName);
                    break;
                case LOG_TTP_TRAVEL_GUIDES_REGIONS_PAGE_VIEW:
                    ttpTag = logTTPTravelGuidesRegionsPageView(context,false);
                    break;
                case LOG_TTP_TRAVEL_GUIDES_LIST_PAGE_VIEW:
                    ttpTag = logTTPTravelGuidesListPageView(context,false);
                    break;
                case LOG_TTP_TRAVEL_GUIDES_OVERVIEW_PAGE_VIEW:
                    ttpTag = logTTPTravelGuidesOverviewPageView(context,false,panelId,panelName);
                    break;
                case LOG_TTP_TRAVEL_GUIDES_MAP_PAGE_VIEW:
                    ttpTag = logTTPTravelGuidesMapPageView(context,false,panelId,panelName);
                    break;
                case LOG_TTP_TRAVEL_GUIDES_OVERVIEW_LIST_PAGE_VIEW:
                    // Reachable only from the click path, because the page-view switch has no case
                    // for this key.
                    ttpTag = logTTPTravelGuidesOverviewListPageView(context,false,panelId,panelName);
                    break;
                case LOG_TTP_TRAVEL_GUIDES_SEARCH_PAGE_VIEW:
                    ttpTag = logTTPTravelGuidesSearchPageView(context,false);
                    break;
                case LOG_TTP_MAP_PAGE_VIEW:
                    ttpTag = logTTPMapPageView(context,false);
                    break;
                case LOG_TTP_POI_CATEGORIES_PAGE_VIEW:
                    ttpTag = logTTPPOICategoriesPageView(context,false);
                    break;
                case LOG_TTP_MAP_LAYERS_PAGE_VIEW:
                    ttpTag = logTTPMapLayersPageView(context,false);
                    break;
                case LOG_TTP_FUEL_OPTIONS_PAGE_VIEW:
                    ttpTag = logTTPFuelOptionsPageView(context,false);
                    break;
                case LOG_TTP_POI_LIST_PAGE_VIEW:
                    // pageType from the caller becomes both page type and title of the clicked
                    // page.
                    ttpTag = logTTPPoiListPageView(context,pageType,false);
                    break;
                case LOG_TTP_DIRECTIONS_ITINERARY_PAGE_VIEW:
                    ttpTag = logTTPDirectionsItineraryPageView(context,false);
                    break;
                case LOG_TTP_TRIP_OPTIONS_PAGE_VIEW:
                    ttpTag = logTTPTripOptionsPageView(context,false);
                    break;
                case LOG_TTP_TURN_BY_TURN_PAGE_VIEW:
                    ttpTag = logTTPTurnByTurnPageView(context,false);
                    break;
                case LOG_TTP_SAVED_PLACES_PAGE_VIEW:
                    ttpTag = logTTPSavedPlacesPageView(context,false);
                    break;
                case LOG_TTP_SAVED_TRIPS_PAGE_VIEW:
                    ttpTag = logTTPSavedTripsPageView(context,false);
                    break;
                case LOG_TTP_SAVED_TRIP_DIRECTIONS_ITINERARY_PAGE_VIEW:
                    ttpTag = logTTPSavedTripsDirectionsItineraryPageView(context,false);
                    break;
                case LOG_TTP_POI_DETAILS_PAGE_VIEW:
                    ttpTag = logTTPPoiDetailsPageView(context,false,subCategory,panelId,panelName);
                    break;
            }
            // The builders were called with live=false, so this is the only place the click tag is
            // sent. Sending happens after the action and extras are set, so the sent tag carries
            // them.
            if(ttpTag != null){
                ttpTag.setAction(action);
                if(isLinkClick){
                    // With isLinkClick false, the event action is left as the builder produced it.
                    ttpTag.setEventAction(LINKCLICK);
                }
                // putAll runs after the builder has stored panelId and panelName. A caller map
                // with those same keys therefore overwrites the builder's values.
                if(extraTags != null){
                    ttpTag.getExtraTags().putAll(extraTags);
                }
                AAATagSender.getInstance(context).sendAAATag(ttpTag);
            }
            // Constant-first equals keeps a null action from throwing. The action is checked even
            // when no tag was built for the page.
            if(TTP_UNSAVE_POI.equals(action) || TTP_SAVE_POI.equals(action)){
                suppressNextClicks = true;
                suppressTimeStamp = new Date();
            }
        }
    }

    /**
     * The only builder that adds the panel-view parameters. Every other page tag goes out with
     * just the builder's fields and any panel entries.
     */
    private static AAATag logTTPEntryPageView(Context context, boolean live){
        AAATag ttpTag = (new TTPTagBuilderV2(context))
                .subCategory(TTP_ENTRY)
                .pageType(TTP_ENTRY).pageTitle(TTP_ENTRY).build();
        // Runs for both paths, so entry page views and entry link clicks both get a campaign ID.
        // Only live page views also get the tqs1 entry.
        ttpTag = addOnPanelViewParameters(ttpTag,live);
        if(live){
            AAATagSender.getInstance(context).sendAAATag(ttpTag);
        }
        return ttpTag;
    }

    /**
     * Settings is filed under the entry sub category, with its own page type and title.
     */
    private static AAATag logTTPSettingsPageView(Context context, boolean live){
        AAATag ttpTag = (new TTPTagBuilderV2(context))
                .subCategory(TTP_ENTRY)
                .pageType(TTP_SETTINGS).pageTitle(TTP_SETTINGS).build();
        if(live){
            AAATagSender.getInstance(context).sendAAATag(ttpTag);
        }
        return ttpTag;
    }

    /**
     * Language is also filed under the entry sub category.
     */
    private static AAATag logTTPLanguagePageView(Context context, boolean live){
        AAATag ttpTag = (new TTPTagBuilderV2(context))
                .subCategory(TTP_ENTRY)
                .pageType(TTP_LANGUAGE).pageTitle(TTP_LANGUAGE).build();
        if(live){
            AAATagSender.getInstance(context).sendAAATag(ttpTag);
        }
        return ttpTag;
    }

    /**
     * Page type and title are built by concatenation: "TTPDriveTrips" + "Regions" gives
     * "TTPDriveTripsRegions".
     */
    private static AAATag logTTPDriveTripsPageRegionsPageView(Context context, boolean live){
        AAATag ttpTag = (new TTPTagBuilderV2(context))
                .subCategory(TTP_DRIVE_TRIPS)
                .pageType(TTP_DRIVE_TRIPS+"Regions").pageTitle(TTP_DRIVE_TRIPS+"Regions").build();
        if(live){
            AAATagSender.getInstance(context).sendAAATag(ttpTag);
        }
        return ttpTag;
    }

    private static AAATag logTTPDriveTripsSearchPageView(Context context, boolean live){
        AAATag ttpTag = (new TTPTagBuilderV2(context))
                .subCategory(TTP_DRIVE_TRIPS)
                .pageType(TTP_DRIVE_TRIPS_SEARCH).pageTitle(TTP_DRIVE_TRIPS_SEARCH).build();
        if(live){
            AAATagSender.getInstance(context).sendAAATag(ttpTag);
        }
        return ttpTag;
    }

    /**
     * Public, unlike its sibling builders, so other classes can build or send this tag directly.
     * It still does not check canLog() or context, which the dispatchers do.
     */
    public static AAATag logTTPDriveTripsListPageView(Context context, boolean live){
        AAATag ttpTag = (new TTPTagBuilderV2(context))
                .subCategory(TTP_DRIVE_TRIPS)
                .pageType(TTP_DRIVE_TRIPS+"List").pageTitle(TTP_DRIVE_TRIPS+"List").build();
        if(live){
            AAATagSender.getInstance(context).sendAAATag(ttpTag);
        }
        return ttpTag;
    }

    /**
     * Sub category uses the plural constant, while page type uses the singular one: "TTPDriveTrip"
     * + "Overview" gives "TTPDriveTripOverview".
     */
    private static AAATag logTTPDriveTripsOverViewPageView(Context context, boolean live, String panelId, String panelName){
        AAATag ttpTag = (new TTPTagBuilderV2(context))
                .subCategory(TTP_DRIVE_TRIPS)
                .pageType(TTP_DRIVE_TRIP+"Overview").pageTitle(TTP_DRIVE_TRIP+"Overview").build();
        // Both panel entries are stored without a null check, so overloads that pass no panel data
        // still write these two keys. The POI details builder, by contrast, skips null values.
        ttpTag.getExtraTags().put("panelId", panelId);
        ttpTag.getExtraTags().put("panelName",panelName);

        if(live){
            AAATagSender.getInstance(context).sendAAATag(ttpTag);
        }
        return ttpTag;
    }

    /**
     * Page type and title become "TTPDriveTripSegment".
     */
    private static AAATag logTTPDriveTripsSegmentPageView(Context context, boolean live, String panelId, String panelName){
        AAATag ttpTag = (new TTPTagBuilderV2(context))
                .subCategory(TTP_DRIVE_TRIPS)
                .pageType(TTP_DRIVE_TRIP+"Segment").pageTitle(TTP_DRIVE_TRIP+"Segment").build();
        ttpTag.getExtraTags().put("panelId", panelId);
        ttpTag.getExtraTags().put("panelName",panelName);

        if(live){
            AAATagSender.getInstance(context).sendAAATag(ttpTag);
        }
        return ttpTag;
    }

    /**
     * Page type and title become "TTPDriveTripMap"; panel entries are stored without a null check.
     */
    private static AAATag logTTPDriveTripsMapPageView(Context context, boolean live, String panelId, String panelName){
        AAATag ttpTag = (new TTPTagBuilderV2(context))
                .subCategory(TTP_DRIVE_TRIPS)
                .pageType(TTP_DRIVE_TRIP+"Map").pageTitle(TTP_DRIVE_TRIP+"Map").build();
        ttpTag.getExtraTags().put("panelId", panelId);
        ttpTag.getExtraTags().put("panelName",panelName);

        if(live){
            AAATagSender.getInstance(context).sendAAATag(ttpTag);
        }
        return ttpTag;
    }

    /**
     * Page type and title become "TTPTravelGuidesRegions".
     */
    private static AAATag logTTPTravelGuidesRegionsPageView(Context context, boolean live){
        AAATag ttpTag = (new TTPTagBuilderV2(context))
                .subCategory(TTP_TRAVEL_GUIDES)
                .pageType(TTP_TRAVEL_GUIDES+"Regions").pageTitle(TTP_TRAVEL_GUIDES+"Regions").build();
        if(live){
            AAATagSender.getInstance(context).sendAAATag(ttpTag);
        }
        return ttpTag;
    }

    /**
     * Page type and title become "TTPTravelGuidesList".
     */
    private static AAATag logTTPTravelGuidesListPageView(Context context, boolean live){
        AAATag ttpTag = (new TTPTagBuilderV2(context))
                .subCategory(TTP_TRAVEL_GUIDES)
                .pageType(TTP_TRAVEL_GUIDES+"List").pageTitle(TTP_TRAVEL_GUIDES+"List").build();
        if(live){
            AAATagSender.getInstance(context).sendAAATag(ttpTag);
        }
        return ttpTag;
    }

    /**
     * The overview uses the bare singular constant "TTPTravelGuide" as page type and title, with
     * no suffix.
     */
    private static AAATag logTTPTravelGuidesOverviewPageView(Context context, boolean live,String panelId, String panelName){
        AAATag ttpTag = (new TTPTagBuilderV2(context))
                .subCategory(TTP_TRAVEL_GUIDES)
                .pageType(TTP_TRAVEL_GUIDE).pageTitle(TTP_TRAVEL_GUIDE).build();

        ttpTag.getExtraTags().put("panelId", panelId);
        ttpTag.getExtraTags().put("panelName",panelName);
        if(live){
            AAATagSender.getInstance(context).sendAAATag(ttpTag);
        }
        return ttpTag;
    }

    /**
     * "TTPTravelGuide" + "Map" gives "TTPTravelGuideMap"; panel entries are stored without a null
     * check.
     */
    private static AAATag logTTPTravelGuidesMapPageView(Context context, boolean live,String panelId, String panelName){
        AAATag ttpTag = (new TTPTagBuilderV2(context))
                .subCategory(TTP_TRAVEL_GUIDES)
                .pageType(TTP_TRAVEL_GUIDE+"Map").pageTitle(TTP_TRAVEL_GUIDE+"Map").build();
        ttpTag.getExtraTags().put("panelId", panelId);
        ttpTag.getExtraTags().put("panelName",panelName);

        if(live){
            AAATagSender.getInstance(context).sendAAATag(ttpTag);
        }
        return ttpTag;
    }

    /**
     * "TTPTravelGuide" + "POIList" gives "TTPTravelGuidePOIList", the same string as
     * TTP_TRAVEL_GUIDE_POI_LIST.
     */
    private static AAATag logTTPTravelGuidesOverviewListPageView(Context context, boolean live,String panelId, String panelName){
        AAATag ttpTag = (new TTPTagBuilderV2(context))
                .subCategory(TTP_TRAVEL_GUIDES)
                .pageType(TTP_TRAVEL_GUIDE+"POIList").pageTitle(TTP_TRAVEL_GUIDE+"POIList").build();
        ttpTag.getExtraTags().put("panelId", panelId);
        ttpTag.getExtraTags().put("panelName",panelName);

        if(live){
            AAATagSender.getInstance(context).sendAAATag(ttpTag);
        }
        return ttpTag;
    }

    /**
     * Concatenation yields "TTPTravelGuides Search", with a space. This differs from the
     * TTP_TRAVEL_GUIDES_SEARCH value "TTPTravelGuidesSearch", so the two are not interchangeable
     * in reports.
     */
    private static AAATag logTTPTravelGuidesSearchPageView(Context context, boolean live){
        AAATag ttpTag = (new TTPTagBuilderV2(context))
                .subCategory(TTP_TRAVEL_GUIDES)
                .pageType(TTP_TRAVEL_GUIDE+"s Search").pageTitle(TTP_TRAVEL_GUIDE+"s Search").build();
        if(live){
            AAATagSender.getInstance(context).sendAAATag(ttpTag);
        }
        return ttpTag;
    }

    /**
     * The map page uses TTPMap as sub category, page type and title.
     */
    private static AAATag logTTPMapPageView(Context context, boolean live){
        AAATag ttpTag = new TTPTagBuilderV2(context)
                .subCategory(TTP_MAP)
                .pageType(TTP_MAP).pageTitle(TTP_MAP).build();
        if(live){
            AAATagSender.getInstance(context).sendAAATag(ttpTag);
        }
        return ttpTag;
    }

    /**
     * POI categories is filed under the map sub category.
     */
    private static AAATag logTTPPOICategoriesPageView(Context context, boolean live){
        AAATag ttpTag = new TTPTagBuilderV2(context)
                .subCategory(TTP_MAP)
                .pageType(TTP_POI_CATEGORIES).pageTitle(TTP_POI_CATEGORIES).build();
        if(live){
            AAATagSender.getInstance(context).sendAAATag(ttpTag);
        }
        return ttpTag;
    }

    /**
     * Map layers is filed under the map sub category.
     */
    private static AAATag logTTPMapLayersPageView(Context context, boolean live){
        AAATag ttpTag = new TTPTagBuilderV2(context)
                .subCategory(TTP_MAP)
                .pageType(TTP_MAP_LAYERS).pageTitle(TTP_MAP_LAYERS).build();
        if(live){
            AAATagSender.getInstance(context).sendAAATag(ttpTag);
        }
        return ttpTag;
    }

    /**
     * Fuel options is filed under the POI categories sub category, not under the map.
     */
    private static AAATag logTTPFuelOptionsPageView(Context context, boolean live){
        AAATag ttpTag = new TTPTagBuilderV2(context)
                .subCategory(TTP_POI_CATEGORIES)
                .pageType(TTP_FUEL_OPTIONS).pageTitle(TTP_FUEL_OPTIONS).build();
        if(live){
            AAATagSender.getInstance(context).sendAAATag(ttpTag);
        }
        return ttpTag;
    }

    /**
     * pageType is caller-supplied and used unchanged as both page type and title, so a null from
     * the three- or four-argument page-view overloads is passed straight to the builder.
     */
    private static AAATag logTTPPoiListPageView(Context context, String pageType, boolean live){
        AAATag ttpTag = new TTPTagBuilderV2(context)
                .subCategory(TTP_POI_LIST)
                .pageType(pageType).pageTitle(pageType).build();
        if(live){
            AAATagSender.getInstance(context).sendAAATag(ttpTag);
        }
        return ttpTag;
    }

    /**
     * Directions itinerary, trip options and turn by turn all share the directions sub category.
     */
    private static AAATag logTTPDirectionsItineraryPageView(Context context, boolean live){
        AAATag ttpTag = new TTPTagBuilderV2(context)
                .subCategory(TTP_DIRECTIONS)
                .pageType(TTP_DIRECTIONS_ITINERARY).pageTitle(TTP_DIRECTIONS_ITINERARY).build();
        if(live){
            AAATagSender.getInstance(context).sendAAATag(ttpTag);
        }
        return ttpTag;
    }

    private static AAATag logTTPTripOptionsPageView(Context context, boolean live){
        AAATag ttpTag = new TTPTagBuilderV2(context)
                .subCategory(TTP_DIRECTIONS)
                .pageType(TTP_TRIP_OPTIONS).pageTitle(TTP_TRIP_OPTIONS).build();
        if(live){
            AAATagSender.getInstance(context).sendAAATag(ttpTag);
        }
        return ttpTag;
    }

    private static AAATag logTTPTurnByTurnPageView(Context context, boolean live){
        AAATag ttpTag = new TTPTagBuilderV2(context)
                .subCategory(TTP_DIRECTIONS)
                .pageType(TTP_TURN_BY_TURN).pageTitle(TTP_TURN_BY_TURN).build();
        if(live){
            AAATagSender.getInstance(context).sendAAATag(ttpTag);
        }
        return ttpTag;
    }

    /**
     * Saved places uses one constant for sub category, page type and title.
     */
    private static AAATag logTTPSavedPlacesPageView(Context context, boolean live){
        AAATag ttpTag = new TTPTagBuilderV2(context)
                .subCategory(TTP_SAVED_PLACES)
                .pageType(TTP_SAVED_PLACES).pageTitle(TTP_SAVED_PLACES).build();
        if(live){
            AAATagSender.getInstance(context).sendAAATag(ttpTag);
        }
        return ttpTag;
    }

    /**
     * Saved trips uses one constant for sub category, page type and title.
     */
    private static AAATag logTTPSavedTripsPageView(Context context, boolean live){
        AAATag ttpTag = new TTPTagBuilderV2(context)
                .subCategory(TTP_SAVED_TRIPS)
                .pageType(TTP_SAVED_TRIPS).pageTitle(TTP_SAVED_TRIPS).build();
        if(live){
            AAATagSender.getInstance(context).sendAAATag(ttpTag);
        }
        return ttpTag;
    }

    /**
     * The saved trip itinerary is filed under the saved trips sub category, with page type
     * TTPSavedTripItinerary.
     */
    private static AAATag logTTPSavedTripsDirectionsItineraryPageView(Context context, boolean live){
        AAATag ttpTag = new TTPTagBuilderV2(context)
                .subCategory(TTP_SAVED_TRIPS)
                .pageType(TTP_SAVED_TRIP_ITINERARY).pageTitle(TTP_SAVED_TRIP_ITINERARY).build();
        if(live){
            AAATagSender.getInstance(context).sendAAATag(ttpTag);
        }
        return ttpTag;
    }

    /**
     * Sub category comes from the caller and may be null when reached through overloads that do
     * not supply it.
     */
    private static AAATag logTTPPoiDetailsPageView(Context context, boolean live, String subCategory, String panelId, String panelName){
        TTPTagBuilderV2 ttpTagBuilder = new TTPTagBuilderV2(context);
        AAATag ttpTag = ttpTagBuilder.subCategory(subCategory)
                .pageType(TTP_POI_DETAILS).pageTitle(TTP_POI_DETAILS).build();
        // Unlike the drive trip and travel guide builders, panel entries are added only when
        // present, so a missing panel leaves the keys absent.
        if(panelId != null){
            ttpTag.getExtraTags().put("panelId",panelId);
        }
        if(panelName!=null){
            ttpTag.getExtraTags().put("panelName",panelName);
        }
        if(live){
            AAATagSender.getInstance(context).sendAAATag(ttpTag);
        }
        return ttpTag;
    }

    /**
     * Probes once whether AAATag can be loaded; a missing class surfaces as NoClassDefFoundError.
     * needsTested is cleared before the probe, so even a failing probe is never repeated. A
     * failure turns logging off for the rest of the process. Both dispatchers call this before
     * building any tag.
     */
    private static boolean canLog(){
        if(needsTested){
            needsTested = false;
            try {
                // quick test to make sure we wont crash.
                AAATag test = new AAATag();
            } catch (NoClassDefFoundError e){
                Log.d("AAATag",e.getMessage());
                canLog = false;
            }
        }
        return canLog;
    }

    /**
     * Turns a POI into extras for the click methods: itemType, itemId and itemName, each added
     * only when non-null. The result holds zero to three entries. A null poi throws
     * NullPointerException on the first getter.
     */
    public static HashMap<String,String> getPoiExtras(Poi poi){
        HashMap<String,String> poiExtras = new HashMap<String,String>(3);
        if(poi.getType() != null){
            poiExtras.put("itemType",poi.getType());
        }
        if(poi.getId() != null){
            poiExtras.put("itemId",poi.getId());
        }
        if(poi.getName() != null){
            poiExtras.put("itemName",poi.getName());
        }
        return poiExtras;
    }

    /**
     * Adds the campaign ID to every tag passed in, built as "999" + "TTPEntry" + the tag's app id.
     * For example, an app id of abc gives "999TTPEntryabc". When live, it also sets tqs1 to
     * TTPContent. The same tag object is changed and returned.
     */
    private static AAATag addOnPanelViewParameters(AAATag ttpTag,boolean live){
        ttpTag.getExtraTags().put(CAMPAIGN_ID,"999"+TTP_ENTRY+ttpTag.getAppId());
        if(live){
            ttpTag.getExtraTags().put(TQS1,TTP_CONTENT);
        }
        return ttpTag;
    }
}
