package com.lanvaria.IdentityVault;

import androidx.appcompat.app.AppCompatActivity;

/** A vault kept encrypted on disk with its AndroidKeyStore key; it needs no user authentication. */
class SecureStorageVault extends VaultBase {

    SecureStorageVault(IdentityVaultConfig config, AppCompatActivity activity) {
        super(config, activity);
    }

    @Override
    protected String getVaultType() {
        return "SecureStorage";
    }

    @Override
    protected String getVaultStrength() {
        return "None";
    }
}
