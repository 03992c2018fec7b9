package com.lanvaria.IdentityVault;

/** Too many failed biometric attempts: the device locked biometrics. */
public class BiometricsLockedOutError extends VaultError {
    public BiometricsLockedOutError() {
        super("Biometrics are locked after too many attempts", 8);
    }
}
