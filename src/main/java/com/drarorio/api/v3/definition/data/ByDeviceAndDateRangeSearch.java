package com.drarorio.api.v3.definition.data;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class ByDeviceAndDateRangeSearch extends ThriftStruct<ByDeviceAndDateRangeSearch> {

    private static final Field[] FIELDS = {};

    public ByDeviceAndDateRangeSearch() {
        super(FIELDS);
    }

    public ByDeviceAndDateRangeSearch(ByDeviceAndDateRangeSearch other) {
        super(other);
    }

    @Override
    public ByDeviceAndDateRangeSearch deepCopy() {
        return new ByDeviceAndDateRangeSearch(this);
    }
}
