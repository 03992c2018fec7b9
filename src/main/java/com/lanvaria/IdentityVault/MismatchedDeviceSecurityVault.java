package com.lanvaria.IdentityVault;

/**
 * The device's security changed since this device security vault was made (its strength no longer
 * matches); the plugin migrates the vault when it reports this.
 */
public class MismatchedDeviceSecurityVault extends VaultError {
    public final IdentityVaultConfig config;

    public MismatchedDeviceSecurityVault(IdentityVaultConfig config) {
        super("The device security of vault " + config.key + " changed", 12);
        this.config = config;
    }
}
