package com.drarorio.api.v3.definition.data;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class ByVehicleAndDateRangeSearch extends ThriftStruct<ByVehicleAndDateRangeSearch> {

    private static final Field[] FIELDS = {};

    public ByVehicleAndDateRangeSearch() {
        super(FIELDS);
    }

    public ByVehicleAndDateRangeSearch(ByVehicleAndDateRangeSearch other) {
        super(other);
    }

    @Override
    public ByVehicleAndDateRangeSearch deepCopy() {
        return new ByVehicleAndDateRangeSearch(this);
    }
}
