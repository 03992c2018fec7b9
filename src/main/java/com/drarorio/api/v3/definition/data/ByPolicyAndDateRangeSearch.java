package com.drarorio.api.v3.definition.data;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class ByPolicyAndDateRangeSearch extends ThriftStruct<ByPolicyAndDateRangeSearch> {

    private static final Field[] FIELDS = {};

    public ByPolicyAndDateRangeSearch() {
        super(FIELDS);
    }

    public ByPolicyAndDateRangeSearch(ByPolicyAndDateRangeSearch other) {
        super(other);
    }

    @Override
    public ByPolicyAndDateRangeSearch deepCopy() {
        return new ByPolicyAndDateRangeSearch(this);
    }
}
