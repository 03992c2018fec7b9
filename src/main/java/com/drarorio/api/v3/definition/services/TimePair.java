package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class TimePair extends ThriftStruct<TimePair> {

    private static final Field[] FIELDS = {};

    public TimePair() {
        super(FIELDS);
    }

    public TimePair(TimePair other) {
        super(other);
    }

    @Override
    public TimePair deepCopy() {
        return new TimePair(this);
    }
}
