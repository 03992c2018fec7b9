package com.drarorio.api.v3.definition.data;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class SearchCriteria extends ThriftStruct<SearchCriteria> {

    private static final Field[] FIELDS = {};

    public SearchCriteria() {
        super(FIELDS);
    }

    public SearchCriteria(SearchCriteria other) {
        super(other);
    }

    @Override
    public SearchCriteria deepCopy() {
        return new SearchCriteria(this);
    }
}
