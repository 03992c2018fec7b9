package com.lanvaria.IdentityVault;

/** Log levels, most important first; a log passes when its value is at most the set level. */
public enum IVLogType {
    ERROR(1),
    WARN(2),
    INFO(3),
    DEBUG(4);

    private final int value;

    IVLogType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
