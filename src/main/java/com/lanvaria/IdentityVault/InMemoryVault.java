package com.lanvaria.IdentityVault;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

/** A vault whose values live only in memory: nothing is written to disk and locking drops them. */
class InMemoryVault extends VaultBase {

    InMemoryVault(IdentityVaultConfig config, AppCompatActivity activity) {
        super(config, activity);
    }

    @Override
    protected String getVaultType() {
        return "InMemory";
    }

    @Override
    protected String getVaultStrength() {
        return "None";
    }

    @Override
    public boolean isEmpty() {
        return this.data == null || this.data.isEmpty();
    }

    @Override
    protected void getData() {
        if (this.data == null) {
            this.data = new HashMap<>();
        }
    }

    @Override
    protected void storeData() {
        // Nothing is persisted: the values stay in this.data until the vault locks.
    }
}
