package com.drarorio.api.v3.definition.data;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class DirectLineCashbackTermsRequestQuery extends ThriftStruct<DirectLineCashbackTermsRequestQuery> {

    private static final Field[] FIELDS = {};

    public DirectLineCashbackTermsRequestQuery() {
        super(FIELDS);
    }

    public DirectLineCashbackTermsRequestQuery(DirectLineCashbackTermsRequestQuery other) {
        super(other);
    }

    @Override
    public DirectLineCashbackTermsRequestQuery deepCopy() {
        return new DirectLineCashbackTermsRequestQuery(this);
    }
}
