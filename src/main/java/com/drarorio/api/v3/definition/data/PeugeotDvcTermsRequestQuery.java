package com.drarorio.api.v3.definition.data;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class PeugeotDvcTermsRequestQuery extends ThriftStruct<PeugeotDvcTermsRequestQuery> {

    private static final Field[] FIELDS = {};

    public PeugeotDvcTermsRequestQuery() {
        super(FIELDS);
    }

    public PeugeotDvcTermsRequestQuery(PeugeotDvcTermsRequestQuery other) {
        super(other);
    }

    @Override
    public PeugeotDvcTermsRequestQuery deepCopy() {
        return new PeugeotDvcTermsRequestQuery(this);
    }
}
