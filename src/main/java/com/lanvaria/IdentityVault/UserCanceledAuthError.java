package com.lanvaria.IdentityVault;

/** The user dismissed the authentication prompt. */
public class UserCanceledAuthError extends VaultError {
    public UserCanceledAuthError() {
        super("The user canceled authentication", 9);
    }
}
