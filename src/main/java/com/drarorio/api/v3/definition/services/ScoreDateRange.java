package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class ScoreDateRange extends ThriftStruct<ScoreDateRange> {

    private static final Field[] FIELDS = {};

    public ScoreDateRange() {
        super(FIELDS);
    }

    public ScoreDateRange(ScoreDateRange other) {
        super(other);
    }

    @Override
    public ScoreDateRange deepCopy() {
        return new ScoreDateRange(this);
    }
}
