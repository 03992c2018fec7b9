package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class GeofenceTrigger extends ThriftStruct<GeofenceTrigger> {

    private static final Field[] FIELDS = {};

    public GeofenceTrigger() {
        super(FIELDS);
    }

    public GeofenceTrigger(GeofenceTrigger other) {
        super(other);
    }

    @Override
    public GeofenceTrigger deepCopy() {
        return new GeofenceTrigger(this);
    }
}
