package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class JourneyListConfig extends ThriftStruct<JourneyListConfig> {

    private static final Field[] FIELDS = {};

    public JourneyListConfig() {
        super(FIELDS);
    }

    public JourneyListConfig(JourneyListConfig other) {
        super(other);
    }

    @Override
    public JourneyListConfig deepCopy() {
        return new JourneyListConfig(this);
    }
}
