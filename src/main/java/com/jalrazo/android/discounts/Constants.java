/*
 * Holds shared string constants in one static namespace: notification channel settings, event,
 * topic and broadcast names, preference keys, analytics property lists and cookie fragments.
 * Nested classes group the analytics, preference-key and cookie values. Nothing here has state or
 * behaviour, so correctness rests only on each literal matching, character for character, the
 * value wherever it is read or sent.
 */
package com.jalrazo.android.discounts;

/**
 * Each String field is a compile-time constant, so Java copies its text into every class that
 * reads it. After changing one, recompile those classes or they keep the old text.
 */
public class Constants {
    public static final String APPID_ACG = "YOUR_APPID_ACG";
    public static final String APPID_MWG = "YOUR_APPID_MWG";
    public static final String APPID_REF = "YOUR_APPID_REF";
    public static final String MARKETINGCLOUD_NOTIFICATION_CHANNEL_NAME = "Member Updates";
    /**
     * The three channel constants form one set: an id, a visible name and a description. The id is
     * the stable key, while the name and description are text a user may see.
     */
    public static final String MARKETINGCLOUD_NOTIFICATION_CHANNEL_ID = "MarketingCloud_ID";
    public static final String MARKETINGCLOUD_NOTIFICATION_CHANNEL_DESC = "Receive notifications about your Membership, roadside assistance status and Motor Club Member benefits.";
    public static final String FIREBASE_SYSTEM_MESSAGES_NOTIFICATION_CHANNEL_ID = "SystemMessagesId";
    public static final String FIREBASE_SYSTEM_MESSAGES_NOTIFICATION_CHANNEL_NAME = "System Messages";
    public static final String FIREBASE_SYSTEM_MESSAGES_NOTIFICATION_CHANNEL_DESC = "Server side updates";
    /**
     * The receive-event names line up by subject with a topic below and a broadcast name further
     * down. For example, club config has aaaClubConfigReceived, CLUB_CONFIG_UPDATE and
     * NEW_CLUB_CONFIG, so renaming a subject means checking all three groups.
     */
    public static final String NOTIFICATION_ON_RECEIVE_EVENT_NAME = "aaaPushNotificationReceived";
    public static final String NOTIFICATION_ON_RECEIVE_CLUB_CONFIG = "aaaClubConfigReceived";
    public static final String NOTIFICATION_ON_RECEIVE_LIVE_UPDATE_VERSION = "aaaLiveUpdateVersionReceived";
    public static final String NOTIFICATION_ON_RECEIVE_EXACT_TARGET_INVALID = "aaaExactTargetInvalidReceived";
    public static final String NOTIFICATION_ON_RECEIVE_REMOTE_KEYS_INVALID = "aaaRemoteKeysInvalidReceived";
    public static final String NOTIFICATION_ON_RECEIVE_PINNED_DEALS_CONFIG = "aaaPinnedDealsConfigUpdate";
    public static final String TOPIC_CLUB_CONFIG_UPDATE = "CLUB_CONFIG_UPDATE";
    public static final String TOPIC_LIVE_UPDATE_VERSION_CHANGE = "LIVE_UPDATE_VERSION_CHANGE";
    public static final String TOPIC_EXACT_TARGET_INVALIDATE = "EXACT_TARGET_INVALIDATE";
    public static final String TOPIC_REMOTE_KEYS_INVALIDATE = "TOPIC_REMOTE_KEYS_INVALIDATE";
    public static final String TOPIC_PINNED_DEALS_CONFIG_UPDATE = "PINNED_DEALS_CONFIG_UPDATE";
    /**
     * Has the three dotted parts of a version string, so it fits wherever a version string is
     * expected.
     */
    public static final String VERSION_ERROR = "0.0.0";
    public static final String IONIC_WEB_VIEW_URLS = "ionic/WEBVIEW_URLS";
    public static final String NO_APP_FOUND = "No Activity found to handle Intent";
    public static final String NOTIFICATION_RECEIVER_INBOX = "Inbox";
    public static final String BROADCAST_NEW_DYNAMIC_LINK = "NEW_DYNAMIC_LINK";
    public static final String BROADCAST_NEW_DEEP_LINK = "NEW_DEEP_LINK";
    public static final String BROADCAST_NEW_NOTIFICATION = "NEW_NOTIFICATION";
    public static final String BROADCAST_NEW_CLUB_CONFIG = "NEW_CLUB_CONFIG";
    public static final String BROADCAST_NEW_LIVE_UPDATE_VERSION = "NEW_LIVE_UPDATE_VERSION";
    public static final String BROADCAST_NEW_EXACT_TARGET_INVALIDATE = "NEW_EXACT_TARGET_INVALIDATE";
    public static final String BROADCAST_NEW_REMOTE_KEYS_INVALIDATE = "NEW_REMOTE_KEYS_INVALIDATE";
    public static final String BROADCAST_NEW_PINNED_DEALS_CONFIG = "NEW_PINNED_DEALS_CONFIG";
    public static final String PREFERENCE_NOTIFICATION = "PREFERENCE_NOTIFICATION";
    public static final String PREFERENCE_LIVE_UPDATES = "AAALiveUpdatesSettings";
    public static final String PREFERENCE_CLUB_CONFIG = "PREFERENCE_CLUB_CONFIG";
    public static final String PREFERENCE_LIVE_UPDATE_VERSION = "PREFERENCE_LIVE_UPDATE_VERSION";
    public static final String PREFERENCE_EXACT_TARGET_INFO = "exactTargetInfo";
    public static final String PREFERENCE_PINNED_DEALS_CONFIG = "PREFERENCE_PINNED_DEALS_CONFIG";
    public static final String PREFERENCE_EXACT_TARGET_INVALID = "PREFERENCE_EXACT_TARGET_INVALID";
    public static final String PREFERENCE_REMOTE_KEYS_INVALID = "PREFERENCE_REMOTE_KEYS_INVALID";
    public static final String PREFERENCE_DEVICE_ID_FIXED = "DEVICE_ID_FIXED";
    public static final String PREFERENCE_REMOTE_CONFIG_STALE = "REMOTE_CONFIG_STALE";
    public static final String TOPIC_REMOTE_CONFIG_UPDATE = "REMOTE_CONFIG_UPDATE";
    public static final String ANALYTICS_FALLBACK_VALUE = "Unresolved";

    public static class AnalyticsRequirements {
        /**
         * The final modifier fixes only the array reference, not its contents. Any caller can
         * still reassign elements, and such a change is seen by every other reader of the same
         * array.
         */
        public static final String[] requiredProps = {"prop33", "prop27", "prop16", "prop15", "prop1", "prop5", "prop9", "prop54", "prop55", "prop29", "prop4", "prop7", "prop8", "prop10", "prop14", "prop31", "prop40"};
        public static final String[] requiredEvars = {"eVar130", "eVar112", "eVar39", "eVar41", "eVar47", "eVar120", "eVar121", "eVar1", "eVar116", "eVar7", "eVar10", "eVar35", "eVar36", "eVar37", "eVar4", "eVar8", "eVar9", "eVar11", "eVar5", "eVar45", "eVar17"};
    }

    public static class AAAPreferencesKeys {
        public static final String USER = "NATIVE_PREFS_KEY";
        public static final String ZIP_CODE = "PREF_ZIP_CODE_KEY";
        public static final String CLUB_CODE = "PREF_CLUB_CODE_KEY";
        public static final String ONBOARDING_AVAILABLE = "PREF_ONBOARDING_AVAILABLE";
        public static final String FUEL_SETTING = "gas-home-preferences";
    }

    public static class Cookies {
        /**
         * The suffix below spells out this domain in its own literal, so changing the domain means
         * editing both lines.
         */
        public static final String DOMAIN = "motorclub.example";
        public static final String COOKIE_SUFFIX = "Domain=motorclub.example;";
        /**
         * Written as a name=value pair ending in a semicolon, the same shape as the suffix above.
         */
        public static final String MOBILE_IDENTIFIER = "mobileappidentifier=android;";
    }
}
