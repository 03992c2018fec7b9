package com.drarorio.api.v3.definition.data;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class LastJourneyByTarget extends ThriftStruct<LastJourneyByTarget> {

    private static final Field[] FIELDS = {};

    public LastJourneyByTarget() {
        super(FIELDS);
    }

    public LastJourneyByTarget(LastJourneyByTarget other) {
        super(other);
    }

    @Override
    public LastJourneyByTarget deepCopy() {
        return new LastJourneyByTarget(this);
    }
}
