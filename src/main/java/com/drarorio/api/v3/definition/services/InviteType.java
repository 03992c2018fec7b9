package com.drarorio.api.v3.definition.services;

import org.apache.thrift.TEnum;

/** Thrift enum of the v3 API; the values the app reads are listed. */
public enum InviteType implements TEnum {
    ;

    private final int value;

    InviteType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    public static InviteType findByValue(int value) {
        for (InviteType v : values()) {
            if (v.value == value) {
                return v;
            }
        }
        return null;
    }
}
