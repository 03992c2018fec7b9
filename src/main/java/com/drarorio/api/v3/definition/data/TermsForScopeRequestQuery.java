package com.drarorio.api.v3.definition.data;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class TermsForScopeRequestQuery extends ThriftStruct<TermsForScopeRequestQuery> {

    private static final Field[] FIELDS = {};

    public TermsForScopeRequestQuery() {
        super(FIELDS);
    }

    public TermsForScopeRequestQuery(TermsForScopeRequestQuery other) {
        super(other);
    }

    @Override
    public TermsForScopeRequestQuery deepCopy() {
        return new TermsForScopeRequestQuery(this);
    }
}
