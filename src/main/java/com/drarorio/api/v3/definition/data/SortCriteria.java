package com.drarorio.api.v3.definition.data;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class SortCriteria extends ThriftStruct<SortCriteria> {

    private static final Field[] FIELDS = {};

    public SortCriteria() {
        super(FIELDS);
    }

    public SortCriteria(SortCriteria other) {
        super(other);
    }

    @Override
    public SortCriteria deepCopy() {
        return new SortCriteria(this);
    }
}
