package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class AppPreferences extends ThriftStruct<AppPreferences> {

    private static final Field[] FIELDS = {};

    public AppPreferences() {
        super(FIELDS);
    }

    public AppPreferences(AppPreferences other) {
        super(other);
    }

    @Override
    public AppPreferences deepCopy() {
        return new AppPreferences(this);
    }
}
