package com.lanvaria.IdentityVault;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A device security vault where the device cannot bind a key to its authentication: the data is
 * sealed with the vault's AndroidKeyStore key and opens only after BiometricPromptActivity has
 * authenticated the user (setAuthed); locking asks for authentication again.
 */
class DeviceSecurityWeakVault extends VaultBase {
    boolean invalidated;
    private boolean authed;

    DeviceSecurityWeakVault(IdentityVaultConfig config, AppCompatActivity activity) {
        super(config, activity);
    }

    @Override
    protected String getVaultType() {
        return "DeviceSecurity";
    }

    @Override
    protected String getVaultStrength() {
        return "Weak";
    }

    void setIsInvalidated(boolean invalidated) {
        this.invalidated = invalidated;
    }

    boolean isAuthed() {
        return authed;
    }

    void setAuthed() {
        this.authed = true;
    }

    @Override
    public void lock(boolean isManual) {
        super.lock(isManual);
        this.authed = false;
    }

    @Override
    protected void getData() throws VaultError {
        if (!this.authed) {
            throw new AuthFailedError("Device authentication is required to unlock this vault");
        }
        super.getData();
    }
}
