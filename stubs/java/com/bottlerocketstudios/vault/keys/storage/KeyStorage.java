package com.bottlerocketstudios.vault.keys.storage;

import android.content.Context;

import javax.crypto.SecretKey;

/**
 * Stand-in for the vault library's KeyStorage (not served by any registry): the members that
 * com.lanvaria.auth.IonicKeyStorage overrides.
 */
public interface KeyStorage {

    SecretKey loadKey(Context context);

    boolean saveKey(Context context, SecretKey secretKey);

    void clearKey(Context context);

    boolean hasKey(Context context);

    KeyStorageType getKeyStorageType();
}
