package com.jalrazo.android.discounts.nativecode.infos;

import java.util.HashMap;

/**
 * Build flavours keyed by their string value.
 */
public enum BuildType {
    development("development"),
    production("production"),
    appstore("appstore");

    private String value;

    private static HashMap<String, BuildType> map = new HashMap<>();

    static {
        for (BuildType enumV : BuildType.values()) {
            map.put(enumV.value, enumV);
        }
    }

    // Constructor
    BuildType(String value) {
        this.value = value;
    }

    public static BuildType valueOf(int type) {
        return map.getOrDefault(type, appstore);
    }

    // Getter
    public String getValue() {
        return value;
    }

    public static BuildType get() {
        return valueOf("appstore");
    }
}
