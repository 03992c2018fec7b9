package com.lanvaria.IdentityVault;

import java.util.HashMap;

/**
 * State shared by the plugin, the vaults and BiometricPromptActivity: the vault that a config
 * update is building (until it is registered) and, per vault key, whether a biometric prompt is
 * in progress for it ("<non-vault>" for a prompt that belongs to no vault).
 */
class StateStore {
    static VaultBase pendingVault;
    static final HashMap<String, Boolean> isBioAuth = new HashMap<>();
}
