package com.drarorio.api.v3.definition.data;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class BoundingBox extends ThriftStruct<BoundingBox> {

    private static final Field[] FIELDS = {};

    public BoundingBox() {
        super(FIELDS);
    }

    public BoundingBox(BoundingBox other) {
        super(other);
    }

    @Override
    public BoundingBox deepCopy() {
        return new BoundingBox(this);
    }
}
