package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class EmergencyFeature extends ThriftStruct<EmergencyFeature> {

    private static final Field[] FIELDS = {};

    public EmergencyFeature() {
        super(FIELDS);
    }

    public EmergencyFeature(EmergencyFeature other) {
        super(other);
    }

    @Override
    public EmergencyFeature deepCopy() {
        return new EmergencyFeature(this);
    }
}
