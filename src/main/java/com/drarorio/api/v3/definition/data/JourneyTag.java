package com.drarorio.api.v3.definition.data;

import org.apache.thrift.TEnum;

/** Thrift enum of the v3 API; the values the app reads are listed. */
public enum JourneyTag implements TEnum {
    ;

    private final int value;

    JourneyTag(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    public static JourneyTag findByValue(int value) {
        for (JourneyTag v : values()) {
            if (v.value == value) {
                return v;
            }
        }
        return null;
    }
}
