package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class HandlePageRequest extends ThriftStruct<HandlePageRequest> {

    private static final Field[] FIELDS = {};

    public HandlePageRequest() {
        super(FIELDS);
    }

    public HandlePageRequest(HandlePageRequest other) {
        super(other);
    }

    @Override
    public HandlePageRequest deepCopy() {
        return new HandlePageRequest(this);
    }
}
