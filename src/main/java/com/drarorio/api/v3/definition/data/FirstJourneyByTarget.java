package com.drarorio.api.v3.definition.data;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class FirstJourneyByTarget extends ThriftStruct<FirstJourneyByTarget> {

    private static final Field[] FIELDS = {};

    public FirstJourneyByTarget() {
        super(FIELDS);
    }

    public FirstJourneyByTarget(FirstJourneyByTarget other) {
        super(other);
    }

    @Override
    public FirstJourneyByTarget deepCopy() {
        return new FirstJourneyByTarget(this);
    }
}
