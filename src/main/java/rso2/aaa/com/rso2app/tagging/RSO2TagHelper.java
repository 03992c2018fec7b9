/*
 * Turns named screen views and clicks into AAATag objects and sends them. A tagMethodName string
 * picks one private page method, which builds that page's tag with RSO2TagBuilder and sends it
 * when asked. Page views send that tag directly. Link clicks ask for it unsent, add action,
 * overrides, panel data and extras, then send it once. Static state shared by all calls holds a
 * one-time check that the tagging library loads and a window that drops clicks arriving within 500
 * ms of its start.
 */
package rso2.aaa.com.rso2app.tagging;

import android.content.Context;
import android.util.Log;

import com.jalrazo.android.aaatagggingcommon.AAATagSender;
import com.jalrazo.android.aaatagggingcommon.models.AAATag;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import rso2.aaa.com.rso2app.models.poi.Poi;
import rso2.aaa.com.rso2app.utils.TimeUtils;

/**
 * Static entry points for page-view and link-click tagging. A tag goes to both Firebase and
 * AAATagSender when sending is requested.
 */
public class RSO2TagHelper {
    public static final String TQS1 = "tqs1";
    public static final String CAMPAIGN_ID = "campaignID";
    public static final String RSO_CALL_AAA_MENU_ACTION = "RSOCallAAA";
    //RSO page views
    public static final String RSO_BREAKDOWN_LOCATION_PAGE_VIEW = "RSO Breakdown Location";
    /**
     * Each page has a spaced name stored as pageType and a compact _GA name stored as pageTitle;
     * FirebaseLogger uses the reformatted pageTitle as the event name.
     */
    public static final String RSO_BREAKDOWN_LOCATION_PAGE_VIEW_GA = "RSOBreakdownLocation";
    public static final String RSO_SERVICE_REQUEST_LOCATION_ENTRY_PAGE_VIEW = "RSO Service Request Location Entry Screen";
    public static final String RSO_SERVICE_REQUEST_LOCATION_ENTRY_PAGE_VIEW_GA = "RSOServcReqLocEntryScrn";
    public static final String RSO_SELECT_VEHICLE_PAGE_VIEW = "RSO Select Vehicle";
    public static final String RSO_SELECT_VEHICLE_PAGE_VIEW_GA = "RSOSelectVehicle";
    public static final String RSO_ADD_NEW_VEHICLE_PAGE_VIEW = "RSO Add New Vehicle";
    public static final String RSO_ADD_NEW_VEHICLE_PAGE_VIEW_GA = "RSOAddNewVehicle";
    public static final String RSO_PROBLEM_DESCRIPTION_PAGE_VIEW = "RSO Problem Description";
    public static final String RSO_PROBLEM_DESCRIPTION_PAGE_VIEW_GA = "RSOSituation";
    public static final String RSO_SERVICE_TRACKER_RECEIVED_REQUEST_PAGE_VIEW = "RSO Service Tracker Received Request";
    public static final String RSO_SERVICE_TRACKER_RECEIVED_REQUEST_PAGE_VIEW_GA = "RSOServcRequestReceived";
    public static final String RSO_SERVICE_TRACKER_PROVIDER_IN_ROUTE_PAGE_VIEW = "RSO Service Tracker Provider in Route";
    public static final String RSO_SERVICE_TRACKER_PROVIDER_IN_ROUTE_PAGE_VIEW_GA = "RSOServcTrackerProvdInRoute";
    public static final String RSO_SERVICE_TRACKER_PROVIDER_ON_LOCATION_PAGE_VIEW = "RSO Service Tracker Provider on Location";
    public static final String RSO_SERVICE_TRACKER_PROVIDER_ON_LOCATION_PAGE_VIEW_GA = "RSOServcTrackerProvdOnLocation";
    public static final String RSO_SERVICE_TRACKER_PROVIDER_IN_TOW_PAGE_VIEW = "RSO Service Tracker Provider in Tow";
    public static final String RSO_SERVICE_TRACKER_PROVIDER_IN_TOW_PAGE_VIEW_GA = "RSOServcTrackerProvdInTow";
    //RSO actions
    public static final String RSO_SHOW_ADVISORIES = "RSOShowAdvisories";
    public static final String RSO_MECHANICAL_PROBLEM_ACTION = "RSOMechanicalProblem";
    public static final String RSO_KEY_LOST_OR_BROKEN_ACTION = "RSOKeyLostOrBroken";
    public static final String RSO_LOCKOUT_LOCKSMITH_ACTION = "RSOLockoutLocksmith";
    public static final String RSO_TOW_DESTINATION_SELECTED_ACTION = "RSOTowDestinationSelected";
    public static final String RSO_NEED_JUMP_START_ACTION = "RSONeedJumpStart";
    public static final String RSO_VEHICLE_IN_ACCIDENT_ACTION = "RSOVehicleInAccident";
    public static final String RSO_FLAT_TIRE_ACTION = "RSOFlatTire";
    public static final String RSO_OUT_OF_FUEL_ACTION = "RSOOutOfFuel";
    public static final String RSO_VEHICLE_STUCK_ACTION = "RSOVehicleStuck";
    public static final String RSO_EDIT_BREAKDOWN_LOCATON_ACTION = "RSOEditBreakdownLocation";
    public static final String RSO_EDIT_SELECTED_VEHICLE_ACTION = "RSOEditSelectedVehicle";
    public static final String RSO_EDIT_PROBLEM_DESCRIPTION_ACTION = "RSOEditProblemDescription";
    public static final String RSO_ADD_NEW_VEHICLE_ACTION = "RSOAddNewVehicle";
    public static final String RSO_SEND_REQUEST_ACTION = "RSOSendRequest";
    public static final String RSO_SHOW_OPEN_REQUEST_ACTION = "RSOShowOpenRequests";
    public static final String RSO_SHOW_CALL_DETAILS_ACTION = "RSOShowCallDetails";
    public static final String RSO_CANCEL_REQUEST_ACTION = "RSOCancelRequest";
    public static final String RSO_VEHICLE_RUNS_ON_GASOLINE_ACTION = "RSOVehicleRunsOnGasoline";
    public static final String RSO_VEHICLE_RUNS_ON_DIESEL_ACTION = "RSOVehicleRunsOnDiesel";
    public static final String RSO_VEHICLE_STUCK_WINCH_OUT_ACTION = "RSOVehicleStuckWinchOut";
    public static final String RSO_POSSIBLE_ENGINE_PROBLEM_ACTION = "RSOPossibleEngineProblem";
    public static final String RSO_TOW_DESTINATION_AAR_FACILITY_ACTION = "RSOTowDestinationAARFacility";
    public static final String RSO_TOW_DESTINATION_HOME_ACTION = "RSOTowDestinationHome";
    public static final String RSO_SET_BREAKDOWN_LOCATION_ACTION = "RSOSetBreakDownLocation";
    public static final String RSO_KEY_WONT_TURN_IN_IGNITION_ACTION = "RSOKeyWontTurnInIgnition";
    public static final String RSO_KEY_LOCKED_IN_VEHICLE_ACTION = "RSOKeyLockedInVehicle";
    public static final String RSO_BATTERY_ACTION = "RSOBattery";
    public static final String RSO_TIRE_NEEDS_AIR_ACTION = "RSOTireNeedsAir";
    public static final String RSO_BATTERY_TEST_ACTION = "RSOBatteryTest";
    public static final String RSO_EDIT_TOW_DESTINATION_ACTION = "RSOEditTowDestination";
    public static final String RSO_HOME_ACTION = "RSOHome";
    public static final String RSO_MULTIPLE_TIRES_FLAT_ACTION = "RSOMultipleTiresFlat";
    public static final String RSO_DELETE_MEMBER_VEHICLE_ACTION = "RSODeleteMemberVehicle";
    public static final String RSO_EDIT_MEMBER_VEHICLE_ACTION = "RSOEditMemberVehicle";
    public static final String RSO_ELECTRIC_VEHICLE_OUT_OF_CHARGE_ACTION = "RSOElectricVehicleOutOfCharge";
    public static final String RSO_VEHICLE_STALLED_ACTION = "RSOVehicleStalled";
    public static final String RSO_ONE_TIRE_FLAT_ACTION = "RSOOneTireFlat";
    public static final String RSO_ADD_NEW_VEHICLE_SAVE_ACTION = "RSOAddNewVehicleSave";
    public static final String RSO_ERROR_CALL_AAA = "RSOErrorCallAAA";
    public static final String RSO_BREAKDOWN_LOCATION_CALL_AAA = "RSOBreakDownLocationCallAAA";

    //AAA_TAGGING_METHOD_NAMES
    public static final String LOG_RSO_BREAKDOWN_LOCATION_PAGE_VIEW = "logRSOBreakdownLocationPageView";
    /**
     * Each of these strings is a switch key in both dispatchers below and equals the name of the
     * private method its case calls; any other string matches no case.
     */
    public static final String LOG_RSO_SERVICE_REQUEST_LOCATION_ENTRY_PAGE_VIEW = "logRSOServiceRequestLocationEntryPageView";
    public static final String LOG_RSO_SELECT_VEHICLE_PAGE_VIEW = "logRSOSelectVehiclePageView";
    public static final String LOG_RSO_ADD_NEW_VEHICLE_PAGE_VIEW = "logRSOAddNewVehiclePageView";
    public static final String LOG_RSO_PROBLEM_DESCRIPTION_PAGE_VIEW = "logRSOProblemDescriptionPageView";
    public static final String LOG_RSO_SERVICE_TRACKER_RECEIVED_REQUEST_PAGE_VIEW = "logRSOServiceTrackerReceivedRequestPageView";
    public static final String LOG_RSO_SERVICE_TRACKER_PROVIDER_IN_ROUTE_PAGE_VIEW = "logRSOServiceTrackerProviderInRoutePageView";
    public static final String LOG_RSO_SERVICE_TRACKER_PROVIDER_ON_LOCATION_PAGE_VIEW = "logRSOServiceTrackerProviderOnLocationPageView";
    public static final String LOG_RSO_SERVICE_TRACKER_PROVIDER_IN_TOW_PAGE_VIEW = "logRSOServiceTrackerProviderInTowPageView";

    //event action
    public static final String LINKCLICK = "LINKCLICK";

    //click suppression and logging availability state
    private static boolean suppressNextClicks = false;
    /**
     * Start of the click-suppression window; null means no window, and the check below needs both
     * this and suppressNextClicks set.
     */
    private static Date suppressTimeStamp = null;

    /**
     * Cached result of canLog(); false once the AAATag class has failed to load.
     */
    private static boolean canLog = true;
    /**
     * True until canLog() has made its single load test.
     */
    private static boolean needsTested = true;

    /**
     * Shortest form: sends the named page's view with nothing else.
     */
    public static void RSO2LogPageViewHelper(Context context, String tagMethodName) {
        RSO2LogPageViewHelper(context, tagMethodName, null, null, null, null);
    }

    public static void RSO2LogPageViewHelper(Context context, String tagMethodName, String subCategory, String panelId, String panelName) {
        RSO2LogPageViewHelper(context, tagMethodName, subCategory, null, panelId, panelName);
    }

    public static void RSO2LogPageViewHelper(Context context, String tagMethodName, String pageType) {
        RSO2LogPageViewHelper(context, tagMethodName, null, pageType, null, null);
    }

    /**
     * Sends the page view at once by calling the selected page method with sendTag true. An
     * unknown name falls to the default case and nothing is sent, and a null name throws
     * NullPointerException from the string switch.
     */
    public static void RSO2LogPageViewHelper(Context context, String tagMethodName, String subCategory, String pageType, String panelId, String panelName) {
        // A null context or a missing tagging library skips all work, so callers need no checks of
        // their own.
        if (context != null && canLog()) {
            switch (tagMethodName) {
                case LOG_RSO_BREAKDOWN_LOCATION_PAGE_VIEW:
                    // The page method sends its own tag here; the returned tag is not needed and
                    // is dropped.
                    logRSOBreakdownLocationPageView(context, true);
                    break;
                case LOG_RSO_SERVICE_REQUEST_LOCATION_ENTRY_PAGE_VIEW:
                    logRSOServiceRequestLocationEntryPageView(context, true);
                    break;
                case LOG_RSO_SELECT_VEHICLE_PAGE_VIEW:
                    logRSOSelectVehiclePageView(context, true);
                    break;
                case LOG_RSO_ADD_NEW_VEHICLE_PAGE_VIEW:
                    logRSOAddNewVehiclePageView(context, true);
                    break;
                case LOG_RSO_PROBLEM_DESCRIPTION_PAGE_VIEW:
                    logRSOProblemDescriptionPageView(context, true);
                    break;
                case LOG_RSO_SERVICE_TRACKER_RECEIVED_REQUEST_PAGE_VIEW:
                    logRSOServiceTrackerReceivedRequestPageView(context, true);
                    break;
                case LOG_RSO_SERVICE_TRACKER_PROVIDER_IN_ROUTE_PAGE_VIEW:
                    logRSOServiceTrackerProviderInRoutePageView(context, true);
                    break;
                case LOG_RSO_SERVICE_TRACKER_PROVIDER_ON_LOCATION_PAGE_VIEW:
                    logRSOServiceTrackerProviderOnLocationPageView(context, true);
                    break;
                case LOG_RSO_SERVICE_TRACKER_PROVIDER_IN_TOW_PAGE_VIEW:
                    logRSOServiceTrackerProviderInTowPageView(context, true);
                    break;
                default:
                    break;
            }
        }
    }

    // Link click action

    public static void RSO2LogHelperLinkClickAction(Context context, String tagMethodName, String action, Map<String, String> extraTags) {
        // Click with extras only; sub-category, page type and panel fields are passed as null.
        RSO2LogHelperLinkClickAction(context, tagMethodName, null, null, action, null, null, extraTags);
    }

    /**
     * Click carrying panel id and name but no extras.
     */
    public static void RSO2LogHelperLinkClickAction1(Context context, String tagMethodName, String action, String panelId, String panelName) {
        RSO2LogHelperLinkClickAction(context, tagMethodName, null, null, action, panelId, panelName, null);
    }

    public static void RSO2LogHelperLinkClickAction1(Context context, String tagMethodName, String action, String panelId, String panelName, Map<String, String> extraTags) {
        RSO2LogHelperLinkClickAction(context, tagMethodName, null, null, action, panelId, panelName, extraTags);
    }

    /**
     * Action only; the tag keeps the page's own values and gains no extras.
     */
    public static void RSO2LogHelperLinkClickAction(Context context, String tagMethodName, String action) {
        RSO2LogHelperLinkClickAction(context, tagMethodName, null, null, action, null, null, null);
    }

    public static void RSO2LogHelperLinkClickAction1(Context context, String tagMethodName, String pageType, String action, String panelId, String panelName, Map<String, String> extraTags) {
        RSO2LogHelperLinkClickAction(context, tagMethodName, null, pageType, action, panelId, panelName, extraTags);
    }

    /**
     * Overrides the page type; sub-category and panel fields stay unset.
     */
    public static void RSO2LogHelperLinkClickAction(Context context, String tagMethodName, String pageType, String action, Map<String, String> extraTags) {
        RSO2LogHelperLinkClickAction(context, tagMethodName, null, pageType, action, null, null, extraTags);
    }

    /**
     * Every shorter click overload ends here, and this one fixes isLinkClick to true, so all their
     * tags carry the LINKCLICK event action.
     */
    public static void RSO2LogHelperLinkClickAction(Context context, String tagMethodName, String subCategory, String pageType, String action, String panelId, String panelName, Map<String, String> extraTags) {
        RSO2LogHelperLinkClickAction(context, tagMethodName, subCategory, pageType, action, panelId, panelName, extraTags, true);
    }

    /**
     * Builds the base page tag for tagMethodName without sending it, then adds action,
     * event action and extras, and sends the result once. A null tagMethodName throws in the
     * switch. An unknown one yields no tag, and the click is not logged.
     */
    public static void RSO2LogHelperLinkClickAction(Context context, String tagMethodName, String subCategory, String pageType, String action, String panelId, String panelName, Map<String, String> extraTags, boolean isLinkClick) {
        if (context != null && canLog()) {

            // A click within 500 ms of suppressTimeStamp is dropped while suppression is on. E.g.
            // a click 300 ms after it returns early, 500 ms exactly is still dropped, and one 600
            // ms after clears both fields and is logged.
            if(suppressNextClicks && suppressTimeStamp != null){
                if(TimeUtils.getTimeDiffFromNowMilliseconds(suppressTimeStamp) <= 500){
                    //too soon after last click, ignore this click because it is a double click
                    return;
                }else{
                    //enough time elapsed now accept clicks
                    suppressNextClicks = false;
                    suppressTimeStamp = null;
                }
            }
            // Stays null for an unknown tagMethodName, so the block below skips sending.
            AAATag ttpTag = null;

            // Passing sendTag false skips both Firebase and AAATagSender. Only the completed tag
            // is logged below.
            switch (tagMethodName) {
                case LOG_RSO_BREAKDOWN_LOCATION_PAGE_VIEW:
                    ttpTag = logRSOBreakdownLocationPageView(context, false);
                    break;
                case LOG_RSO_SERVICE_REQUEST_LOCATION_ENTRY_PAGE_VIEW:
                    ttpTag = logRSOServiceRequestLocationEntryPageView(context, false);
                    break;
                case LOG_RSO_SELECT_VEHICLE_PAGE_VIEW:
                    ttpTag = logRSOSelectVehiclePageView(context, false);
                    break;
                case LOG_RSO_ADD_NEW_VEHICLE_PAGE_VIEW:
                    ttpTag = logRSOAddNewVehiclePageView(context, false);
                    break;
                case LOG_RSO_PROBLEM_DESCRIPTION_PAGE_VIEW:
                    ttpTag = logRSOProblemDescriptionPageView(context, false);
                    break;
                case LOG_RSO_SERVICE_TRACKER_RECEIVED_REQUEST_PAGE_VIEW:
                    ttpTag = logRSOServiceTrackerReceivedRequestPageView(context, false);
                    break;
                case LOG_RSO_SERVICE_TRACKER_PROVIDER_IN_ROUTE_PAGE_VIEW:
                    ttpTag = logRSOServiceTrackerProviderInRoutePageView(context, false);
                    break;
                case LOG_RSO_SERVICE_TRACKER_PROVIDER_ON_LOCATION_PAGE_VIEW:
                    ttpTag = logRSOServiceTrackerProviderOnLocationPageView(context, false);
                    break;
                case LOG_RSO_SERVICE_TRACKER_PROVIDER_IN_TOW_PAGE_VIEW:
                    ttpTag = logRSOServiceTrackerProviderInTowPageView(context, false);
                    break;
                default:
                    break;
            }

            if (ttpTag != null) {
                // Set even when action is null, so the tag always holds the caller's value.
                ttpTag.setAction(action);

                // A sub-category or page type the caller gives replaces the page's own; panel id
                // and name go with the extras, as the maps tags carry them.
                if (subCategory != null) {
                    ttpTag.setSubCategory(subCategory);
                }
                if (pageType != null) {
                    ttpTag.setPageType(pageType);
                }
                if (panelId != null) {
                    ttpTag.getExtraTags().put("panelId", panelId);
                }
                if (panelName != null) {
                    ttpTag.getExtraTags().put("panelName", panelName);
                }

                // With isLinkClick false, the builder's PAGEVIEW event action stays in place.
                if (isLinkClick) {
                    ttpTag.setEventAction(LINKCLICK);
                }

                // Caller extras go in last, so they overwrite panelId, panelName or the builder's
                // deviceType entry when keys collide.
                if (extraTags != null) {
                    ttpTag.getExtraTags().putAll(extraTags);
                }

                // Sent with sendTag true because the page method was told not to send; this is the
                // only send on the click path.
                sendAAATag(context, ttpTag, true);
            }
        }
    }

    //AAA Tagging methods
    private static AAATag logRSOBreakdownLocationPageView(Context context, boolean sendTag) {

        // A new builder on each call means no value set for an earlier tag carries over; the
        // spaced name becomes pageType and the compact _GA name becomes pageTitle.
        AAATag ttpTag = new RSO2TagBuilder(context).pageType(RSO_BREAKDOWN_LOCATION_PAGE_VIEW)
                .pageTitle(RSO_BREAKDOWN_LOCATION_PAGE_VIEW_GA).build();

        // With sendTag false nothing is sent, and the caller gets the tag to extend.
        sendAAATag(context, ttpTag, sendTag);

        return ttpTag;
    }

    private static AAATag logRSOServiceRequestLocationEntryPageView(Context context, boolean sendTag) {
        // In Firebase this page's bundle holds pageType "RSOServiceRequestLocationEntryScreen" (36
        // characters, under the 40-character cut), and the event is named
        // "RSOServcReqLocEntryScrn".
        AAATag ttpTag = new RSO2TagBuilder(context).pageType(RSO_SERVICE_REQUEST_LOCATION_ENTRY_PAGE_VIEW)
                .pageTitle(RSO_SERVICE_REQUEST_LOCATION_ENTRY_PAGE_VIEW_GA).build();

        sendAAATag(context, ttpTag, sendTag);

        return ttpTag;
    }

    private static AAATag logRSOSelectVehiclePageView(Context context, boolean sendTag) {
        AAATag ttpTag = new RSO2TagBuilder(context).pageType(RSO_SELECT_VEHICLE_PAGE_VIEW)
                .pageTitle(RSO_SELECT_VEHICLE_PAGE_VIEW_GA).build();

        sendAAATag(context, ttpTag, sendTag);
        return ttpTag;
    }

    private static AAATag logRSOAddNewVehiclePageView(Context context, boolean sendTag) {
        AAATag ttpTag = new RSO2TagBuilder(context).pageType(RSO_ADD_NEW_VEHICLE_PAGE_VIEW)
                .pageTitle(RSO_ADD_NEW_VEHICLE_PAGE_VIEW_GA).build();

        sendAAATag(context, ttpTag, sendTag);
        return ttpTag;
    }

    private static AAATag logRSOProblemDescriptionPageView(Context context, boolean sendTag) {

        AAATag ttpTag = new RSO2TagBuilder(context).pageType(RSO_PROBLEM_DESCRIPTION_PAGE_VIEW)
                .pageTitle(RSO_PROBLEM_DESCRIPTION_PAGE_VIEW_GA).build();

        sendAAATag(context, ttpTag, sendTag);

        return ttpTag;
    }

    private static AAATag logRSOServiceTrackerReceivedRequestPageView(Context context, boolean sendTag) {
        // In Firebase the bundle gets pageType "RSOServiceTrackerReceivedRequest" and the event is
        // named "RSOServcRequestReceived".
        AAATag ttpTag = new RSO2TagBuilder(context).pageType(RSO_SERVICE_TRACKER_RECEIVED_REQUEST_PAGE_VIEW)
                .pageTitle(RSO_SERVICE_TRACKER_RECEIVED_REQUEST_PAGE_VIEW_GA).build();

        sendAAATag(context, ttpTag, sendTag);
    return ttpTag;
}

    private static AAATag logRSOServiceTrackerProviderInRoutePageView(Context context, boolean sendTag) {

        AAATag ttpTag = new RSO2TagBuilder(context).pageType(RSO_SERVICE_TRACKER_PROVIDER_IN_ROUTE_PAGE_VIEW)
                .pageTitle(RSO_SERVICE_TRACKER_PROVIDER_IN_ROUTE_PAGE_VIEW_GA).build();

        sendAAATag(context, ttpTag, sendTag);
    return ttpTag;
}

    private static AAATag logRSOServiceTrackerProviderOnLocationPageView(Context context, boolean sendTag) {
        // In Firebase the spaced name becomes "RSOServiceTrackerProviderOnLocation", 35
        // characters, so it is not cut.
        AAATag ttpTag = new RSO2TagBuilder(context).pageType(RSO_SERVICE_TRACKER_PROVIDER_ON_LOCATION_PAGE_VIEW)
                .pageTitle(RSO_SERVICE_TRACKER_PROVIDER_ON_LOCATION_PAGE_VIEW_GA).build();

        sendAAATag(context, ttpTag, sendTag);
            return ttpTag;
    }

    private static AAATag logRSOServiceTrackerProviderInTowPageView(Context context, boolean sendTag) {

        AAATag ttpTag = new RSO2TagBuilder(context).pageType(RSO_SERVICE_TRACKER_PROVIDER_IN_TOW_PAGE_VIEW)
                .pageTitle(RSO_SERVICE_TRACKER_PROVIDER_IN_TOW_PAGE_VIEW_GA).build();

        sendAAATag(context, ttpTag,sendTag);

        // Like every page method, returns the tag whether or not it was sent, so both dispatchers
        // can share these methods.
        return ttpTag;
    }

    /**
     * sendTag gates both Firebase and AAATagSender. The map from getMap() is
     * read by FirebaseLogger, which casts every value to String.
     */
    private static void sendAAATag(Context context, AAATag tag, boolean sendTag){
        // Firebase gets the map first and AAATagSender the tag second; logEvent catches its own
        // reflection errors, so a failed Firebase call there does not stop the second send.
        if(sendTag) {
            // The map's entries, not the tag itself, are what FirebaseLogger turns into the
            // Bundle.
            Map aaaTagMap = tag.getMap();
            FirebaseLogger.logEvent(aaaTagMap);
            AAATagSender.getInstance(context).sendAAATag(tag);
        }
    }

    // checks once whether the tagging library is available at runtime
    private static boolean canLog(){
        // The test runs once: needsTested is cleared before trying, so a failed load is remembered
        // in canLog and never retried.
        if(needsTested) {
            needsTested = false;
            try {
                // Constructing an AAATag forces its class to load; NoClassDefFoundError means the
                // tagging library is missing at runtime.
                new AAATag();
            }catch(NoClassDefFoundError e){
                Log.d("AAATag", e.getMessage());
                canLog = false;
            }
        }
        return canLog;
    }

    /**
     * Collects a POI's type, id and name under itemType, itemId and itemName, for use as extraTags
     * on a click. Null fields are left out, so the map holds 0 to 3 entries. poi itself must not
     * be null.
     */
    public static HashMap<String, String> getPoiExtras(Poi poi) {
        final HashMap<String, String> extras = new HashMap<String, String>(3);

        if (poi.getType() != null) {
            extras.put("itemType", poi.getType());
        }

        if (poi.getId() != null) {
            extras.put("itemId", poi.getId());
        }

        if (poi.getName() != null) {
            extras.put("itemName", poi.getName());
        }

        return extras;
    }


}
