/*
 * Gathers the SDK's fixed string and number values in one place as compile-time constants:
 * preference file and key names, event type names, event data keys, device type labels, template
 * names and a JSON date pattern. Being static final literals, they are inlined into callers at
 * compile time, so a changed value takes effect only in code compiled against it. JsonHandler's
 * Date adapter builds its SimpleDateFormat from JSON_DATE_FORMAT with Locale.US and a UTC zone.
 * The trailing Z is a quoted literal, so the zone comes from that setting, and a Date at epoch
 * zero becomes 1970-01-01T00:00:00.000Z.
 */
package com.ralnoro.mkt.mobile.sdk;

/**
 * Constants used to implement event tracking.
 */
public class MobileEventConstants {
    //Shared Preferences values
    public static final String SHARED_PREFS_NAME = "com.ralnoro.mkt.mobile.sdk.SASCollector";
    /**
     * Key values are plain strings with no shared prefix, unlike SHARED_PREFS_NAME, which spells
     * out the full name of the SASCollector class.
     */
    public static final String SHARED_PREFS_KEY_FENCES = "geofences";
    public static final String SHARED_PREFS_KEY_LOCATION_PERMISSION_PROMPT_ENABLE = "location.permission.prompt.enable";
    public static final String SHARED_PREFS_KEY_LOCATION_MONITORING_DISABLED = "location.monitoring.disabled";
    public static final String SHARED_PREFS_KEY_MOBILE_MESSAGE_ICON_RESOURCE = "mobile.message.icon.resource";
    public static final String SHARED_PREFS_KEY_DEVICE_ID = "device.id";

    //Geofence values
    public static final String GEOFENCE_INDEX_REGION = "INDEX";

    //Started and Launch Flags
    public static final String EVT_DATA_FLAGS = "flags";
    /**
     * Two-letter values; a lookup by string equality tells them apart only because they differ, so
     * a new flag needs a code that neither of these uses.
     */
    public static final String EVT_DATA_FLAG_NEW_SESSION = "ns";
    public static final String EVT_DATA_FLAG_NEW_LOAD = "nl";

    //Device and app data keys
    public static final String EVT_DATA_SDK_VERSION = "mobile_sdk_version";
    /**
     * Keys in this group share the mobile_ prefix, while the location and beacon keys below use
     * geo_ and beacon_ instead.
     */
    public static final String EVT_DATA_PLATFORM = "mobile_platform";
    public static final String EVT_DATA_PLATFORM_VERSION = "mobile_platform_version";
    public static final String EVT_DATA_APP_VERSION = "mobile_app_version";
    public static final String EVT_DATA_DEVICE_TYPE = "mobile_device_type";
    public static final String EVT_DATA_DEVICE_MFG = "mobile_device_mfg";
    public static final String EVT_DATA_DEVICE_MODEL = "mobile_device_model";
    public static final String EVT_DATA_SCREEN_HEIGHT = "mobile_screen_height";
    public static final String EVT_DATA_SCREEN_WIDTH = "mobile_screen_width";
    public static final String EVT_DATA_CARRIER_NAME = "mobile_carrier_name";
    public static final String EVT_DATA_MOBILE_COUNTRY_CODE = "mobile_country_code";
    public static final String EVT_DATA_MOBILE_NETWORK_CODE = "mobile_network_code";

    //Tag Constants for Viewable event
    public static final String DATA_TAG_TASK_ID = "data-taskid";
    public static final String DATA_TAG_CREATIVE_ID = "data-creativeid";

    //Event Types
    public static final String EVT_STARTUP = "startup";
    public static final String EVT_FIRST_LAUNCH = "first_launch";
    public static final String EVT_LOAD = "load";

    //Event data keys
    public static final String EVT_DATA_LATITUDE = "geo_latitude";
    public static final String EVT_DATA_LONGITUDE = "geo_longitude";
    public static final String EVT_DATA_EVENT_ID = "event_id";
    public static final String EVT_DATA_TASK_ID = "task_id";
    public static final String EVT_DATA_SPOT_ID = "spot_id";
    public static final String EVT_DATA_CREATIVE_ID = "creative_id";
    public static final String EVT_DATA_GEOFENCE_REGION = "geofence_id";
    public static final String EVT_DATA_BEACON_UUID = "beacon_uuid";
    public static final String EVT_DATA_BEACON_MAJOR = "beacon_major";
    public static final String EVT_DATA_BEACON_MINOR = "beacon_minor";
    /**
     * Holds "uri", the same value as EVT_DATA_URI further down, so the two constants name one key
     * and a map filled with both keeps only the later entry.
     */
    public static final String EVT_DATA_LOAD_URI = "uri";
    public static final String EVT_DATA_FCID = "FCID";
    public static final String EVT_DATA_IDENTITY_TYPE = "logon_type";
    public static final String EVT_DATA_IDENTITY_VALUE = "logon_value";
    public static final String EVT_DATA_CART_TYPE = "cart_type";


    //App level event types
    public static final String EVT_GEOFENCE_ENTER = "enter_geofence";
    public static final String EVT_GEOFENCE_EXIT = "exit_geofence";
    public static final String EVT_BEACON_ENTER = "device_enter_beacon";
    public static final String EVT_DEVICE_LOCATION = "device_location";
    public static final String EVT_IDENTITY = "identity";
    public static final String EVT_FOCUS = "focus";
    public static final String EVT_DEFOCUS = "defocus";
    public static final String EVT_CART = "cart";

    //Communication events
    public static final String EVT_DATA_URI = "uri";
    public static final String EVT_SPOT_CONTENT_REQUESTED = "spot_requested";
    /**
     * Values do not always follow constant names: this one is "spot_change" and
     * EVT_SPOT_CLICK_THROUGH is "spot_clicked", so match on the string value, not the constant
     * name.
     */
    public static final String EVT_SPOT_CONTENT_DELIVERED = "spot_change";
    public static final String EVT_SPOT_CONTENT_DEFAULT_DELIVERED = "spot_default_delivered";
    public static final String EVT_SPOT_CLICK_THROUGH = "spot_clicked";
    public static final String EVT_SPOT_CLOSED = "spot_closed";
    public static final String EVT_SPOT_CONTENT_VIEWABLE = "spot_viewable";
    public static final String EVT_SPOT_CONTENT_FAILED = "spot_failed";

    /**
     * These are the only two device type labels defined here.
     */
    public static final String DEVICE_TYPE_TABLET = "tablet";
    public static final String DEVICE_TYPE_PHONE = "phone";

    //Minimum screen size for a device to count as a tablet
    public static final double TABLET_MIN_SCREEN_SIZE = 6.5;

    //HTTP Client
    public static final String HTTP_CLIENT_AGENT = "SASCollector";

    //Push notification
    public static final String IAM_PUSH_NOTIFICATION = "creative.pushNotification";
    /**
     * Both template names share the creative.mobileInAppMessage prefix, while the push value
     * shares only creative., so a prefix test on creative.mobileInAppMessage. matches the
     * templates but not the push value.
     */
    public static final String IAM_TEMPLATE_LARGE = "creative.mobileInAppMessage.large";
    public static final String IAM_TEMPLATE_SMALL = "creative.mobileInAppMessage.small";

    //JSON Parser
    public static final String JSON_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    /**
     * Unlike the other values, this one is capitalized; equals is case-sensitive, so it matches
     * "Android" and not "android".
     */
    public static final String PLATFORM = "Android";
}
