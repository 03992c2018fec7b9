package com.drarorio.api.v3.definition.services.clients;

import org.apache.thrift.TEnum;

/** Thrift enum of the v3 API; the values the app reads are listed. */
public enum CallDirection implements TEnum {
    ;

    private final int value;

    CallDirection(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    public static CallDirection findByValue(int value) {
        for (CallDirection v : values()) {
            if (v.value == value) {
                return v;
            }
        }
        return null;
    }
}
