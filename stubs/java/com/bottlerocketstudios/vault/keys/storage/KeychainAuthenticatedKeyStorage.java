package com.bottlerocketstudios.vault.keys.storage;

import android.content.Context;
import android.util.Log;

import java.security.KeyStore;

import javax.crypto.SecretKey;

/**
 * Stand-in for the vault library's KeychainAuthenticatedKeyStorage (not served by any registry):
 * keeps one key under an alias in the device's AndroidKeyStore. The constructor takes the alias,
 * the key's algorithm, block mode, padding and how long a user authentication stays valid; key
 * creation is left to subclasses (com.lanvaria.auth.IonicKeychainAuthenticatedStorage).
 */
public class KeychainAuthenticatedKeyStorage implements KeyStorage {
    private static final String TAG = "KeychainKeyStorage";
    private static final String ANDROID_KEYSTORE = "AndroidKeyStore";

    private final String mKeyAlias;

    public KeychainAuthenticatedKeyStorage(String keyAlias, String algorithm, String blockMode, String padding, int authDurationSeconds) {
        mKeyAlias = keyAlias;
    }

    @Override
    public SecretKey loadKey(Context context) {
        try {
            KeyStore keyStore = KeyStore.getInstance(ANDROID_KEYSTORE);
            keyStore.load(null);
            return (SecretKey) keyStore.getKey(mKeyAlias, null);
        } catch (Exception e) {
            Log.e(TAG, "Could not load key " + mKeyAlias, e);
            return null;
        }
    }

    /** Keys are created inside the AndroidKeyStore, never handed in. */
    @Override
    public boolean saveKey(Context context, SecretKey secretKey) {
        return false;
    }

    @Override
    public void clearKey(Context context) {
        try {
            KeyStore keyStore = KeyStore.getInstance(ANDROID_KEYSTORE);
            keyStore.load(null);
            keyStore.deleteEntry(mKeyAlias);
        } catch (Exception e) {
            Log.e(TAG, "Could not delete key " + mKeyAlias, e);
        }
    }

    @Override
    public boolean hasKey(Context context) {
        try {
            KeyStore keyStore = KeyStore.getInstance(ANDROID_KEYSTORE);
            keyStore.load(null);
            return keyStore.containsAlias(mKeyAlias);
        } catch (Exception e) {
            Log.e(TAG, "Could not read key store", e);
            return false;
        }
    }

    @Override
    public KeyStorageType getKeyStorageType() {
        return KeyStorageType.ANDROID_KEYSTORE;
    }
}
