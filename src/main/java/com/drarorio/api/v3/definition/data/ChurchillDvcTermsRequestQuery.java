package com.drarorio.api.v3.definition.data;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class ChurchillDvcTermsRequestQuery extends ThriftStruct<ChurchillDvcTermsRequestQuery> {

    private static final Field[] FIELDS = {};

    public ChurchillDvcTermsRequestQuery() {
        super(FIELDS);
    }

    public ChurchillDvcTermsRequestQuery(ChurchillDvcTermsRequestQuery other) {
        super(other);
    }

    @Override
    public ChurchillDvcTermsRequestQuery deepCopy() {
        return new ChurchillDvcTermsRequestQuery(this);
    }
}
