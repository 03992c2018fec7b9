package com.drarorio.api.v3.definition.data;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class JourneyTagFailureReason extends ThriftStruct<JourneyTagFailureReason> {

    private static final Field[] FIELDS = {};

    public JourneyTagFailureReason() {
        super(FIELDS);
    }

    public JourneyTagFailureReason(JourneyTagFailureReason other) {
        super(other);
    }

    @Override
    public JourneyTagFailureReason deepCopy() {
        return new JourneyTagFailureReason(this);
    }
}
