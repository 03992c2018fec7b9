package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class CustomConfiguration extends ThriftStruct<CustomConfiguration> {

    private static final Field[] FIELDS = {};

    public CustomConfiguration() {
        super(FIELDS);
    }

    public CustomConfiguration(CustomConfiguration other) {
        super(other);
    }

    @Override
    public CustomConfiguration deepCopy() {
        return new CustomConfiguration(this);
    }
}
