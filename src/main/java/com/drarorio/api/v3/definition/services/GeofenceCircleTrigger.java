package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class GeofenceCircleTrigger extends ThriftStruct<GeofenceCircleTrigger> {

    private static final Field[] FIELDS = {};

    public GeofenceCircleTrigger() {
        super(FIELDS);
    }

    public GeofenceCircleTrigger(GeofenceCircleTrigger other) {
        super(other);
    }

    @Override
    public GeofenceCircleTrigger deepCopy() {
        return new GeofenceCircleTrigger(this);
    }
}
