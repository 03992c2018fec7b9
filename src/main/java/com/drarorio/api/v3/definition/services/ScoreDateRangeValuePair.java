package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class ScoreDateRangeValuePair extends ThriftStruct<ScoreDateRangeValuePair> {

    private static final Field[] FIELDS = {};

    public ScoreDateRangeValuePair() {
        super(FIELDS);
    }

    public ScoreDateRangeValuePair(ScoreDateRangeValuePair other) {
        super(other);
    }

    @Override
    public ScoreDateRangeValuePair deepCopy() {
        return new ScoreDateRangeValuePair(this);
    }
}
