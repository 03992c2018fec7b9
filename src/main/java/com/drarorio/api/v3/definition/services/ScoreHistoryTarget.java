package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class ScoreHistoryTarget extends ThriftStruct<ScoreHistoryTarget> {

    private static final Field[] FIELDS = {};

    public ScoreHistoryTarget() {
        super(FIELDS);
    }

    public ScoreHistoryTarget(ScoreHistoryTarget other) {
        super(other);
    }

    @Override
    public ScoreHistoryTarget deepCopy() {
        return new ScoreHistoryTarget(this);
    }
}
