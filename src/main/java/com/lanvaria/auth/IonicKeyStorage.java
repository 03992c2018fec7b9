package com.lanvaria.auth;

import android.content.Context;

import com.bottlerocketstudios.vault.keys.storage.KeyStorage;
import com.bottlerocketstudios.vault.keys.storage.KeyStorageType;

import javax.crypto.SecretKey;

/**
 * Key storage that can additionally be locked and queried for its lock state.
 */
public interface IonicKeyStorage extends KeyStorage {

    @Override
    KeyStorageType getKeyStorageType();

    boolean isLocked();

    /**
     * Drops the held key so isLocked() reports true; in the keychain storage the next loadKey
     * fetches it from the store again.
     */
    void lock();

    @Override
    SecretKey loadKey(Context context);

    @Override
    boolean saveKey(Context context, SecretKey secretKey);

    @Override
    boolean hasKey (Context context);

    @Override
    void clearKey (Context context);
}
