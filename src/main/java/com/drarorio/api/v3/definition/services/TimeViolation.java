package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class TimeViolation extends ThriftStruct<TimeViolation> {

    private static final Field[] FIELDS = {};

    public TimeViolation() {
        super(FIELDS);
    }

    public TimeViolation(TimeViolation other) {
        super(other);
    }

    @Override
    public TimeViolation deepCopy() {
        return new TimeViolation(this);
    }
}
