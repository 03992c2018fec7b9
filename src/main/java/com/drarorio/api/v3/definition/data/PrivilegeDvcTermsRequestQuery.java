package com.drarorio.api.v3.definition.data;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class PrivilegeDvcTermsRequestQuery extends ThriftStruct<PrivilegeDvcTermsRequestQuery> {

    private static final Field[] FIELDS = {};

    public PrivilegeDvcTermsRequestQuery() {
        super(FIELDS);
    }

    public PrivilegeDvcTermsRequestQuery(PrivilegeDvcTermsRequestQuery other) {
        super(other);
    }

    @Override
    public PrivilegeDvcTermsRequestQuery deepCopy() {
        return new PrivilegeDvcTermsRequestQuery(this);
    }
}
