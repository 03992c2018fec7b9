package com.drarorio.api.v3.definition.services;

import org.apache.thrift.TEnum;

/** Thrift enum of the v3 API; the values the app reads are listed. */
public enum ScopeDataCaptureMethod implements TEnum {
    ;

    private final int value;

    ScopeDataCaptureMethod(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    public static ScopeDataCaptureMethod findByValue(int value) {
        for (ScopeDataCaptureMethod v : values()) {
            if (v.value == value) {
                return v;
            }
        }
        return null;
    }
}
