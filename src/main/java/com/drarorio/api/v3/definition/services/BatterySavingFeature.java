package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class BatterySavingFeature extends ThriftStruct<BatterySavingFeature> {

    private static final Field[] FIELDS = {};

    public BatterySavingFeature() {
        super(FIELDS);
    }

    public BatterySavingFeature(BatterySavingFeature other) {
        super(other);
    }

    @Override
    public BatterySavingFeature deepCopy() {
        return new BatterySavingFeature(this);
    }
}
