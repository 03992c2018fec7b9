package com.lanvaria.IdentityVault;

/**
 * The vault's keys or data can no longer be opened (changed device security, removed key); the
 * vault has to be set up again. It is a failed authentication, so an unlock that meets it locks.
 */
public class InvalidatedCredentialsError extends AuthFailedError {
    public InvalidatedCredentialsError() {
        super("The vault's credentials were invalidated; the vault must be set up again", 2);
    }
}
