package com.lanvaria.IdentityVault;

/** The AndroidKeyStore refused a key operation. */
public class UnexpectedKeystoreError extends VaultError {
    public UnexpectedKeystoreError(String message) {
        super("Unexpected key store error: " + message, 11);
    }
}
