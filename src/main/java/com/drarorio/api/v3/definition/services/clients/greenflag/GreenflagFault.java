package com.drarorio.api.v3.definition.services.clients.greenflag;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class GreenflagFault extends ThriftStruct<GreenflagFault> {

    private static final Field[] FIELDS = {};

    public GreenflagFault() {
        super(FIELDS);
    }

    public GreenflagFault(GreenflagFault other) {
        super(other);
    }

    @Override
    public GreenflagFault deepCopy() {
        return new GreenflagFault(this);
    }
}
