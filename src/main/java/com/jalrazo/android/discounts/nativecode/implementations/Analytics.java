/*
 * Enriches analytics events and sends each one to both an Adobe tracker and a Firebase tracker,
 * one event at a time on a single background thread. Every event gets default fields built from
 * preferences: club code, zip code, versions, build type and membership data. Page views save
 * their page fields for each channel, and later non-page events on that channel pick those fields
 * up. initialize must run before any tracking, because the context and both trackers are null
 * until then.
 */
package com.jalrazo.android.discounts.nativecode.implementations;

import android.content.Context;
import android.util.Log;

import com.jalrazo.android.discounts.common.IonicVersion;
import com.jalrazo.android.discounts.common.NativeVersion;
import com.jalrazo.android.discounts.nativecode.infos.AnalyticAction;
import com.jalrazo.android.discounts.nativecode.infos.AnalyticData;
import com.jalrazo.android.discounts.nativecode.infos.BuildType;
import com.jalrazo.android.discounts.nativecode.infos.ClubCodeValidator;
import com.jalrazo.android.discounts.nativecode.infos.RemoteLog;
import com.jalrazo.android.discounts.nativecode.infos.SentryHelper;
import com.jalrazo.android.discounts.nativecode.tagging.AAAAdobeAnalytics;
import com.jalrazo.android.discounts.nativecode.tagging.AAAFirebaseAnalytics;
import com.google.android.gms.common.util.Strings;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class Analytics {

    public static final String TAG = "Analytics";

    /**
     * Channel used by the overloads that take none.
     */
    private static final String DEFAULT_CHANNEL = "AAA Mobile";

    /**
     * Marker returned by getPref when a read throws; getUserObject treats it like a missing value.
     */
    private static final String ERROR_VALUE = "Error";

    /**
     * Page-view fields that are remembered per channel and carried into later events.
     */
    private static final String[] PAGE_FIELDS = {"pageName", "pageTitle", "pageType", "pageUrl", "previousPageName", "productCategory", "businessLine", "businessLineProduct"};

    private static final Analytics instance = new Analytics();
    public static Analytics getInstance() { return instance; }

    private Analytics() {
    }

    private Context context;

    /**
     * One worker thread runs events in the order they were submitted, so each event reads the page
     * data the previous one saved.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private AAAAdobeAnalytics aaaAdobeAnalytics;
    private AAAFirebaseAnalytics aaaFirebaseAnalytics;

    /**
     * Maps a channel to its last saved page fields; reached only through the synchronized
     * getPageData and savePageData.
     */
    private HashMap<String, HashMap<String, String>> pageData = new HashMap<>();

    public interface AnalyticsResponseCallback {
        void success(String data);
    }

    public void initialize(Context context) {
        this.context = context;
        this.aaaAdobeAnalytics = new AAAAdobeAnalytics(context);
        this.aaaFirebaseAnalytics = new AAAFirebaseAnalytics(context);
    }

    public void getECID(AnalyticsResponseCallback callback) {
        aaaAdobeAnalytics.getECID(callback);
    }

    public void setUserProperty(String key, String value) {
        aaaFirebaseAnalytics.setUserProperty(key, value);
    }

    public void trackEvent(AnalyticAction action, String data, AnalyticData totalObject) {
        trackEvent(action.getValue(), data, totalObject.toHashMap(), DEFAULT_CHANNEL);
    }

    public void trackEvent(AnalyticAction action, String data, AnalyticData totalObject, String channel) {
        trackEvent(action.getValue(), data, totalObject.toHashMap(), channel);
    }

    public void trackEvent(String action, String data, HashMap<String, String> totalObject) {
        trackEvent(action, data, totalObject, DEFAULT_CHANNEL);
    }

    /**
     * Returns at once. The caller's map is read only when the task runs, so changes made to it
     * before then end up in the event.
     */
    public void trackEvent(String action, String data, HashMap<String, String> totalObject, String channel) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                trackEventAsync(action, data, totalObject, channel);
            }
        });
    }

    /**
     * For a page view, data becomes pageTitle, missing page fields are filled from the channel's
     * saved page, the event is sent, and its page fields are then saved. Any other action is sent
     * with the saved page fields added where the event has none.
     */
    private void trackEventAsync(String action, String data, HashMap<String, String> totalObject, String channel) {
        HashMap<String, String> fullTotalObject = addDefaultData(totalObject);

        boolean isPageView = "pageView".equals(action);

        if (isPageView) {
            fullTotalObject.put("pageTitle", data);

            verifyAndSetPreviousIfMissing(fullTotalObject, channel);
        } else {
            addPageData(fullTotalObject, channel);
        }

        // Sending comes before saving, so the fill step above used the previous page, not this
        // one.
        trackEventTagging(action, data, fullTotalObject, channel);

        if (isPageView) {
            savePageData(fullTotalObject, channel);
        }
    }

    private void trackEventTagging(String action, String data, HashMap<String, String> totalObject, String channel) {
        this.aaaAdobeAnalytics.trackEvent(action, data, totalObject, channel);
        this.aaaFirebaseAnalytics.trackEvent(action, totalObject);
    }

    private HashMap<String, String> addDefaultData(HashMap<String, String> totalObject) {
        // The defaults are put first and the caller's entries are added over them, so a caller
        // that passes its own "clubCode" replaces the looked-up one.
        HashMap<String, String> newTotalObject = getDefaultData();

        newTotalObject.putAll(totalObject);

        return newTotalObject;
    }

    /**
     * Only fields the event lacks are filled, and only from non-empty saved values; a field the
     * event has, even an empty one, is kept.
     */
    private void verifyAndSetPreviousIfMissing(HashMap<String, String> object, String channel) {
        HashMap<String, String> existingIfMissing = getPageData(channel);
        for (String field : PAGE_FIELDS) {
            if (!object.containsKey(field)) {
                String value = existingIfMissing.get(field);

                if (value != null && !value.isEmpty()) {
                    object.put(field, value);
                }
            }
        }
    }

    /**
     * Built fresh for each event, so preference changes show up in the very next event.
     */
    private HashMap<String, String> getDefaultData() {
        String nativeVersion = NativeVersion.getVersion(context);
        String ionicVersion = IonicVersion.getVersion(context);
        String clubCode = getPref("PREF_CLUB_CODE_KEY");
        String zipCode = getPref("PREF_ZIP_CODE_KEY");
        String buildType = BuildType.get().getValue();

        // Any club code the validator rejects, including "Error" from a failed read or null, is
        // sent as "Unresolved"; only non-empty rejected codes are reported.
        if (!ClubCodeValidator.isValidClubCode(clubCode)) {
            logBadClubCode(clubCode);
            clubCode = "Unresolved";
        }

        // A null, empty or whitespace-only zip code becomes "Unresolved".
        if (Strings.isEmptyOrWhitespace(zipCode)) {
            zipCode = "Unresolved";
        }

        HashMap<String, String> obj = new HashMap<String, String>();

        obj.put("clubCode", clubCode);
        obj.put("zipCode", zipCode);
        obj.put("ionicVersion", ionicVersion);
        obj.put("nativeVersion", nativeVersion);
        obj.put("buildType", buildType);

        JSONObject userData = getUserObject();

        if (userData != null) {
            // optString with a null fallback gives null when the key is missing, so the field is
            // left out instead of being set to an empty string.
            String hashMembership = userData.optString("hashedMembershipNumber", null);
            if (hashMembership != null) {
                obj.put("membershipNumber", hashMembership);
            }

            JSONObject member = userData.optJSONObject("membershipDetails");
            if (member != null) {
                String membershipType = member.optString("type", null);
                if (membershipType != null) {
                    obj.put("membershipType", membershipType);
                }
            }
        }

        // loggedIn is "Y" exactly when a hashed membership number was found above, otherwise "N".
        obj.put("loggedIn", obj.get("membershipNumber") != null ? "Y" : "N");

        return obj;
    }

    /**
     * Gives null when the store is not initialized or the key is missing; any exception is logged,
     * reported, and turned into ERROR_VALUE.
     */
    private String getPref(String key) {
        try {
            return AAAPreferences.getInstance().get(key);
        } catch (Exception e) {
            Log.e(TAG, "Unable to get pref: " + key, e);
            RemoteLog ex = new RemoteLog("Failed getPref", TAG, "getPref");
            ex.exception = e;
            ex.addExtraTag("key", key);
            ex.addExtraTag("module", TAG);
            SentryHelper.sendError(ex);
            return ERROR_VALUE;
        }
    }

    /**
     * NATIVE_PREFS_KEY holds the user as JSON text; a missing value, a failed read, or text that
     * does not parse gives null, and only parse failures are reported.
     */
    private JSONObject getUserObject() {
        String nativePrefs = getPref("NATIVE_PREFS_KEY");

        if (nativePrefs == null || ERROR_VALUE.equals(nativePrefs)) {
            return null;
        }

        try {
            return new JSONObject(nativePrefs);
        } catch (Exception e) {
            RemoteLog ex = new RemoteLog("Failed getUserObject", TAG, "getUserObject");
            ex.exception = e;
            ex.addExtraTag("module", TAG);
            SentryHelper.sendError(ex);
            return null;
        }
    }

    /**
     * Non-empty page fields from this event overwrite the saved ones; empty or absent fields leave
     * the earlier values, which carry over to later events.
     */
    private void savePageData(HashMap<String, String> object, String channel) {
        HashMap<String, String> existing = getPageData(channel);

        for (String field : PAGE_FIELDS) {
            if (object.containsKey(field)) {
                String value = object.get(field);

                if (value != null && !value.isEmpty()) {
                    existing.put(field, value);
                }
            }
        }

        // The map from getPageData may already be the stored one; putting it back also stores a
        // fresh map for a channel seen for the first time.
        savePageData(channel, existing);
    }

    /**
     * Saved fields are added only where the event has no key of its own, so values set by the
     * event win.
     */
    private void addPageData(HashMap<String, String> object, String channel) {
        HashMap<String, String> existing = getPageData(channel);
        existing.forEach((key, value) -> {
            if (!object.containsKey(key)) {
                object.put(key, value);
            }
        });
    }

    private synchronized HashMap<String, String> getPageData(String channel) {
        // Returns the stored map itself, not a copy, or a new empty map that is not stored until
        // savePageData; the lock covers only this lookup.
        return pageData.getOrDefault(channel, new HashMap<>());
    }

    private synchronized void savePageData(String channel, HashMap<String, String> pageData) {
        this.pageData.put(channel, pageData);
    }

    private void logBadClubCode(String clubCode) {
        if (clubCode == null || clubCode.isEmpty()) {
            return;
        }

        RemoteLog ex = new RemoteLog("Bad club code", TAG, "logBadClubCode");
        ex.addExtraTag("module", TAG);
        ex.addExtraTag("clubCode", clubCode);
        SentryHelper.sendError(ex);
    }
}
