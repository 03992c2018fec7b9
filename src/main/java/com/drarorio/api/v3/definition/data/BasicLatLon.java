package com.drarorio.api.v3.definition.data;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class BasicLatLon extends ThriftStruct<BasicLatLon> {

    private static final Field[] FIELDS = {};

    public BasicLatLon() {
        super(FIELDS);
    }

    public BasicLatLon(BasicLatLon other) {
        super(other);
    }

    @Override
    public BasicLatLon deepCopy() {
        return new BasicLatLon(this);
    }
}
