package com.lanvaria.IdentityVault;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.arch.core.util.Function;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

abstract class VaultBase {
    protected final AppCompatActivity activity;
    public final IdentityVaultConfig config;

    protected HashMap<String, String> data;
    protected String customPasscode;
    protected String biometricCypherKey;
    protected String dataSharedPrefsName;
    protected String persistedValuesSharedPrefsName;

    /**
     * With 0, failCount >= 0 always holds, so a single failed custom passcode unlock clears the
     * vault.
     */
    protected int allowedInvalidUnlockAttempts = 0;

    // Callback functions
    protected Function onUnlockCallback;
    protected Function onLockCallback;
    protected Function onErrorCallback;

    public VaultBase(IdentityVaultConfig config, AppCompatActivity activity) {
        this.config = config;
        this.activity = activity;

        // The preference file names and the cipher key alias are derived from the config and stay
        // fixed for this instance.
        HashMap<String, Object> vaultConfigPrefNamesAndBiometricCypherKey = VaultManager.getVaultSharedPrefNameAndBiometricsCypherKey(config, activity);
        this.dataSharedPrefsName = (String)vaultConfigPrefNamesAndBiometricCypherKey.get("dataSharedPrefsName");
        this.persistedValuesSharedPrefsName = (String)vaultConfigPrefNamesAndBiometricCypherKey.get("persistedValuesSharedPrefsName");
        this.biometricCypherKey = (String)vaultConfigPrefNamesAndBiometricCypherKey.get("biometricCypherKey");
    }


    // Reads from SharedPreferences only, no logic or data decrypted
    public static String getPersistedVaultType(String sharedPrefsName, AppCompatActivity activity) throws VaultError {
        SharedPreferences sharedPref = activity.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
        return sharedPref.getString("vaultType", null);
    }

    public static String getPersistedVaultDeviceSecurityType(String sharedPrefsName, AppCompatActivity activity) {
        SharedPreferences sharedPref = activity.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
        return sharedPref.getString("vaultDeviceSecurityType", null);
    }
    public static String getPersistedVaultStrength(String sharedPrefsName, AppCompatActivity activity) {
        SharedPreferences sharedPref = activity.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
        return sharedPref.getString("vaultStrength", null);
    }

    protected abstract String getVaultType();
    protected abstract String getVaultStrength();


    // PUBLIC API

    // Clears the vault and any metadata associated with it
    // USE WISELY, NO PROMPTS!
    public void clear() throws VaultError {
        // 1. Remove data in secure storage
        this.clearStoredData();

        // 2. Clear memory store
        this.clearIsEmptyFlag();
        this.data = null;
        this.customPasscode = null;

        // 3. Remove key from KeyStore
        BiometricCipherHelper.removeKey(biometricCypherKey);
        BiometricCipherHelper.removeKey(dataSharedPrefsName);
        BiometricCipherHelper.removeKey(persistedValuesSharedPrefsName);
    }

    // Clears the persisted vault type, device security type and strength
    // USE WISELY, NO PROMPTS!
    public void clearTypes() throws VaultError {
        try {
            SharedPreferences sharedPref = this.activity.getSharedPreferences(this.persistedValuesSharedPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.remove("vaultType");
            editor.remove("vaultDeviceSecurityType");
            editor.remove("vaultStrength");
            editor.apply();
        } catch(Exception e) {
            throw new VaultError("VaultBase.clearTypes, " + e);
        }
    }

    // Checks if the vault is unlocked or has data persisted
    @Deprecated
    public boolean doesVaultExist() {
        return this.checkIfVaultExists();
    }

    // Downloads all data from the vault
    // Returns the data hashmap
    public HashMap<String, String> exportVault() throws VaultError {
        this.unlock();
        // This is the vault's own map, so changes made by the caller alter the in-memory data
        // without persisting it.
        return this.data;
    }

    // Retrieves all keys (indexes) stored in the vault
    // Returns null if no vault
    @Nullable
    public String[] getKeys() throws VaultError {
        // Checking existence first keeps unlock() from creating an empty vault just to read it.
        if (!doesVaultExist()) {
           return null;
        }
        this.unlock();
        return this.data.keySet().toArray(new String[0]);
    }

    // Retrieve data from the vault
    // Returns null if no vault
    @Nullable
    public String getValue(String key) throws VaultError {
        // Checking existence first keeps unlock() from creating an empty vault just to read it.
        if (!doesVaultExist()) {
            return null;
        }
        this.unlock();
        return this.data.get(key);
    }

    // Imports data and replaces existing data
    public void importVault(HashMap<String, String> data) throws VaultError {
        // When locked, unlocking first makes a wrong passcode fail here, before existing data is
        // overwritten.
        this.unlock();
        // The caller's map becomes the vault's map, and later setValue calls modify it.
        this.data = data;
        this.storeData();
    }

    // Checks if data was persisted in the vault
    // Does NOT require unlocking the vault, the result is stored as a flag when storing data
    public boolean isEmpty() {
        return this.getIsEmptyFlag();
    }

    // Checks if the vault is locked (no data in memory)
    public boolean isLocked() {
        return this.data == null;
    }

    // Does NOTHING if no vault
    public void lock(boolean isManual) {
        // Nothing happens for a locked or non-existent vault, so the lock callback fires only on a
        // real transition.
        if (!this.isLocked() && this.doesVaultExist()) {
            this.data = null;
            this.customPasscode = null;
            // Run callbacks
            if (this.onLockCallback != null) {
                this.onLockCallback.apply(isManual);
            }
        }
    }

    /**
     * This will trigger the biometric auth prompt.
     * @throws VaultError
     */
    public void requestBiometricPrompt() throws VaultError {
        // Not supported unless overridden
        throw new SecurityNotAvailableError();
    }

    public void removeValue(String key) throws VaultError {
        this.unlock();
        this.data.remove(key);
        this.storeData();
    }

    public void setCustomPasscode(String passcode) throws VaultError {
        // Re-encryption happens only when a custom passcode vault changes an existing passcode.
        // The export has to run under the old passcode, and the new one must be set before the
        // import stores the data again.
        if (this instanceof CustomPasscodeVault && this.customPasscode != null && !this.customPasscode.equals(passcode)) {
            HashMap<String, String> tempData = this.exportVault();
            this.customPasscode = passcode;
            this.importVault(tempData);
        } else {
            // The first passcode, or any passcode on other vault types, is stored without touching
            // persisted data.
            this.customPasscode = passcode;
        }
    }

    public void setValue(String key, String value) throws VaultError {
        this.unlock();
        this.data.put(key, value);
        this.storeData();
    }

    // Unlocks the vault, creating it if it does not exist
    public void unlock() throws VaultError {
        this.unlock(true);
    }


    // Does NOTHING if the vault does not exist, unless createIfMissing is set
    public void unlock(boolean createIfMissing) throws VaultError {
        // The unlock callback fires only when data is actually loaded, never when already
        // unlocked.
        if (this.isLocked() && (this.doesVaultExist() || createIfMissing)) {
            this.getData();
            // Run callbacks
            if (this.onUnlockCallback != null) {
                this.onUnlockCallback.apply(null);
            }
        }
    }

    public void onUnlock(Function listener) {
        this.onUnlockCallback = listener;
    }
    public void onLock(Function listener) {
        this.onLockCallback = listener;
    }
    public void onError(Function listener) {
        this.onErrorCallback = listener;
    }


    // Internal lifecycle methods
    protected void appLaunched() throws VaultError {
        if (this.config.unlockVaultOnLoad) {
            unlock(false);
        }
    }

    private boolean shouldLock(@Nullable Integer lockAfterBackgrounded, @Nullable Long backgroundedAt) {
        if(lockAfterBackgrounded != null && backgroundedAt != null) {
            // value is 0: lock immediately regardless of timestamp validity
            if(lockAfterBackgrounded == 0) return true;

            long now = System.currentTimeMillis();
            // With backgroundedAt = 10000 and now = 15000, diff is 5000, so a
            // lockAfterBackgrounded of 3000 locks. The value is compared directly in milliseconds.
            long diff = now - backgroundedAt;

            // check if app has been in background for more than 1 day or more than the lockAfterBackgrounded value or if device time has been messed with
            // 86400000 = 1 day in milliseconds
            return diff >= 86400000 || diff >= lockAfterBackgrounded || now <= backgroundedAt;
        }
        return false;
    }

    protected void appResumed() throws VaultError {
        try {

            // The "isBioAuth" flags must be reset on every resume, otherwise a later resume could skip locking by mistake
            // (e.g. on biometric authentication, app pauses, resumes, should not lock. Then user silently authenticates for another vault, app
            // pauses and resumes, should lock)

            // Check if the current biometric authentication was for this vault and test for the "Silent unlock" flag
            boolean isAuthenticatingForCurrentVaultAndIsSilentUnlock = StateStore.isBioAuth.containsKey(config.key) ? StateStore.isBioAuth.get(config.key) : false;

            // Check if the current biometric authentication was "<non-vault> and test for the "Silent unlock" flag
            boolean isAuthenticatingForNonVaultAndIsSilentUnlock = StateStore.isBioAuth.containsKey("<non-vault>") ? StateStore.isBioAuth.get("<non-vault>") : false;

            // If no biometric authentication was in progress, apply the background lock rules
            if (!(isAuthenticatingForCurrentVaultAndIsSilentUnlock || isAuthenticatingForNonVaultAndIsSilentUnlock)) {
                Integer lockAfterBackgrounded = config.lockAfterBackgrounded;
                Long backgroundedAt = this.getBackgroundEnteredAt();

                if (shouldLock(lockAfterBackgrounded, backgroundedAt)) {
                    this.lock(true);
                }

                // Drop the timestamp once it has been evaluated, so a later resume without a new
                // background entry never reuses it.
                this.clearBackgroundEnteredAt();
                // If the vault is locked and should unlock on load, unlock it
                if (this.isLocked() && this.config.unlockVaultOnLoad) {
                    // Passing false means a resume never creates a vault that does not exist yet.
                    this.unlock(false);
                }
            }

            // Either way reset the flags
            StateStore.isBioAuth.put(config.key, false);
            // But if we are authenticating for non-existent vault we also reset the flag for this scenario
            if (StateStore.isBioAuth.containsKey("<non-vault>")) {
                StateStore.isBioAuth.put("<non-vault>", false);
            }
        } catch(VaultError e) {
            throw e;
        } catch(Exception e) {
            throw new VaultError("VaultBase.appResumed, " + e);
        }
    }

    protected void backgroundEntered() {
        boolean isAuthenticatingForCurrentVaultAndIsSilentUnlock = StateStore.isBioAuth.containsKey(config.key) ? StateStore.isBioAuth.get(config.key) : false;
        // The timestamp is only recorded when a lock delay is configured, so shouldLock sees null
        // and never locks otherwise.
        if (this.config.lockAfterBackgrounded != null) {

            this.setBackgroundEnteredAt(System.currentTimeMillis());

            // A value of 0 locks at once when the app is backgrounded. A silent biometric unlock
            // for this vault is spared, because its prompt itself sends the app to the background.
            if (this.config.lockAfterBackgrounded == 0 && !isAuthenticatingForCurrentVaultAndIsSilentUnlock) {
                this.lock(false);
            }
        }
    }


    // PRIVATE METHODS

    // Checks if the vault is unlocked or data was persisted in the vault
    private boolean checkIfVaultExists() {
        if (!this.isLocked()) {
            return true;
        } else {
            SharedPreferences sharedPref = this.activity.getSharedPreferences(this.dataSharedPrefsName, Context.MODE_PRIVATE);
            return sharedPref.contains("data");
        }
    }

    // Checks if the persisted vault strength matches the current vault strength
    private boolean checkIfVaultStrengthConsistent() {
        SharedPreferences sharedPref = this.activity.getSharedPreferences(this.persistedValuesSharedPrefsName, Context.MODE_PRIVATE);
        String persistedVaultStrength = sharedPref.getString("vaultStrength", null);
        if (persistedVaultStrength != null) {
            return persistedVaultStrength.equals(this.getVaultStrength());
        }
        // No persisted strength counts as inconsistent, so an unreadable vault without metadata is
        // wiped rather than kept.
        return false;
    }

    // Returns false if the decrypted JSONObject still has exactly the 'data', 'iv' and 'salt' keys of an encrypted payload
    private boolean isDecryptionSuccessful(JSONObject json) {
        // For example {"data":"x","iv":"y","salt":"z"} returns false, while the same keys plus any
        // fourth key return true.
        return json.length() != 3 || !json.has("data") || !json.has("iv") || !json.has("salt");
    }


    // Clears the vault data from secure storage
    // USE WISELY
    protected void clearStoredData() throws VaultError {
        try {
            // remove data from storage
            SharedPreferences sharedPref = this.activity.getSharedPreferences(this.dataSharedPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.remove("data");
            editor.apply();

            // remove type and other metadata from storage
            sharedPref = this.activity.getSharedPreferences(this.persistedValuesSharedPrefsName, Context.MODE_PRIVATE);
            editor = sharedPref.edit();
            editor.remove("vaultType");
            editor.remove("vaultDeviceSecurityType");
            editor.remove("vaultStrength");
            editor.apply();
        } catch(Exception e) {
            throw new VaultError("VaultBase.clearStoredData, " + e);
        }
    }

    // Retrieve data from the vault
    // Does NOT need unlocking (internal)
    protected void getData() throws VaultError {
        try {
            if (this.data != null) {
                // Data already set, probably unlocked
            } else {
                // Assigning the map first makes isLocked() false, which refreshIsEmptyFlag and
                // storeData below depend on.
                this.data = new HashMap<>();
                SharedPreferences sharedPref = this.activity.getSharedPreferences(this.dataSharedPrefsName, Context.MODE_PRIVATE);
                // Vault is not empty
                String encryptedJson = sharedPref.getString("data", null);
                if(encryptedJson != null) {
                    // Strong device security vaults encrypt with their master passcode, and all
                    // other vaults use the custom passcode.
                    String passcode = this instanceof DeviceSecurityStrongVault ? ((DeviceSecurityStrongVault)this).masterPasscode : this.customPasscode;
                    String decryptedJson = CryptoData.decrypt(this.dataSharedPrefsName, encryptedJson, passcode, this.activity.getApplicationContext());
                    JSONObject decryptedData = new JSONObject(decryptedJson);

                    // The decrypted JSON still has exactly the "data", "iv" and "salt" keys of an
                    // encrypted payload. Only device security vaults check whether the persisted
                    // strength still matches before wiping.
                    if(!this.isDecryptionSuccessful(decryptedData) && (this instanceof DeviceSecurityStrongVault || this instanceof DeviceSecurityWeakVault)) {
                        boolean consistency = this.checkIfVaultStrengthConsistent();

                        if(!consistency) {
                            // Wipe the stored data, metadata and keystore entries before
                            // signalling, so the next unlock starts from an empty vault.
                            this.clear();

                            throw new InvalidatedCredentialsError();
                        }
                    }

                    @SuppressWarnings("unchecked") Iterator<String> keys = decryptedData.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String value = decryptedData.getString(key);
                        this.data.put(key, value);
                    }
                    this.refreshIsEmptyFlag();
                } else {
                    // No stored data yet, persist an empty vault
                    this.storeData();
                }

                // Decrypt and unlock successful
                this.setFailedUnlockAttempts(0);
            }
        } catch(AuthFailedError e) {
            // The map was already assigned above, so the vault reads as unlocked here. Locking
            // drops the partial map and fires the lock callback with false, so a failed unlock
            // never looks unlocked.
            this.lock(false);
            if(this instanceof CustomPasscodeVault) {
                // Only custom passcode vaults count failures. With an allowance of 3, failures one
                // and two store 1 and 2, and the third wipes the vault. At the default allowance
                // of 0, the first failure already wipes.
                int failCount = this.getFailedUnlockAttempts() + 1;
                if(failCount >= this.allowedInvalidUnlockAttempts) {
                    this.clear();
                    // Reset after the wipe because clear() leaves "unlockAttempts" in place, and a
                    // new vault would otherwise start near the limit.
                    this.setFailedUnlockAttempts(0);
                    throw new TooManyFailedAttemptsError();
                }
                this.setFailedUnlockAttempts(failCount);
            }
            throw e;
        } catch(JSONException e) {
            // Decrypted text that is not JSON gets the same strength check. The vault is wiped
            // only when the strength is inconsistent, otherwise it is reported as a plain
            // VaultError.
            boolean consistency = this.checkIfVaultStrengthConsistent();
            if(!consistency) {
                this.clear();
                throw new InvalidatedCredentialsError();
            }
            this.data = null;
            throw new VaultError("VaultBase.getData JSONException, " + e);
        } catch(Exception e) {
            this.data = null;
            throw new VaultError("VaultBase.getData, " + e);
        }
    }

    // Persists the vault with new data values
    // Requires active data in memory for encryption
    protected void storeData() throws VaultError {
        try {
            // encrypt a JSON string of vaultEntries
            JSONObject dataAsJSONObject = new JSONObject(this.data);
            String json = dataAsJSONObject.toString();
            String passcode = this instanceof DeviceSecurityStrongVault ? ((DeviceSecurityStrongVault)this).masterPasscode : this.customPasscode;
            String encryptedJson = CryptoData.encrypt(this.dataSharedPrefsName, json, passcode, this.activity.getApplicationContext());

            String vaultType = this.getVaultType();
            String vaultStrength = this.getVaultStrength();

            // persist encrypted data and all metadata

            SharedPreferences sharedPref = this.activity.getSharedPreferences(this.dataSharedPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("data", encryptedJson);
            editor.apply();

            // These are not encrypted, if that ever changes, the checkIfVaultStrengthConsistent method needs to be reviewed
            sharedPref = this.activity.getSharedPreferences(this.persistedValuesSharedPrefsName, Context.MODE_PRIVATE);
            editor = sharedPref.edit();

            editor.putString("vaultType", vaultType);
            // The device security type comes from the config, while type and strength come from
            // the subclass.
            editor.putString("vaultDeviceSecurityType", this.config.deviceSecurityType);
            editor.putString("vaultStrength", vaultStrength);

            editor.apply();
            // The flag is refreshed after the metadata write, so isEmpty() stays correct without
            // unlocking.
            this.refreshIsEmptyFlag();
        } catch(Exception e) {
            throw new VaultError("VaultBase.storeData, " + e);
        }
    }


    // PRIVATE GETTERS AND SETTERS

    // Count the vault unlock attempts
    private int getFailedUnlockAttempts() {
        SharedPreferences sharedPref = this.activity.getSharedPreferences(this.persistedValuesSharedPrefsName, Context.MODE_PRIVATE);
        return sharedPref.getInt("unlockAttempts", 0);
    }
    private void setFailedUnlockAttempts(int count) {
        SharedPreferences sharedPref = this.activity.getSharedPreferences(this.persistedValuesSharedPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("unlockAttempts", count);
        editor.apply();
    }

    @Nullable
    private Long getBackgroundEnteredAt() {
        SharedPreferences sharedPref = this.activity.getSharedPreferences(this.persistedValuesSharedPrefsName, Context.MODE_PRIVATE);
        if(sharedPref.contains("backgroundEnteredAt")) {
            // The -1 default is never returned, because the key was checked just before.
            return sharedPref.getLong("backgroundEnteredAt", -1);
        } else {
            return null;
        }
    }

    private void clearBackgroundEnteredAt() {
        SharedPreferences sharedPref = this.activity.getSharedPreferences(this.persistedValuesSharedPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.remove("backgroundEnteredAt");
        editor.apply();
    }

    private void setBackgroundEnteredAt(long timestamp) {
        SharedPreferences sharedPref = this.activity.getSharedPreferences(this.persistedValuesSharedPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putLong("backgroundEnteredAt", timestamp);
        editor.apply();
    }

    // Updates the persisted isEmpty flag from the data in memory
    private void refreshIsEmptyFlag() {
        // While locked, the persisted flag is left as it is.
        if(!this.isLocked()) {
            this.setIsEmptyFlag(this.data.keySet().toArray(new String[0]).length <= 0);
        }
    }
    private void clearIsEmptyFlag() {
        SharedPreferences sharedPref = this.activity.getSharedPreferences(this.persistedValuesSharedPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.remove("isEmpty");
        editor.apply();
    }
    /**
     * When no flag exists, it is computed once and persisted, so later calls read it directly.
     */
    private boolean getIsEmptyFlag() {
        boolean isEmpty;
        SharedPreferences sharedPref = this.activity.getSharedPreferences(this.persistedValuesSharedPrefsName, Context.MODE_PRIVATE);
        if (sharedPref.contains("isEmpty")) {
            // Cached locally, instant
            isEmpty = sharedPref.getBoolean("isEmpty", true);
        } else if (this.activity.getSharedPreferences(this.dataSharedPrefsName, Context.MODE_PRIVATE).contains("data")){
            // Not cached but has data
            isEmpty = false;
            this.setIsEmptyFlag(isEmpty);
        } else {
            // Not cached, no vault, empty
            isEmpty = true;
            this.setIsEmptyFlag(isEmpty);
        }
        return isEmpty;
    }
    private void setIsEmptyFlag(boolean isEmpty) {
        SharedPreferences sharedPref = this.activity.getSharedPreferences(this.persistedValuesSharedPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("isEmpty", isEmpty);
        editor.apply();
    }


    // Helpers
    protected void handleError(VaultError vaultError) {

        // This condition is needed to prevent the aggregation of the wrong error types
        // The aggregation must occur only for the vault for which the error actually occurred
        // When the new error is added and connected to the ErrorCallbackArgs.vaultKey extension to the error
        // it will be necessary to check the condition for it
        if (!(vaultError instanceof MissingBiometricsError) && !(vaultError instanceof MismatchedDeviceSecurityVault)) {
            if (this.onErrorCallback != null) {
                ErrorCallbackArgs args = new ErrorCallbackArgs();
                args.error = VaultErrors.toJSON(vaultError);
                args.vaultKey = this.config.key;
                this.onErrorCallback.apply(args);
            }
        }
    }
}
