package com.drarorio.api.v3.definition.services.clients.greenflag;

import org.apache.thrift.TEnum;

/** Thrift enum of the v3 API; the values the app reads are listed. */
public enum RescueStatus implements TEnum {
    ;

    private final int value;

    RescueStatus(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    public static RescueStatus findByValue(int value) {
        for (RescueStatus v : values()) {
            if (v.value == value) {
                return v;
            }
        }
        return null;
    }
}
