package com.lanvaria.IdentityVault;

/** Too many wrong passcodes: the vault was cleared. */
public class TooManyFailedAttemptsError extends VaultError {
    public TooManyFailedAttemptsError() {
        super("Too many failed unlock attempts; the vault was cleared", 3);
    }
}
