package com.lanvaria.IdentityVault;

/** The device offers no security (passcode or biometrics) that this vault needs. */
public class SecurityNotAvailableError extends VaultError {
    public SecurityNotAvailableError() {
        super("Device security is not available", 5);
    }
}
