/*
 * Maps each vault operation from a config to one vault object held in a static map under
 * config.key, creating and caching the vault on first use. Creation reads the vault type and
 * device security type saved in shared preferences, which override the config's own values, and
 * then picks the vault class by type. The activity stored by setup must be present before any
 * vault is created, because preferences are read through it. Most data operations pass a
 * VaultError to the vault's handleError before rethrowing it. updateConfig moves data from the
 * current vault into a vault of the new type and restores the old vault if that move fails.
 */
package com.lanvaria.IdentityVault;

import android.app.Activity;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;
import androidx.arch.core.util.Function;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VaultManager {

    /**
     * Static, so every VaultManager instance shares one vault per config.key, whatever the vault's
     * type.
     */
    private static final HashMap<String, VaultBase> vaults = new HashMap<String, VaultBase>();

    /**
     * Set by setup; used to read shared preferences and passed to each vault it creates.
     */
    private AppCompatActivity activity;
    /**
     * Applied to the new config only after updateConfig has succeeded.
     */
    private Function onConfigChangedCallback;

    /**
     * Looks up the cache only, so it returns null for a key no operation has used yet.
     */
    public static VaultBase getVault(String key) {
        return vaults.get(key);
    }

    /**
     * Example: for key "app", type "SecureStorage" and device security type "X", a preference file
     * "iv:app" without a "data" entry gives "iv:app-SecureStorage[X]" and "app-SecureStorage[X]".
     * The persisted-values name is "iv:app" in both cases.
     */
    public static HashMap<String, Object> getVaultSharedPrefNameAndBiometricsCypherKey(IdentityVaultConfig config, AppCompatActivity activity) {
        // Vaults that already store data under the plain key keep using it;
        // otherwise the name includes the vault type and device security type.
        HashMap<String, Object> results = new HashMap<>();
        SharedPreferences vaultSharedPrefs = activity.getSharedPreferences("iv:" + config.key, Activity.MODE_PRIVATE);

        results.put("persistedValuesSharedPrefsName", "iv:" + config.key);
        if (vaultSharedPrefs.contains("data")) {
            results.put("dataSharedPrefsName", "iv:" + config.key);
            results.put("biometricCypherKey", config.key);
        } else {
            results.put("dataSharedPrefsName", String.format("iv:%s-%s[%s]", config.key, config.type, config.deviceSecurityType));
            results.put("biometricCypherKey", String.format("%s-%s[%s]", config.key, config.type, config.deviceSecurityType));
        }

        return results;
    }

    public void setup(IdentityVaultConfig config, Activity activity) throws VaultError {
        // Throws ClassCastException if the activity is not an AppCompatActivity.
        this.activity = (AppCompatActivity) activity;

        // A vault is only created at setup when unlockVaultOnLoad is set; otherwise the first
        // later call creates it.
        if (config.unlockVaultOnLoad) {
            VaultBase vault = this.getOrCreateVault(config);
            vault.appLaunched();
        }
    }

    public void clear(IdentityVaultConfig config) throws VaultError {
        // allowCreate true only reaches DeviceSecurityFactory for DeviceSecurity vaults; other
        // types ignore it.
        VaultBase vault = getOrCreateVault(config, true);
        try {
            vault.clear();
        } catch (VaultError e) {
            vault.handleError(e);
            throw e;
        }
    }

    protected void migrateDeviceSecurityVault(IdentityVaultConfig config) throws VaultError {
        // An invalidated device security vault is cleared and replaced by a
        // freshly created one that keeps the old vault's callbacks.
        VaultBase vault = vaults.get(config.key);
        // Does nothing if no vault is cached for the key or the cached vault is not a device
        // security vault.
        if (vault != null && (vault instanceof DeviceSecurityStrongVault || vault instanceof DeviceSecurityWeakVault)) {
            Boolean invalidated = false;

            if (vault instanceof DeviceSecurityStrongVault) {
                invalidated = ((DeviceSecurityStrongVault) vault).invalidated;
            }
            if (vault instanceof DeviceSecurityWeakVault) {
                invalidated = ((DeviceSecurityWeakVault) vault).invalidated;
            }

            if (invalidated) {
                vault.clear();
                // The replacement vault is built from the current device state with allowCreate
                // true, and the copied callbacks are written straight into its fields rather than
                // through onLock, onUnlock or onError.
                VaultBase secureVault = DeviceSecurityFactory.getDeviceSecurityVault(activity, config, Device.getInstance(), true);

                Function tempFunc;
                if ((tempFunc = vault.onLockCallback) != null) {
                    secureVault.onLockCallback = tempFunc;
                }

                if ((tempFunc = vault.onUnlockCallback) != null) {
                    secureVault.onUnlockCallback = tempFunc;
                }

                if ((tempFunc = vault.onErrorCallback) != null) {
                    secureVault.onErrorCallback = tempFunc;
                }

                // Seamlessly replace old vault
                vaults.remove(config.key);
                vaults.put(config.key, secureVault);
            }
        }
    }

    @Deprecated
    public boolean doesVaultExist(IdentityVaultConfig config) throws VaultError {
        // Creates and caches a vault if none exists, so the check itself has a side effect.
        VaultBase vault = getOrCreateVault(config);
        return vault.doesVaultExist();
    }

    public String exportVault(IdentityVaultConfig config) throws VaultError {
        VaultBase vault = getOrCreateVault(config);
        try {
            HashMap<String, String> data = vault.exportVault();
            // The exported map becomes a flat JSON object of string keys to string values.
            JSONObject json = new JSONObject(data);
            return json.toString();
        } catch (VaultError error) {
            vault.handleError(error);
            throw error;
        }
    }

    public String getKeys(IdentityVaultConfig config) throws VaultError {
        VaultBase vault = getOrCreateVault(config);
        try {
            String[] keys = vault.getKeys();
            // A null key array from the vault is returned as "[]".
            if (keys == null) { keys = new String[0]; };

            JSONArray json = new JSONArray(keys);
            return json.toString();
        } catch (VaultError error) {
            vault.handleError(error);
            throw error;
        } catch (JSONException e) {
            e.printStackTrace();
            // The JSON error is replaced by a generic VaultError so callers only ever see
            // VaultError.
            VaultError error = new VaultError("Error in getKeys");
            vault.handleError(error);
            throw error;
        }
    }

    public String getValue(IdentityVaultConfig config, String key) throws VaultError {
        VaultBase vault = getOrCreateVault(config);
        try {
            return vault.getValue(key);
        } catch (VaultError error) {
            vault.handleError(error);
            throw error;
        }
    }

    public IdentityVaultConfig getVaultConfig(IdentityVaultConfig config) throws VaultError {
        VaultBase vault = getOrCreateVault(config);
        return vault.config;
    }

    public void importVault(IdentityVaultConfig config, String value) throws VaultError {
        VaultBase vault = getOrCreateVault(config);
        try {
            HashMap<String, String> map = new HashMap<>();
            JSONObject json = new JSONObject(value);
            Iterator<String> iter = json.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                String tempVal = json.getString(key);
                map.put(key, tempVal);
            }
            vault.importVault(map);
        } catch (VaultError error) {
            vault.handleError(error);
            throw error;
        } catch (JSONException e) {
            // Malformed JSON ends here without importing anything and is reported to the
            // caller.
            e.printStackTrace();
            VaultError error = new VaultError("Error in importVault");
            vault.handleError(error);
            throw error;
        }
    }

    public boolean isEmpty(IdentityVaultConfig config) throws VaultError {
        // Passes allowCreate true, as clear and onError do, while the other reads pass false.
        VaultBase vault = getOrCreateVault(config, true);
        return vault.isEmpty();
    }

    public boolean isLocked(IdentityVaultConfig config) throws VaultError {
        VaultBase vault = getOrCreateVault(config);
        return vault.isLocked();
    }

    public void lock(IdentityVaultConfig config) throws VaultError {
        VaultBase vault = getOrCreateVault(config);
        vault.lock(false);
    }

    public void removeValue(IdentityVaultConfig config, String key) throws VaultError {
        VaultBase vault = getOrCreateVault(config);
        try {
            vault.removeValue(key);
        } catch (VaultError error) {
            vault.handleError(error);
            throw error;
        }
    }

    public void setCustomPasscode(IdentityVaultConfig config, String passcode) throws VaultError {
        VaultBase vault = getOrCreateVault(config);
        vault.setCustomPasscode(passcode);
    }

    public void setValue(IdentityVaultConfig config, String key, String value) throws VaultError {
        VaultBase vault = getOrCreateVault(config);
        try {
            vault.setValue(key, value);
        } catch (VaultError error) {
            vault.handleError(error);
            throw error;
        }
    }

    public void unlock(IdentityVaultConfig config) throws VaultError {
        VaultBase vault = getOrCreateVault(config);
        try {
            vault.unlock();
        } catch (VaultError error) {
            vault.handleError(error);
            throw error;
        }
    }

    /**
     * Looks up the current vault by the new config's key, so it is the vault cached under that key
     * that gets replaced. Failures before the try block, such as the unlock below, leave the old
     * vault untouched and skip handleError.
     */
    public void updateConfig(IdentityVaultConfig newConfig) throws VaultError {
        VaultBase vault = getOrCreateVault(newConfig, true);

        String tempPass = vault.customPasscode;
        HashMap<String, String> data = new HashMap<>();

        // Try to pull out data to send into new Vault
        if ((vault instanceof DeviceSecurityWeakVault && ((DeviceSecurityWeakVault) vault).invalidated) ||
            (vault instanceof DeviceSecurityStrongVault && ((DeviceSecurityStrongVault) vault).invalidated)) {
            // Can't unlock anything anyhow, this vault was invalidated
        } else if (tempPass == null && newConfig.type.equals("CustomPasscode")) {
            // Thrown before anything is cleared; tempPass comes from the current vault, so a
            // passcode has to be set on it before switching to CustomPasscode.
            throw(new MissingPasscodeError(true));
        } else if (!vault.isEmpty()) {
            // Unlocking may need user interaction and may throw; this happens before the old vault
            // is cleared.
            vault.unlock();
            data = vault.exportVault();
        }

        try {
            // This cleans up everything for the old vault type
            vault.clear();
            // clearTypes runs only when both the old and the new vault are DeviceSecurity vaults.
            if (newConfig.type.equals("DeviceSecurity") && vault.config.type.equals("DeviceSecurity")) {
                vault.clearTypes();
            }

            // A pending vault left by an earlier call is reused instead of creating another one; a
            // new vault is created with allowCreate false.
            VaultBase newVault = StateStore.pendingVault != null ? StateStore.pendingVault : this.createVault(newConfig);

            if (newVault instanceof CustomPasscodeVault) {
                // Carries the old vault's passcode into the new vault so the exported data can be
                // imported under it.
                newVault.customPasscode = tempPass;
            }

            // Set vault to "pending" in case we are switching to a DeviceSecurity vault that will have
            // a pending callback as it waits for the user to authenticate. This allows us to
            // attempt to import before the user authenticates in the pending callback
            // and then verify if the import was successful.
            if (newVault.config.type.equals("DeviceSecurity") && StateStore.pendingVault == null) {
              StateStore.pendingVault = newVault;
            }

            // Attempt to import data.
            if (!data.isEmpty()) {
              // If this import throws, the reset below is skipped and StateStore.pendingVault
              // stays set, so the next updateConfig picks up the same vault.
              newVault.importVault(data);
            }

            // Stored under the new vault's own key, which replaces the old entry when the keys
            // match.
            vaults.put(newVault.config.key, newVault);

            // Reset pendingVault back to null
            StateStore.pendingVault = null;

            Function tempFunc;
            // Callbacks are registered through the new vault's onLock, onUnlock and onError
            // methods.
            if ((tempFunc = vault.onLockCallback) != null) {
                newVault.onLock(tempFunc);
            }
            if ((tempFunc = vault.onUnlockCallback) != null) {
                newVault.onUnlock(tempFunc);
            }
            if ((tempFunc = vault.onErrorCallback) != null) {
                newVault.onError(tempFunc);
            }
            if ((tempFunc = this.onConfigChangedCallback) != null) {
                tempFunc.apply(newConfig);
            }
        } catch (VaultError e) {
            // Put data back into old vault configuration
            if (tempPass != null) {
                // Restores the passcode, data and cache entry of the old vault so callers keep
                // working with it after the failure.
                vault.customPasscode = tempPass;
            }
            if (data != null) {
                vault.importVault(data);
            }
            // Uses the old vault's own config key, which undoes any replacement made above.
            vaults.put(vault.config.key, vault);

            vault.handleError(e);
            throw e;
        }
    }


    /**
     * Only one callback is kept; a later call replaces the earlier one.
     */
    public void onConfigChanged(Function onConfigChanged) {
        this.onConfigChangedCallback = onConfigChanged;
    }

    public void onLock(IdentityVaultConfig config, Function onLock) throws VaultError{
        VaultBase vault = getOrCreateVault(config);
        vault.onLock(onLock);
    }

    public void onUnlock(IdentityVaultConfig config, Function onUnlock) throws VaultError {
        VaultBase vault = getOrCreateVault(config);
        vault.onUnlock(onUnlock);
    }

    public void onError(IdentityVaultConfig config, Function onError) throws VaultError {
        VaultBase vault = getOrCreateVault(config, true);
        vault.onError(onError);
    }


    protected void vaultManagerAppEnteredBackground() {
        // Notifies every cached vault, whatever its key.
        for (Map.Entry<String, VaultBase> pair : vaults.entrySet()) {
            pair.getValue().backgroundEntered();
        }
    }

    /**
     * Compares the saved strength and a freshly built vault against the cached one. The test
     * equals("Strong") == isWeak is true when the saved value is "Strong" and the vault is weak,
     * or when the saved value is anything else and the vault is strong. Example: saved "Strong"
     * with a DeviceSecurityWeakVault gives true == true, a mismatch. With no saved strength, only
     * the class check below counts.
     */
    protected void verifyDeviceSecuritySettings(VaultBase vault) throws VaultError {
        if (vault instanceof DeviceSecurityStrongVault || vault instanceof DeviceSecurityWeakVault) {
            HashMap<String, Object> resultsMap = VaultManager.getVaultSharedPrefNameAndBiometricsCypherKey(vault.config, activity);
            String dataSharedPrefsName = (String) resultsMap.get("persistedValuesSharedPrefsName");
            String existingVaultStrength = VaultBase.getPersistedVaultStrength(dataSharedPrefsName, this.activity);

            // Built only for the class comparison and then discarded.
            VaultBase newVault = DeviceSecurityFactory.getDeviceSecurityVault(this.activity, vault.config, Device.getInstance(), true);

            // If vault strength changed create new vault
            if ((existingVaultStrength != null && existingVaultStrength.equals("Strong") == vault instanceof DeviceSecurityWeakVault)
                || !newVault.getClass().equals(vault.getClass())) {
                // Invalidate existing vault
                if (vault instanceof DeviceSecurityStrongVault) {
                    ((DeviceSecurityStrongVault) vault).setIsInvalidated(true);
                }
                // Marking the vault invalidated lets migrateDeviceSecurityVault swap it out and
                // lets updateConfig skip exporting its data.
                if (vault instanceof DeviceSecurityWeakVault) {
                    ((DeviceSecurityWeakVault) vault).setIsInvalidated(true);
                }

                // The invalidated vault stays in the cache; callers only learn of the mismatch
                // through this error.
                throw new MismatchedDeviceSecurityVault(vault.config);
            }
        }
    }

    protected void vaultManagerAppResumed(IdentityVaultConfig config) throws VaultError {
        VaultBase vault = this.getOrCreateVault(config);

        try {
            // Runs before appResumed, so a mismatch stops the resume and the error reaches
            // handleError.
            verifyDeviceSecuritySettings(vault);
            vault.appResumed();
        } catch (VaultError error) {
            vault.handleError(error);
            throw error;
        }
    }


    private VaultBase getOrCreateVault(IdentityVaultConfig config) throws VaultError {
        return getOrCreateVault(config, false);
    }

    /**
     * If createVault throws, nothing is cached, and the next call tries again.
     */
    private VaultBase getOrCreateVault(IdentityVaultConfig config, boolean allowCreate) throws VaultError {
        VaultBase vault = vaults.get(config.key);

        if (vault == null) {
            vault = createVault(config, allowCreate);
            vaults.put(config.key, vault);
        }

        return vault;
    }

    private VaultBase createVault(IdentityVaultConfig config) throws VaultError {
        return createVault(config, false);
    }

    /**
     * Overwrites fields of the caller's config object. Example: a config of type "InMemory" whose
     * preferences saved "SecureStorage" becomes "SecureStorage" and gets a SecureStorageVault.
     */
    private VaultBase createVault(IdentityVaultConfig config, boolean allowCreate) throws VaultError {
        HashMap<String, Object> resultsMap = VaultManager.getVaultSharedPrefNameAndBiometricsCypherKey(config, activity);
        String dataSharedPrefsName = (String) resultsMap.get("persistedValuesSharedPrefsName");

        String type = VaultBase.getPersistedVaultType(dataSharedPrefsName, activity);
        if (type != null) {
            config.type = type;
        }

        String deviceSecurityType = VaultBase.getPersistedVaultDeviceSecurityType(dataSharedPrefsName, activity);
        if (deviceSecurityType != null) {
            config.deviceSecurityType = deviceSecurityType;
        }

        // A null type throws NullPointerException here; an unknown type throws the VaultError
        // below, with the type in its message.
        switch (config.type) {
            case "SecureStorage":
                return new SecureStorageVault(config, this.activity);
            case "InMemory":
                return new InMemoryVault(config, this.activity);
            case "DeviceSecurity":
                // Only the DeviceSecurity case uses allowCreate.
                return DeviceSecurityFactory.getDeviceSecurityVault(this.activity, config, Device.getInstance(), allowCreate);
            case "CustomPasscode":
                return new CustomPasscodeVault(config, this.activity);
            default:
                throw new VaultError("Vault Config type " + config.type + " is not a valid type");
        }
    }

}
