package com.drarorio.api.v3.definition.data;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class DateRange extends ThriftStruct<DateRange> {

    private static final Field[] FIELDS = {};

    public DateRange() {
        super(FIELDS);
    }

    public DateRange(DateRange other) {
        super(other);
    }

    @Override
    public DateRange deepCopy() {
        return new DateRange(this);
    }
}
