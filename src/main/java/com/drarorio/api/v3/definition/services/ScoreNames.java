package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class ScoreNames extends ThriftStruct<ScoreNames> {

    private static final Field[] FIELDS = {};

    public ScoreNames() {
        super(FIELDS);
    }

    public ScoreNames(ScoreNames other) {
        super(other);
    }

    @Override
    public ScoreNames deepCopy() {
        return new ScoreNames(this);
    }
}
