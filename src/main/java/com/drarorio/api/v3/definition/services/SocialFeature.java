package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class SocialFeature extends ThriftStruct<SocialFeature> {

    private static final Field[] FIELDS = {};

    public SocialFeature() {
        super(FIELDS);
    }

    public SocialFeature(SocialFeature other) {
        super(other);
    }

    @Override
    public SocialFeature deepCopy() {
        return new SocialFeature(this);
    }
}
