package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class PartialHandleEntryRequest extends ThriftStruct<PartialHandleEntryRequest> {

    private static final Field[] FIELDS = {};

    public PartialHandleEntryRequest() {
        super(FIELDS);
    }

    public PartialHandleEntryRequest(PartialHandleEntryRequest other) {
        super(other);
    }

    @Override
    public PartialHandleEntryRequest deepCopy() {
        return new PartialHandleEntryRequest(this);
    }
}
