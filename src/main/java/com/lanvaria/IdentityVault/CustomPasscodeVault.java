package com.lanvaria.IdentityVault;

import androidx.appcompat.app.AppCompatActivity;

/** A vault encrypted with a passcode that the user gives through setCustomPasscode. */
class CustomPasscodeVault extends VaultBase {

    CustomPasscodeVault(IdentityVaultConfig config, AppCompatActivity activity) {
        super(config, activity);
    }

    @Override
    protected String getVaultType() {
        return "CustomPasscode";
    }

    @Override
    protected String getVaultStrength() {
        return "None";
    }

    @Override
    protected void getData() throws VaultError {
        if (this.customPasscode == null) {
            throw new MissingPasscodeError(false);
        }
        super.getData();
    }
}
