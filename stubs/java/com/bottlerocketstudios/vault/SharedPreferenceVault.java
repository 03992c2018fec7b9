package com.bottlerocketstudios.vault;

import javax.crypto.SecretKey;

/**
 * Stand-in for the vault library's SharedPreferenceVault (not served by any registry): only the
 * members that com.lanvaria.auth.IonicVault redeclares.
 */
public interface SharedPreferenceVault {

    /** True while the vault holds a key it can encrypt and decrypt with. */
    boolean isKeyAvailable();

    /** Drops the stored values and uses the given key from now on. */
    void rekeyStorage(SecretKey secretKey);
}
