package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class PositionPageRequest extends ThriftStruct<PositionPageRequest> {

    private static final Field[] FIELDS = {};

    public PositionPageRequest() {
        super(FIELDS);
    }

    public PositionPageRequest(PositionPageRequest other) {
        super(other);
    }

    @Override
    public PositionPageRequest deepCopy() {
        return new PositionPageRequest(this);
    }
}
