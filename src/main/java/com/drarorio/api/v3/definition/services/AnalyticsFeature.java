package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class AnalyticsFeature extends ThriftStruct<AnalyticsFeature> {

    private static final Field[] FIELDS = {};

    public AnalyticsFeature() {
        super(FIELDS);
    }

    public AnalyticsFeature(AnalyticsFeature other) {
        super(other);
    }

    @Override
    public AnalyticsFeature deepCopy() {
        return new AnalyticsFeature(this);
    }
}
