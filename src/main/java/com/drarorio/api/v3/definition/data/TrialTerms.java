package com.drarorio.api.v3.definition.data;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class TrialTerms extends ThriftStruct<TrialTerms> {

    private static final Field[] FIELDS = {};

    public TrialTerms() {
        super(FIELDS);
    }

    public TrialTerms(TrialTerms other) {
        super(other);
    }

    @Override
    public TrialTerms deepCopy() {
        return new TrialTerms(this);
    }
}
