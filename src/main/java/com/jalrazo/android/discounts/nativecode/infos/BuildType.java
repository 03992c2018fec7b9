package com.jalrazo.android.discounts.nativecode.infos;

/**
 * Names the build kinds and picks one from a number or by name.
 */
public enum BuildType {
    development("development"),
    production("production"),
    appstore("appstore");

    private String value;

    // Constructor
    BuildType(String value) {
        this.value = value;
    }

    /**
     * Maps by declaration order: 0 gives development, 1 production, 2 appstore; any other number,
     * such as -1 or 7, falls back to appstore.
     */
    public static BuildType valueOf(int type) {
        BuildType[] all = values();
        return type >= 0 && type < all.length ? all[type] : appstore;
    }

    // Getter
    public String getValue() {
        return value;
    }

    /**
     * Always returns appstore.
     */
    public static BuildType get() {
        return valueOf("appstore");
    }
}
