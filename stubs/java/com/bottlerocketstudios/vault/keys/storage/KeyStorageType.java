package com.bottlerocketstudios.vault.keys.storage;

/**
 * Stand-in for the vault library's KeyStorageType (not served by any registry): where a
 * KeyStorage keeps its key.
 */
public enum KeyStorageType {
    /** The key lives in the device's AndroidKeyStore and never leaves it. */
    ANDROID_KEYSTORE
}
