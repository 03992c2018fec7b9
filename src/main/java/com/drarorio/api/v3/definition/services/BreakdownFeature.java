package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class BreakdownFeature extends ThriftStruct<BreakdownFeature> {

    private static final Field[] FIELDS = {};

    public BreakdownFeature() {
        super(FIELDS);
    }

    public BreakdownFeature(BreakdownFeature other) {
        super(other);
    }

    @Override
    public BreakdownFeature deepCopy() {
        return new BreakdownFeature(this);
    }
}
