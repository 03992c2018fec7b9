package com.elririo.omv.support;

/**
 * Names of the module's preferences and key-store entries.
 */
public final class Constants {
    public static final String SHARED_PREFERENCE_NAME = "omv_preferences";
    public static final String SECRET_KEY_ALIAS = "omv_token_key";

    private Constants() {
    }
}
