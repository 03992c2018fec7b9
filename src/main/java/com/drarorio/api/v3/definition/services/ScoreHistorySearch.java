package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class ScoreHistorySearch extends ThriftStruct<ScoreHistorySearch> {

    private static final Field[] FIELDS = {};

    public ScoreHistorySearch() {
        super(FIELDS);
    }

    public ScoreHistorySearch(ScoreHistorySearch other) {
        super(other);
    }

    @Override
    public ScoreHistorySearch deepCopy() {
        return new ScoreHistorySearch(this);
    }
}
