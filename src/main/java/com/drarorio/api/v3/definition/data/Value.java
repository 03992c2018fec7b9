package com.drarorio.api.v3.definition.data;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class Value extends ThriftStruct<Value> {

    private static final Field[] FIELDS = {};

    public Value() {
        super(FIELDS);
    }

    public Value(Value other) {
        super(other);
    }

    @Override
    public Value deepCopy() {
        return new Value(this);
    }
}
