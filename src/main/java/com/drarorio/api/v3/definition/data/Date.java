package com.drarorio.api.v3.definition.data;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class Date extends ThriftStruct<Date> {

    private static final Field[] FIELDS = {};

    public Date() {
        super(FIELDS);
    }

    public Date(Date other) {
        super(other);
    }

    @Override
    public Date deepCopy() {
        return new Date(this);
    }
}
