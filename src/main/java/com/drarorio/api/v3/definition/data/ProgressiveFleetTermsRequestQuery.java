package com.drarorio.api.v3.definition.data;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class ProgressiveFleetTermsRequestQuery extends ThriftStruct<ProgressiveFleetTermsRequestQuery> {

    private static final Field[] FIELDS = {};

    public ProgressiveFleetTermsRequestQuery() {
        super(FIELDS);
    }

    public ProgressiveFleetTermsRequestQuery(ProgressiveFleetTermsRequestQuery other) {
        super(other);
    }

    @Override
    public ProgressiveFleetTermsRequestQuery deepCopy() {
        return new ProgressiveFleetTermsRequestQuery(this);
    }
}
