package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class DriverIdEntryRequest extends ThriftStruct<DriverIdEntryRequest> {

    private static final Field[] FIELDS = {};

    public DriverIdEntryRequest() {
        super(FIELDS);
    }

    public DriverIdEntryRequest(DriverIdEntryRequest other) {
        super(other);
    }

    @Override
    public DriverIdEntryRequest deepCopy() {
        return new DriverIdEntryRequest(this);
    }
}
