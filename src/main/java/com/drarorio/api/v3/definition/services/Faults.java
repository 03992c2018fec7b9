package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class Faults extends ThriftStruct<Faults> {

    private static final Field[] FIELDS = {};

    public Faults() {
        super(FIELDS);
    }

    public Faults(Faults other) {
        super(other);
    }

    @Override
    public Faults deepCopy() {
        return new Faults(this);
    }
}
