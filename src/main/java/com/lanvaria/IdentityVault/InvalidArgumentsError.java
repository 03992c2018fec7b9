package com.lanvaria.IdentityVault;

/** An action was called with a missing or malformed argument. */
public class InvalidArgumentsError extends VaultError {
    public InvalidArgumentsError(String message) {
        super(message, 10);
    }
}
