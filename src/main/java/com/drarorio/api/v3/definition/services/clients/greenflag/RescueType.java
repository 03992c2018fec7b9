package com.drarorio.api.v3.definition.services.clients.greenflag;

import org.apache.thrift.TEnum;

/** Thrift enum of the v3 API; the values the app reads are listed. */
public enum RescueType implements TEnum {
    ;

    private final int value;

    RescueType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    public static RescueType findByValue(int value) {
        for (RescueType v : values()) {
            if (v.value == value) {
                return v;
            }
        }
        return null;
    }
}
