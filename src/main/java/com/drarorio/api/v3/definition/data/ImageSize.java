package com.drarorio.api.v3.definition.data;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class ImageSize extends ThriftStruct<ImageSize> {

    private static final Field[] FIELDS = {};

    public ImageSize() {
        super(FIELDS);
    }

    public ImageSize(ImageSize other) {
        super(other);
    }

    @Override
    public ImageSize deepCopy() {
        return new ImageSize(this);
    }
}
