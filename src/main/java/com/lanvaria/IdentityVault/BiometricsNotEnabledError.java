package com.lanvaria.IdentityVault;

/** The prompt found no enrolled biometrics or device credential. */
public class BiometricsNotEnabledError extends VaultError {
    public BiometricsNotEnabledError() {
        super("No biometrics or device credential is enrolled", 7);
    }
}
