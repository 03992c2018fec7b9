package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class MapFeature extends ThriftStruct<MapFeature> {

    private static final Field[] FIELDS = {};

    public MapFeature() {
        super(FIELDS);
    }

    public MapFeature(MapFeature other) {
        super(other);
    }

    @Override
    public MapFeature deepCopy() {
        return new MapFeature(this);
    }
}
