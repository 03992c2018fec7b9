package com.drarorio.api.v3.definition.data;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class CitroenDvcTermsRequestQuery extends ThriftStruct<CitroenDvcTermsRequestQuery> {

    private static final Field[] FIELDS = {};

    public CitroenDvcTermsRequestQuery() {
        super(FIELDS);
    }

    public CitroenDvcTermsRequestQuery(CitroenDvcTermsRequestQuery other) {
        super(other);
    }

    @Override
    public CitroenDvcTermsRequestQuery deepCopy() {
        return new CitroenDvcTermsRequestQuery(this);
    }
}
