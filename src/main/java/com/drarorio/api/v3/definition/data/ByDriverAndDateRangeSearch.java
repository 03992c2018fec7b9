package com.drarorio.api.v3.definition.data;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class ByDriverAndDateRangeSearch extends ThriftStruct<ByDriverAndDateRangeSearch> {

    private static final Field[] FIELDS = {};

    public ByDriverAndDateRangeSearch() {
        super(FIELDS);
    }

    public ByDriverAndDateRangeSearch(ByDriverAndDateRangeSearch other) {
        super(other);
    }

    @Override
    public ByDriverAndDateRangeSearch deepCopy() {
        return new ByDriverAndDateRangeSearch(this);
    }
}
