package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class TermsAndConditionsFeature extends ThriftStruct<TermsAndConditionsFeature> {

    private static final Field[] FIELDS = {};

    public TermsAndConditionsFeature() {
        super(FIELDS);
    }

    public TermsAndConditionsFeature(TermsAndConditionsFeature other) {
        super(other);
    }

    @Override
    public TermsAndConditionsFeature deepCopy() {
        return new TermsAndConditionsFeature(this);
    }
}
