package com.lanvaria.IdentityVault;

/** A passcode or device authentication did not open the vault. */
public class AuthFailedError extends VaultError {
    public AuthFailedError() {
        this("Authentication failed");
    }

    public AuthFailedError(String message) {
        super(message, 1);
    }

    protected AuthFailedError(String message, int errorCode) {
        super(message, errorCode);
    }
}
