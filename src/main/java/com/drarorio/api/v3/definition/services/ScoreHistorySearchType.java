package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class ScoreHistorySearchType extends ThriftStruct<ScoreHistorySearchType> {

    private static final Field[] FIELDS = {};

    public ScoreHistorySearchType() {
        super(FIELDS);
    }

    public ScoreHistorySearchType(ScoreHistorySearchType other) {
        super(other);
    }

    @Override
    public ScoreHistorySearchType deepCopy() {
        return new ScoreHistorySearchType(this);
    }
}
