package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class SpeedTrigger extends ThriftStruct<SpeedTrigger> {

    private static final Field[] FIELDS = {};

    public SpeedTrigger() {
        super(FIELDS);
    }

    public SpeedTrigger(SpeedTrigger other) {
        super(other);
    }

    @Override
    public SpeedTrigger deepCopy() {
        return new SpeedTrigger(this);
    }
}
