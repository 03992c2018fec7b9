package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class ScoreHistoryFeature extends ThriftStruct<ScoreHistoryFeature> {

    private static final Field[] FIELDS = {};

    public ScoreHistoryFeature() {
        super(FIELDS);
    }

    public ScoreHistoryFeature(ScoreHistoryFeature other) {
        super(other);
    }

    @Override
    public ScoreHistoryFeature deepCopy() {
        return new ScoreHistoryFeature(this);
    }
}
