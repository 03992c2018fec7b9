package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class HeartbeatFeature extends ThriftStruct<HeartbeatFeature> {

    private static final Field[] FIELDS = {};

    public HeartbeatFeature() {
        super(FIELDS);
    }

    public HeartbeatFeature(HeartbeatFeature other) {
        super(other);
    }

    @Override
    public HeartbeatFeature deepCopy() {
        return new HeartbeatFeature(this);
    }
}
