package com.drarorio.api.v3.definition.data;

import org.apache.thrift.TEnum;

/** Thrift enum of the v3 API; the values the app reads are listed. */
public enum DayOfWeek implements TEnum {
    ;

    private final int value;

    DayOfWeek(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    public static DayOfWeek findByValue(int value) {
        for (DayOfWeek v : values()) {
            if (v.value == value) {
                return v;
            }
        }
        return null;
    }
}
