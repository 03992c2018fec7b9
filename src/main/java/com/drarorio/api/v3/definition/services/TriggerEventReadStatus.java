package com.drarorio.api.v3.definition.services;

import org.apache.thrift.TEnum;

/** Thrift enum of the v3 API; the values the app reads are listed. */
public enum TriggerEventReadStatus implements TEnum {
    ;

    private final int value;

    TriggerEventReadStatus(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    public static TriggerEventReadStatus findByValue(int value) {
        for (TriggerEventReadStatus v : values()) {
            if (v.value == value) {
                return v;
            }
        }
        return null;
    }
}
