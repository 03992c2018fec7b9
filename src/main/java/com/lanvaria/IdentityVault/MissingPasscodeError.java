package com.lanvaria.IdentityVault;

/** A custom passcode vault was used before setCustomPasscode gave it a passcode. */
public class MissingPasscodeError extends VaultError {
    public MissingPasscodeError(boolean isConfigUpdate) {
        super(isConfigUpdate
                ? "Set a custom passcode before changing the vault to CustomPasscode"
                : "No custom passcode set for this vault", 4);
    }
}
