package com.drarorio.api.v3.definition.services;

import org.apache.thrift.TEnum;

/** Thrift enum of the v3 API; the values the app reads are listed. */
public enum ExclusionReason implements TEnum {
    ;

    private final int value;

    ExclusionReason(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    public static ExclusionReason findByValue(int value) {
        for (ExclusionReason v : values()) {
            if (v.value == value) {
                return v;
            }
        }
        return null;
    }
}
