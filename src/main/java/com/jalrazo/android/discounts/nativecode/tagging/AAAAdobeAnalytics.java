/*
 * Builds an analytics hit from the caller's property map and a per-action JSON configuration read
 * from Firebase Remote Config, then sends it through the Adobe Edge SDK as an XDM experience
 * event. trackEvent drives the whole path. It adds default and fixed properties and finds the
 * action's entry in the config's events array. It then reads that entry's eventData, metaData and
 * mapValue and renames properties to props and eVars using the config's mapping arrays. Blank or
 * missing required values are replaced and reported through SentryHelper, while a missing config
 * piece stops the hit and is reported instead. getECID separately hands back the Experience Cloud
 * ID through a callback.
 */
package com.jalrazo.android.discounts.nativecode.tagging;

import android.content.Context;
import android.util.Log;

import com.jalrazo.android.discounts.Constants;
import com.jalrazo.android.discounts.common.NativeVersion;
import com.jalrazo.android.discounts.nativecode.implementations.Analytics;
import com.jalrazo.android.discounts.nativecode.infos.BuildType;
import com.jalrazo.android.discounts.nativecode.infos.DataCheckResult;
import com.jalrazo.android.discounts.nativecode.infos.HashMapHelper;
import com.jalrazo.android.discounts.nativecode.infos.RemoteLog;
import com.jalrazo.android.discounts.nativecode.infos.SentryHelper;
import com.adobe.marketing.mobile.Edge;
import com.adobe.marketing.mobile.ExperienceEvent;
import com.adobe.marketing.mobile.Identity;
import com.google.android.gms.common.util.Strings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class AAAAdobeAnalytics {

    public static final String TAG = "AAAAdobeAnalytics";

    /**
     * Used for the business line fields when the caller supplies none.
     */
    public static final String DEFAULT_VALUE = "Mobile App";

    private Context context;

    public AAAAdobeAnalytics(Context context) {
        this.context = context;
    }

    /**
     * Throws NullPointerException for a null callback before the SDK is asked. The ID arrives
     * later through the Identity callback, not as a return value.
     */
    public void getECID(Analytics.AnalyticsResponseCallback callback) {
        Objects.requireNonNull(callback);
        Identity.getExperienceCloudId(ecid -> callback.success(ecid));
    }

    /**
     * Changes hitProperties in place, so the caller's map keeps the added keys. Example: given
     * only businessLine=Auto, the map ends with isMobileApp=Y, businessLineProduct=Mobile App and
     * businessLineProductHit=Auto.
     */
    public void trackEvent(String action, String name, HashMap<String, String> hitProperties, String jiraVersion) {
        hitProperties.put("isMobileApp", "Y");

        hitProperties.putIfAbsent("businessLineProduct", DEFAULT_VALUE);

        if (hitProperties.containsKey("businessLine")) {
            hitProperties.put("businessLineProductHit", hitProperties.get("businessLine"));
        } else {
            hitProperties.put("businessLine", DEFAULT_VALUE);
            hitProperties.put("businessLineProductHit", DEFAULT_VALUE);
        }
        fillStaticValuesNotRelatedToMobile(hitProperties);
        // Each of the four config lookups below returns null on failure. Any null stops the hit so
        // nothing is sent, and the failure is reported with the action and, when found, its config
        // JSON.
        JSONObject actionConfig = getActionConfig(action);
        if (actionConfig == null) {
            logConfigError("Failed actionConfig", action, null);
            return;
        }
        HashMap<String, Object> eventData = getEventData(actionConfig);
        if (eventData == null) {
            logConfigError("Failed getEventData", action, actionConfig);
            return;
        }
        HashMap<String, Object> metaData = getMetaData(actionConfig);
        if (metaData == null) {
            logConfigError("Failed getMetaData", action, actionConfig);
            return;
        }
        // Runs before the mapValue check, so the name is written even for hits that later stop. It
        // does nothing when the meta object is absent.
        addNameToMetaData(actionConfig, metaData, action, name);
        String actionKey = getActionKey(actionConfig);
        if (actionKey == null) {
            logConfigError("Failed getActionKey", action, actionConfig);
            return;
        }
        // The caller's name is stored under the property named by the config's mapValue. It must
        // be added before mapping so that it can reach props or eVars.
        hitProperties.put(actionKey, name);

        // Only keys with a mapping entry survive. If the props array maps propertyName pageName to
        // key prop5, that value lands under prop5, and unmapped keys are dropped.
        HashMap<String, String> props = mapToProps(hitProperties);
        HashMap<String, String> evars = mapToEvars(hitProperties);
        ensureAllRequiredValuesPropsAndEvarsPresent(props, evars);
        // Added after the required-value check, so eVar32 carries the debug value even if the
        // check had set it to Unresolved.
        addDebugEvar(evars, jiraVersion);

        HashMap<String, Object> customDimensions = new HashMap<>();
        customDimensions.put("eVars", evars);
        customDimensions.put("props", props);

        HashMap<String, Object> analytics = new HashMap<>();
        analytics.put("customDimensions", customDimensions);
        analytics.put("event1to100", eventData);

        HashMap<String, Object> experience = new HashMap<>();
        experience.put("analytics", analytics);

        // Resulting shape: _experience.analytics holds customDimensions (eVars, props) and
        // event1to100 (the config's eventData), web holds the config's metaData, and application
        // holds version and name.
        HashMap<String, Object> xdm = new HashMap<>();
        xdm.put("_experience", experience);
        xdm.put("web", metaData);
        xdm.put("application", getApplicationData());

        ExperienceEvent event = new ExperienceEvent.Builder()
                .setXdmSchema(xdm)
                .build();
        // No completion callback is given, so delivery results are not observed here.
        Edge.sendEvent(event, null);
    }

    /**
     * Overwrites these six fields with a fixed placeholder, replacing any value the caller passed.
     */
    private void fillStaticValuesNotRelatedToMobile(HashMap<String, String> fields) {
        List<String> keys = Arrays.asList(
                "domain", "subDomain", "previousPageUrl", "queryParameter", "userType", "cleanUrl"
        );
        keys.forEach(key -> fields.put(key, "Not Applicable To AAA Mobile App"));

    }


    private HashMap<String, String> getApplicationData() {
        HashMap<String, String> appData = new HashMap<>();
        appData.put("version", NativeVersion.getVersion(context));
        appData.put("name", "AAA");
        return appData;
    }


    private HashMap<String, String> mapToEvars(HashMap<String, String> fields) {
        return mappedToType(fields, "eVars");
    }

    private HashMap<String, String> mapToProps(HashMap<String, String> fields) {
        return mappedToType(fields, "props");

    }

    /**
     * Result keys are the config's target keys. If two source keys map to the same target, the one
     * iterated last wins.
     */
    private HashMap<String, String> mappedToType(HashMap<String, String> fields, String type) {
        HashMap<String, String> mapped = new HashMap<>();
        for (String key : fields.keySet()) {
            String propertyKey = getMappedPropertyName(key, type);
            if (propertyKey != null) {
                String value = fields.get(key);
                mapped.put(propertyKey, value);
            }
        }
        return mapped;
    }


    /**
     * Reloads and reparses the whole remote config on every call, so mapping n fields parses it n
     * times. A missing array, an entry without propertyName or key, or an unparsable config
     * throws, is logged and gives null, which the caller treats like no mapping.
     */
    private String getMappedPropertyName(String key, String type) {
        try {
            JSONObject config = getConfigObject();
            JSONArray eVars = config.getJSONArray(type);
            for (int i = 0; i < eVars.length(); i++) {
                JSONObject eVar = eVars.getJSONObject(i);
                if (eVar.getString("propertyName").equals(key)) {
                    return eVar.getString("key");
                }
            }
            return null;
        } catch (Exception e) {
            Log.e(TAG, "Couldn't find propertyName: " + key, e);
            return null;
        }
    }


    /**
     * Returns the first entry in the events array whose eventName equals action, or null if none
     * matches. A null config throws on access, is caught here and also gives null.
     */
    private JSONObject getActionConfig(String action) {
        try {
            JSONObject config = getConfigObject();
            JSONArray aaaEvents = config.getJSONArray("events");
            for (int i = 0; i < aaaEvents.length(); i++) {
                JSONObject aaaEvent = aaaEvents.getJSONObject(i);
                if (aaaEvent.getString("eventName").equals(action)) {
                    return aaaEvent;
                }
            }
            return null;
        } catch (Exception e) {
            Log.e(TAG, "Couldn't find action: " + action, e);
            return null;
        }
    }

    /**
     * Returns null when the remote string is not a JSON object. Callers then throw when reading
     * from it, and their own catch blocks turn that into null.
     */
    private JSONObject getConfigObject() {
        try {
            String jsonStringConfig = FirebaseRemoteConfig.getInstance().getString("aaa_analytics_config");
            return new JSONObject(jsonStringConfig);
        } catch (Exception e) {
            Log.e(TAG, "Couldn't Load Config", e);
            return null;
        }
    }

    private String getActionKey(JSONObject actionConfig) {
        try {
            return actionConfig.getString("mapValue");
        } catch (Exception e) {
            Log.e(TAG, "Couldn't find action eVar key", e);
            return null;
        }
    }

    private HashMap<String, Object> getEventData(JSONObject actionConfig) {
        try {
            JSONObject eventData = actionConfig.getJSONObject("eventData");
            return HashMapHelper.jsonObjectToHashMap(eventData);
        } catch (Exception e) {
            Log.e(TAG, "Couldn't map event data", e);
            return null;
        }
    }

    private HashMap<String, Object> getMetaData(JSONObject actionConfig) {
        try {
            JSONObject eventData = actionConfig.getJSONObject("metaData");
            return HashMapHelper.jsonObjectToHashMap(eventData);
        } catch (Exception e) {
            Log.e(TAG, "Couldn't map meta data", e);
            return null;
        }
    }

    /**
     * Both maps are filled with Unresolved where needed before this returns. A remote report is
     * sent only when either check failed.
     */
    public void ensureAllRequiredValuesPropsAndEvarsPresent(HashMap<String, String> props, HashMap<String, String> evars) {
        DataCheckResult propsResult = ensureAllRequiredValuesPresent(props, Constants.AnalyticsRequirements.requiredProps);
        DataCheckResult evarsResult = ensureAllRequiredValuesPresent(evars, Constants.AnalyticsRequirements.requiredEvars);
        if (propsResult.isFailedCheck() || evarsResult.isFailedCheck()) {
            logResultsToRemote(propsResult, evarsResult, props, evars);
        }
    }

    /**
     * Two passes. The first pass replaces any blank or whitespace-only value, required or not. The
     * second pass adds each required key that is absent. Example: data {prop1:" "} with required
     * [prop1, prop2] gives {prop1:Unresolved, prop2:Unresolved}, empty [prop1], missing [prop2]
     * and failed true.
     */
    private DataCheckResult ensureAllRequiredValuesPresent(HashMap<String, String> data, String[] keys) {
        List<String> propKeysEmpty = new ArrayList<>();
        boolean failed = false;
        for (Map.Entry<String, String> entry : data.entrySet()) {
            if (Strings.isEmptyOrWhitespace(entry.getValue())) {
                propKeysEmpty.add(entry.getKey());
                // Replacing the value of an existing key is not a structural change to the
                // HashMap, so iteration continues without ConcurrentModificationException.
                data.put(entry.getKey(), "Unresolved");
                failed = true;
            }
        }

        List<String> propKeysMissing = new ArrayList<>();
        Set<String> propsKeys = data.keySet();
        for (String key : keys) {
            if (!propsKeys.contains(key)) {
                propKeysMissing.add(key);
                data.put(key, "Unresolved");
                failed = true;
            }
        }

        return new DataCheckResult(propKeysEmpty, propKeysMissing, failed);
    }

    private void logConfigError(String title, String action, JSONObject actionConfig) {
        RemoteLog error = new RemoteLog(title, TAG, "trackEvent");
        error.addExtraTag("module", TAG);
        error.addExtraTag("action", action);
        if (actionConfig != null) {
            error.addExtraData("actionConfig", actionConfig.toString());
        }
        SentryHelper.sendError(error);
    }

    /**
     * Key lists are attached only when non-empty, but both full maps, after the Unresolved
     * replacements, are always included.
     */
    private void logResultsToRemote(DataCheckResult props, DataCheckResult evars, HashMap<String, String> propsMap, HashMap<String, String> evarsMap) {
        RemoteLog remoteLog = new RemoteLog("Missing or empty props and evars", TAG, "ensureAllRequiredValuesPresent");
        remoteLog.addExtraTag("module", TAG);
        if (!props.getEmptyKeys().isEmpty()) {
            remoteLog.addExtraData("propEmptyKeys", props.getEmptyKeys().toString());
        }
        if (!props.getMissingKeys().isEmpty()) {
            remoteLog.addExtraData("propMissingKeys", props.getMissingKeys().toString());
        }
        if (!evars.getEmptyKeys().isEmpty()) {
            remoteLog.addExtraData("evarEmptyKeys", evars.getEmptyKeys().toString());
        }
        if (!evars.getMissingKeys().isEmpty()) {
            remoteLog.addExtraData("evarMissingKeys", evars.getMissingKeys().toString());
        }
        remoteLog.addExtraData("props", propsMap.toString());
        remoteLog.addExtraData("eVars", evarsMap.toString());
        SentryHelper.sendError(remoteLog);
    }

    /**
     * Example: displayName "Button Click" and name "Save" give "App: Button Click - Save". The
     * value is put into the nested map held by metaData, so it is sent as part of web.
     */
    private void addNameToMetaData(JSONObject actionConfig, HashMap<String, Object> metaData, String action, String name) {
        HashMap<String, Object> metaDataAction = getActionMetaObject(metaData, action);
        if (metaDataAction == null) {
            return;
        }
        String nameValue = "App: " + getActionDisplayName(actionConfig, action) + " - " + name;
        metaDataAction.put("name", nameValue);
    }

    /**
     * Falls back to the raw action string when the config has no displayName.
     */
    private String getActionDisplayName(JSONObject actionConfig, String action) {
        try {
            return actionConfig.getString("displayName");
        } catch (Exception e) {
            Log.e(TAG, "Couldn't find action displayName", e);
            return action;
        }

    }

    /**
     * pageView uses webPageDetails and every other action uses webInteraction. An absent key gives
     * null, and a value that is not a HashMap fails the cast and also gives null.
     */
    private HashMap<String, Object> getActionMetaObject(HashMap<String, Object> metaData, String action) {
        try {
            if ("pageView".equals(action)) {
                return (HashMap<String, Object>) metaData.get("webPageDetails");
            }
            return (HashMap<String, Object>) metaData.get("webInteraction");
        } catch (Exception e) {
            Log.e(TAG, "Couldn't find action meta object", e);
            return null;
        }
    }

    /**
     * Example: a development build with jiraVersion "X" produces "App||dev||" + getBuildDate() +
     * "||no||X".
     */
    private void addDebugEvar(HashMap<String, String> evars, String jiraVersion) {
        String buildEnv = getBuildEnv();
        String buildDate = getBuildDate();
        String version = buildEnv + "||" + buildDate;
        String debugValue = "App||" + version + "||no||" + jiraVersion;
        evars.put("eVar32", debugValue); // debug value
    }

    /**
     * Development maps to dev. Production and any other build type map to prod.
     */
    private String getBuildEnv() {
        String fieldBuildEnv;
        switch (BuildType.get()) {
            case development:
                fieldBuildEnv = "dev";
                break;
            case production:
            default:
                fieldBuildEnv = "prod";
        }
        return fieldBuildEnv;
    }

    private String getBuildDate() {
        return "2026-04-22T17";
    }

}
