package com.drarorio.api.v3.definition.services;

import org.apache.thrift.TEnum;

/** Thrift enum of the v3 API; the values the app reads are listed. */
public enum JourneyCaptureMechanism implements TEnum {
    ;

    private final int value;

    JourneyCaptureMechanism(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    public static JourneyCaptureMechanism findByValue(int value) {
        for (JourneyCaptureMechanism v : values()) {
            if (v.value == value) {
                return v;
            }
        }
        return null;
    }
}
