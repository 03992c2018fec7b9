/*
 * Extends a shared-preference vault with string-keyed value storage, JSON views of its keys and
 * data, key replacement and restoration, a debug toggle, and locking; every value and JSON
 * accessor declares VaultError for failures.
 */
package com.lanvaria.auth;

import com.bottlerocketstudios.vault.SharedPreferenceVault;
import com.bottlerocketstudios.vault.keys.storage.KeyStorageType;
import com.lanvaria.IdentityVault.AuthFailedError;
import com.lanvaria.IdentityVault.VaultError;

import javax.crypto.SecretKey;

import org.json.JSONArray;
import org.json.JSONObject;

public interface IonicVault extends SharedPreferenceVault {

    KeyStorageType getKeyStorageType();

    void setDebugEnabled(boolean enabled);

    boolean isDebugEnabled();

    @Override
    boolean isKeyAvailable();

    JSONArray getKeys() throws VaultError;

    Object getStoredValue(String key) throws VaultError;

    void removeValue(String key) throws VaultError;

    void storeValue(String key, Object value) throws VaultError;

    JSONObject getDataObj() throws VaultError;

    @Override
    void rekeyStorage(SecretKey secretKey);

    void clearStorage();

    void restoreVaultWithNewKey(SecretKey secretKey) throws VaultError;

    SecretKey getKey();

    void setKey(SecretKey secretKey);

    /**
     * Reports a failed login check by throwing AuthFailedError rather than returning a flag.
     */
    void validateLogin() throws AuthFailedError;

    boolean isLocked();

    void lock();
}
