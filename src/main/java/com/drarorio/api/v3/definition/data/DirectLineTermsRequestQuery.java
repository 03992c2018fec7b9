package com.drarorio.api.v3.definition.data;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class DirectLineTermsRequestQuery extends ThriftStruct<DirectLineTermsRequestQuery> {

    private static final Field[] FIELDS = {};

    public DirectLineTermsRequestQuery() {
        super(FIELDS);
    }

    public DirectLineTermsRequestQuery(DirectLineTermsRequestQuery other) {
        super(other);
    }

    @Override
    public DirectLineTermsRequestQuery deepCopy() {
        return new DirectLineTermsRequestQuery(this);
    }
}
