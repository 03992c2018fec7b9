package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class FAQFeature extends ThriftStruct<FAQFeature> {

    private static final Field[] FIELDS = {};

    public FAQFeature() {
        super(FIELDS);
    }

    public FAQFeature(FAQFeature other) {
        super(other);
    }

    @Override
    public FAQFeature deepCopy() {
        return new FAQFeature(this);
    }
}
