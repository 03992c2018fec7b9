package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class ContactUsFeature extends ThriftStruct<ContactUsFeature> {

    private static final Field[] FIELDS = {};

    public ContactUsFeature() {
        super(FIELDS);
    }

    public ContactUsFeature(ContactUsFeature other) {
        super(other);
    }

    @Override
    public ContactUsFeature deepCopy() {
        return new ContactUsFeature(this);
    }
}
