package com.lanvaria.IdentityVault;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A vault's config as the web layer sends it (args[0] of every action). "key" names the vault and
 * "type" picks its kind (SecureStorage, InMemory, DeviceSecurity, CustomPasscode); both are
 * required. deviceSecurityType (SystemPasscode, Biometrics, Both) matters for DeviceSecurity
 * vaults; lockAfterBackgrounded is in milliseconds, absent for never.
 */
public class IdentityVaultConfig {
    public String key;
    public String type;
    public String deviceSecurityType;
    public Integer lockAfterBackgrounded;
    public boolean unlockVaultOnLoad;
    public String androidBiometricsPromptTitle;
    public String androidBiometricsPromptSubtitle;
    public String androidBiometricsPromptDescription;
    public String androidBiometricsNegativeButtonText;

    public IdentityVaultConfig(JSONObject json) throws JSONException {
        this.key = json.getString("key");
        this.type = json.getString("type");
        this.deviceSecurityType = json.optString("deviceSecurityType", "None");
        this.lockAfterBackgrounded = json.isNull("lockAfterBackgrounded") ? null : json.getInt("lockAfterBackgrounded");
        this.unlockVaultOnLoad = json.optBoolean("unlockVaultOnLoad", false);
        // The prompt needs a title and, for biometrics alone, a negative button text.
        String title = optString(json, "androidBiometricsPromptTitle");
        this.androidBiometricsPromptTitle = title != null ? title : "Please authenticate";
        this.androidBiometricsPromptSubtitle = optString(json, "androidBiometricsPromptSubtitle");
        this.androidBiometricsPromptDescription = optString(json, "androidBiometricsPromptDescription");
        String negative = optString(json, "androidBiometricsNegativeButtonText");
        this.androidBiometricsNegativeButtonText = negative != null ? negative : "Cancel";
    }

    public JSONObject toJSONObject() throws VaultError {
        try {
            JSONObject json = new JSONObject();
            json.put("key", key);
            json.put("type", type);
            json.put("deviceSecurityType", deviceSecurityType);
            json.put("lockAfterBackgrounded", lockAfterBackgrounded);
            json.put("unlockVaultOnLoad", unlockVaultOnLoad);
            json.put("androidBiometricsPromptTitle", androidBiometricsPromptTitle);
            json.put("androidBiometricsPromptSubtitle", androidBiometricsPromptSubtitle);
            json.put("androidBiometricsPromptDescription", androidBiometricsPromptDescription);
            json.put("androidBiometricsNegativeButtonText", androidBiometricsNegativeButtonText);
            return json;
        } catch (JSONException e) {
            throw new VaultError("IdentityVaultConfig.toJSONObject, " + e);
        }
    }

    private static String optString(JSONObject json, String name) {
        return json.isNull(name) ? null : json.optString(name);
    }
}
