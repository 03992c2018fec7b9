/*
 * Turns UI event names into analytics tags. Two public overloads match a type string to a private
 * log method. Each of those builds at most one AAATag through TTPTagBuilder and hands it to
 * AAATagSender. Before any dispatch, canLog() checks once whether the AAATag class can be loaded
 * and keeps the answer in static fields, so all later calls reuse the first result. catCodeToValue
 * turns category codes on Category and Poi objects into readable item types. A code with no
 * mapping means no tag is sent.
 */
package com.jalrazo.android.aaamaps.tagging;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.jalrazo.android.aaamaps.AAAMapsApplicationContextImpl;
import com.jalrazo.android.aaamaps.controller.activity.AAAMapsActivity;
import com.jalrazo.android.aaamaps.model.category.Category;
import com.jalrazo.android.aaamaps.model.poi.Poi;
import com.jalrazo.android.aaatagggingcommon.AAATagSender;
import com.jalrazo.android.aaatagggingcommon.models.AAATag;

/**
 * Fileoverview: This class goal is to create TTP tags.
 */

/**
 * Class: TTPTagHelper
 * <p/>
 * Description: Build AAATag models, and send to the Tag Handler.
 */
public class TTPTagHelper {
    /**
     * Cached result of the class-loading check; it starts true and only ever changes to false.
     */
    private static boolean canLog = true;
    /**
     * Cleared on the first canLog() call, so the check runs at most once per process.
     */
    private static boolean needsTested = true;
    /**
     * Event action used by most tags below; the places, category-item and search-address tags do
     * not set it.
     */
    private static String LINKCLICK = "LINKCLICK";

    // Checks once whether the tagging library is available at runtime.
    private static boolean canLog() {
        // The flag is cleared before the check, so a failed check is not retried either.
        // Constructing AAATag throws NoClassDefFoundError when the class cannot be resolved at
        // runtime. Only that error is caught, so any other failure from the constructor still
        // reaches the caller.
        if (needsTested) {
            needsTested = false;
            try {
                new AAATag();
            } catch (NoClassDefFoundError e) {
                Log.d("AAATag", e.getMessage());
                canLog = false;
            }
        }
        return canLog;
    }

    /**
     * Only acts for an AAAMapsActivity. Because && short-circuits, the class check is not even
     * triggered for other activities. The type is matched by exact, case-sensitive string
     * comparison, and a string with no branch does nothing. A null type throws
     * NullPointerException, because equals is called on it. Each tag is built with the application
     * context, not the activity.
     */
    public static void AAAMapsContextImplLogHelper(Activity activity, String type, Object item, boolean routeSet) {
        if (activity instanceof AAAMapsActivity && canLog()) {
            Context context = activity.getApplicationContext();
            if (type.equals("logTQS1Action")) {
                logTQS1Action(context);
            } else if (type.equals("logListMenuAction")) {
                logListMenuAction(context);
            } else if (type.equals("logCategoryItemAction")) {
                // Any item that is not a Category is silently ignored; routeSet is passed through
                // and decides inside whether a tag is sent.
                if (item instanceof Category) {
                    logCategoryItemAction(context, (Category)item, routeSet);
                }
            } else if (type.equals("logLegendAction")) {
                logLegendAction(context);
            } else if (type.equals("logSearchLocationMenuAction")) {
                logSearchLocationMenuAction(context);
            } else if (type.equals("logMapLayersMenuAction")) {
                logMapLayersMenuAction(context);
            } else if (type.equals("logLocationOptionMenuAction")) {
                logLocationOptionMenuAction(context);
            } else if (type.equals("logPlacesMenuAction")) {
                logPlacesMenuAction(context);
            } else if (type.equals("logDirectionsMenuAction")) {
                logDirectionsMenuAction(context);
            } else if (type.equals("logGuidesMenuAction")) {
                logGuidesMenuAction(context);
            } else if (type.equals("logDriveTripsMenuAction")) {
                logDriveTripsMenuAction(context);
            } else if (type.equals("logMyPlacesMenuAction")) {
                logMyPlacesMenuAction(context);
            } else if (type.equals("logSavedTripsMenuAction")) {
                logSavedTripsMenuAction(context);
            } else if (type.equals("logHomeMenuAction")) {
                logHomeMenuAction(context);
            } else if (type.equals("logMoreMenuAction")) {
                logMoreMenuAction(context);
            } else if (type.equals("logMapDownloadRoutePDFAction")) {
                logMapDownloadRoutePDFAction(context);
            } else if (type.equals("logMapClearRouteAction")) {
                logMapClearRouteAction(context);
            } else if (type.equals("logMapShareRouteAction")) {
                logMapShareRouteAction(context);
            } else if (type.equals("logMapSaveRouteAction")) {
                logMapSaveRouteAction(context);
            }else if(type.equals("logMapOptionRouteAction")) {
                logMapOptionRouteAction(context);
            }else if (type.equals("logMapLayersMenuAction")) {
                logMapLayersMenuAction(context);
            }else if (type.equals("logSearchLocationMenuAction")) {
                logSearchLocationMenuAction(context);
            }else if (type.equals("logSearchAddressLocation")) {
                logSearchAddressLocation(context);
            }else if (type.equals("logDirectionsTabItineraryAction")) {
                logDirectionsTabItineraryAction(context);
            }else if (type.equals("logDirectionsTabDirectionsAction")) {
                logDirectionsTabDirectionsAction(context);
            } else if (type.equals("logGetDirectionsAction")) {
                logGetDirectionsAction(context);
            }else if (type.equals("logDirectionsOptionsAction")) {
                logDirectionsOptionsAction(context);
            }
        }
    }

    /**
     * Overload for map events raised from the application context object. A null context or an
     * unavailable tagging library skips all work. Both branches need a Poi item; anything else
     * sends nothing.
     */
    public static void AAAMapsContextImplLogHelper(AAAMapsApplicationContextImpl context, String type, Object item, boolean routeSet) {
        if (context != null && canLog()) {
            Context appcon = context.getApplicationContext();
            if (type.equals("logPoiMapClickAction")) {
                if (item instanceof Poi) {
                    logPoiMapClickAction(appcon, (Poi)item);
                }
            } else if (type.equals("logMapCardMoreInfoAction")) {
                if (item instanceof Poi) {
                    logMapCardMoreInfoAction(appcon, (Poi)item);
                }
            }
        }
    }

    /**
     * Overrides both constructor defaults, replacing "Publishing"/"TTP" with "TQS1"/"TTP Content".
     * It sets no page, action or event-action fields.
     */
    private static void logTQS1Action(@NonNull Context context) {
        AAATag tag = new TTPTagBuilder(context)
                .category("TQS1")
                .subCategory("TTP Content")
                .build();

        AAATagSender.getInstance(context).sendAAATag(tag);
    }

    /**
     * The order of the chained setters does not matter, because each one writes a separate field.
     */
    private static void logListMenuAction(@NonNull Context context) {
        AAATag tag = new TTPTagBuilder(context)
                .pageType("TTP List View")
                .pageTitle("TTP List View")
                .eventAction(LINKCLICK)
                .action("PoiList")
                .build();

        AAATagSender.getInstance(context).sendAAATag(tag);
    }

    /**
     * Sends only when a route is set and the category code has a mapping. For example, code
     * "CAT002" gives item type "Restaurants" and a tag is sent. An unmapped code returns null, so
     * nothing is sent. This tag carries no event action.
     */
    private static void logCategoryItemAction(@NonNull Context context, @NonNull Category category, boolean routeSet) {
        if (routeSet) {
            String type = catCodeToValue(category);
            if (type != null) {
                AAATag tag = new TTPTagBuilder(context)
                        .pageType("TTP Map")
                        .pageTitle("TTP Map")
                        .action("PoiMenu")
                        .itemType(type)
                        .build();

                AAATagSender.getInstance(context).sendAAATag(tag);
            }
        }
    }

    private static void logLegendAction(@NonNull Context context) {
        AAATag tag = new TTPTagBuilder(context)
                .pageType("TTP Legend")
                .pageTitle("TTP Legend")
                .action("PoiLegend")
                .eventAction(LINKCLICK)
                .build();

        AAATagSender.getInstance(context).sendAAATag(tag);
    }
    /**
     * All the menu taps below follow one pattern: matching page type and title, a single action
     * name, and LINKCLICK.
     */
    private static void logSearchLocationMenuAction(Context context){
        AAATag tag = new TTPTagBuilder(context)
                .pageType("TTP Search")
                .pageTitle("TTP Search")
                .action("TTPSearch")
                .eventAction(LINKCLICK)
                .build();

        AAATagSender.getInstance(context).sendAAATag(tag);
    }
    private static void logMapLayersMenuAction(@NonNull Context context){
        AAATag tag = new TTPTagBuilder(context)
                .pageType("TTP Map Layers")
                .pageTitle("TTP Map Layers")
                .action("TTPMapLayer")
                .eventAction(LINKCLICK)
                .build();

        AAATagSender.getInstance(context).sendAAATag(tag);
    }
    private static void logLocationOptionMenuAction(Context context){
        AAATag tag = new TTPTagBuilder(context)
                .pageType("TTP Location Options")
                .pageTitle("TTP Location Options")
                .action("TTPLocationOption")
                .eventAction(LINKCLICK)
                .build();

        AAATagSender.getInstance(context).sendAAATag(tag);
    }
    /**
     * Unlike its neighbours, this tag sets neither a page title nor an event action.
     */
    private static void logPlacesMenuAction(Context context){
        AAATag tag = new TTPTagBuilder(context)
                .pageType("TTP Places")
                .action("TTPPlaces")
                .build();

        AAATagSender.getInstance(context).sendAAATag(tag);
    }

    private static void logDirectionsMenuAction(Context context){
        AAATag tag = new TTPTagBuilder(context)
                .pageType("TTP Directions")
                .pageTitle("TTP Directions")
                .action("TTPDirections")
                .eventAction(LINKCLICK)
                .build();

        AAATagSender.getInstance(context).sendAAATag(tag);
    }
    /**
     * Shares its page type and title with the directions-tab tag below; only the action
     * ("TTPItinerary" versus "TTPDirections") tells the two tabs apart.
     */
    private static void logDirectionsTabItineraryAction(Context context){
        AAATag tag = new TTPTagBuilder(context)
                .pageType("TTP Directions")
                .pageTitle("TTP Directions List")
                .action("TTPItinerary")
                .eventAction(LINKCLICK)
                .build();

        AAATagSender.getInstance(context).sendAAATag(tag);
    }
    private static void logDirectionsTabDirectionsAction(Context context){
        AAATag tag = new TTPTagBuilder(context)
                .pageType("TTP Directions")
                .pageTitle("TTP Directions List")
                .action("TTPDirections")
                .eventAction(LINKCLICK)
                .build();

        AAATagSender.getInstance(context).sendAAATag(tag);
    }
    private static void logDirectionsOptionsAction(Context context){
        AAATag tag = new TTPTagBuilder(context)
                .pageType("TTP Route Options")
                .pageTitle("TTP Route Options")
                .action("TTPDirectionsOptionClick")
                .eventAction(LINKCLICK)
                .build();

        AAATagSender.getInstance(context).sendAAATag(tag);
    }
    /**
     * Uses the same action as the directions menu tag but a different page title ("TTP Directions
     * Map"). Reports must read the title to tell them apart.
     */
    private static void logGetDirectionsAction(Context context){
        AAATag tag = new TTPTagBuilder(context)
                .pageType("TTP Directions")
                .pageTitle("TTP Directions Map")
                .action("TTPDirections")
                .eventAction(LINKCLICK)
                .build();

        AAATagSender.getInstance(context).sendAAATag(tag);
    }
    /**
     * This and the next four route tags differ only in action; all report page "TTP Directions"
     * with title "TTP Directions Map".
     */
    private static void logMapSaveRouteAction(Context context){
        AAATag tag = new TTPTagBuilder(context)
                .pageType("TTP Directions")
                .pageTitle("TTP Directions Map")
                .action("TTPSaveRoute")
                .eventAction(LINKCLICK)
                .build();

        AAATagSender.getInstance(context).sendAAATag(tag);
    }
    private static void logMapShareRouteAction(Context context){
        AAATag tag = new TTPTagBuilder(context)
                .pageType("TTP Directions")
                .pageTitle("TTP Directions Map")
                .action("TTPShareRoute")
                .eventAction(LINKCLICK)
                .build();

        AAATagSender.getInstance(context).sendAAATag(tag);
    }
    private static void logMapDownloadRoutePDFAction(Context context){
        AAATag tag = new TTPTagBuilder(context)
                .pageType("TTP Directions")
                .pageTitle("TTP Directions Map")
                .action("TTPDownloadRoutePDF")
                .eventAction(LINKCLICK)
                .build();

        AAATagSender.getInstance(context).sendAAATag(tag);
    }
    private static void logMapClearRouteAction(Context context){
        AAATag tag = new TTPTagBuilder(context)
                .pageType("TTP Directions")
                .pageTitle("TTP Directions Map")
                .action("TTPClearRoute")
                .eventAction(LINKCLICK)
                .build();

        AAATagSender.getInstance(context).sendAAATag(tag);
    }
    private static void logMapOptionRouteAction(Context context){
        AAATag tag = new TTPTagBuilder(context)
                .pageType("TTP Directions")
                .pageTitle("TTP Directions Map")
                .action("TTPOption")
                .eventAction(LINKCLICK)
                .build();

        AAATagSender.getInstance(context).sendAAATag(tag);
    }
    private static void logGuidesMenuAction(Context context){
        AAATag tag = new TTPTagBuilder(context)
                .pageType("TTP Guides")
                .pageTitle("TTP Guides")
                .action("TTPGuides")
                .eventAction(LINKCLICK)
                .build();

        AAATagSender.getInstance(context).sendAAATag(tag);
    }
    private static void logDriveTripsMenuAction(Context context){
        AAATag tag = new TTPTagBuilder(context)
                .pageType("TTP Drive Trips")
                .pageTitle("TTP Drive Trips")
                .action("TTPDriveTrips")
                .eventAction(LINKCLICK)
                .build();

        AAATagSender.getInstance(context).sendAAATag(tag);
    }
    /**
     * This and the next three tags all use page type "TTP More Options" with no page title, so the
     * action alone identifies which item was tapped.
     */
    private static void logMoreMenuAction(Context context){
        AAATag tag = new TTPTagBuilder(context)
                .pageType("TTP More Options")
                .action("TTPMore")
                .eventAction(LINKCLICK)
                .build();

        AAATagSender.getInstance(context).sendAAATag(tag);
    }
    private static void logMyPlacesMenuAction(Context context){
        AAATag tag = new TTPTagBuilder(context)
                .pageType("TTP More Options")
                .action("TTPSavedPlaces")
                .eventAction(LINKCLICK)
                .build();

        AAATagSender.getInstance(context).sendAAATag(tag);
    }
    private static void logSavedTripsMenuAction(Context context){
        AAATag tag = new TTPTagBuilder(context)
                .pageType("TTP More Options")
                .action("TTPSavedTrips")
                .eventAction(LINKCLICK)
                .build();

        AAATagSender.getInstance(context).sendAAATag(tag);
    }
    private static void logHomeMenuAction(Context context){
        AAATag tag = new TTPTagBuilder(context)
                .pageType("TTP More Options")
                .action("TTPHome")
                .eventAction(LINKCLICK)
                .build();

        AAATagSender.getInstance(context).sendAAATag(tag);
    }

    /**
     * Only the first category of the Poi is used. If that code has no mapping, no tag is sent,
     * even when a later category would map. An empty category list also sends nothing. A hit
     * includes the Poi's name and id.
     */
    private static void logPoiMapClickAction(@NonNull Context context, @NonNull Poi poi) {
        if (!poi.getCategories().isEmpty()) {
            String cat = poi.getCategories().get(0);
            String type = catCodeToValue(cat);
            if (type != null) {
                AAATag tag = new TTPTagBuilder(context)
                        .pageType("TTP Map")
                        .pageTitle("TTP Map")
                        .action("PoiMarker")
                        .eventAction(LINKCLICK)
                        .itemType(type)
                        .itemName(poi.getName())
                        .itemId(poi.getId())
                        .build();

                AAATagSender.getInstance(context).sendAAATag(tag);
            }
        }
    }

    /**
     * Always sends, with a fixed item type and no page title or event action. It uses the same
     * action as the Poi marker tag, so only the item type tells the two apart.
     */
    private static void logSearchAddressLocation(Context context){
        String type = "Locations mapped from search box";
                AAATag tag = new TTPTagBuilder(context)
                        .pageType("TTP Map")
                        .action("PoiMarker")
                        .itemType(type)
                        .build();

                AAATagSender.getInstance(context).sendAAATag(tag);

    }
    /**
     * Same first-category rule as logPoiMapClickAction; only the action differs ("PoiMoreDetail").
     */
    private static void logMapCardMoreInfoAction(Context context, Poi poi) {
        if (!poi.getCategories().isEmpty()) {
            String cat = poi.getCategories().get(0);
            String type = catCodeToValue(cat);
            if (type != null) {
                AAATag tag = new TTPTagBuilder(context)
                        .pageType("TTP Map")
                        .pageTitle("TTP Map")
                        .action("PoiMoreDetail")
                        .eventAction(LINKCLICK)
                        .itemType(type)
                        .itemName(poi.getName())
                        .itemId(poi.getId())
                        .build();

                AAATagSender.getInstance(context).sendAAATag(tag);
            }
        }
    }

    /**
     * Reads the public code field directly, then uses the string mapping below.
     */
    private static String catCodeToValue(Category category) {
        return catCodeToValue(category.code);
    }

    /**
     * Maps a category code to a display label; the labels become tag item types. A null code
     * throws NullPointerException, because a Java switch on a null String does so. Codes with no
     * case, such as "CAT014", fall through and return null, which every caller here treats as "do
     * not send".
     */
    private static String catCodeToValue(String category) {
        // Stays null unless a case matches; there is no default branch.
        String type = null;
        switch (category) {
        case "CAT001":
            type = "Automotive";
            break;
        case "CAT002":
            type = "Restaurants";
            break;
        case "CAT003":
            type = "Things To Do";
            break;
        case "CAT004":
            type = "Hotels";
            break;
        case "CAT005":
            type = "Services";
            break;
        case "CAT006":
            type = "Health";
            break;
        case "CAT007":
            type = "Shopping";
            break;
        case "CAT008":
            type = "Travel";
            break;
        case "CAT009":
            type = "Gas Station";
            break;
        case "CAT010":
            type = "EVCS";
            break;
        case "CAT011":
            type = "Club Offices";
            break;
        case "CAT012":
            type = "Campgrounds";
            break;
        case "CAT013":
            type = "Hertz";
            break;
        case "CAT015":
            type = "Rest Areas";
            break;
        case "CAT017":
            type = "Approved Auto Repair";
            break;
        // Case order has no effect on matching, so this code being listed after "CAT017" does not
        // change the result.
        case "CAT016":
            type = "Cities";
            break;
        }
        return type;
    }

}
