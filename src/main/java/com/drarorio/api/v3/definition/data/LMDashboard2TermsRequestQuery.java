package com.drarorio.api.v3.definition.data;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class LMDashboard2TermsRequestQuery extends ThriftStruct<LMDashboard2TermsRequestQuery> {

    private static final Field[] FIELDS = {};

    public LMDashboard2TermsRequestQuery() {
        super(FIELDS);
    }

    public LMDashboard2TermsRequestQuery(LMDashboard2TermsRequestQuery other) {
        super(other);
    }

    @Override
    public LMDashboard2TermsRequestQuery deepCopy() {
        return new LMDashboard2TermsRequestQuery(this);
    }
}
