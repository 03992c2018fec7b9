package com.lanvaria.IdentityVault;

/** The vault asks for biometrics and the device has none enrolled. */
public class MissingBiometricsError extends VaultError {
    public MissingBiometricsError() {
        super("Biometrics are not available on this device", 6);
    }
}
