package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class PasswordlessConfig extends ThriftStruct<PasswordlessConfig> {

    private static final Field[] FIELDS = {};

    public PasswordlessConfig() {
        super(FIELDS);
    }

    public PasswordlessConfig(PasswordlessConfig other) {
        super(other);
    }

    @Override
    public PasswordlessConfig deepCopy() {
        return new PasswordlessConfig(this);
    }
}
