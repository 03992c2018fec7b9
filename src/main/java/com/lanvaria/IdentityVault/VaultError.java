package com.lanvaria.IdentityVault;

/**
 * Base of every error the vault reports to the web layer. The code tells the kinds apart in the
 * JSON that VaultErrors.toJSON builds; a plain VaultError has code 0.
 */
public class VaultError extends Exception {
    private final int errorCode;

    public VaultError(String message) {
        this(message, 0);
    }

    public VaultError(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
