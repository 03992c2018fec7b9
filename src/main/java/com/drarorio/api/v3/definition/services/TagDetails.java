package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class TagDetails extends ThriftStruct<TagDetails> {

    private static final Field[] FIELDS = {};

    public TagDetails() {
        super(FIELDS);
    }

    public TagDetails(TagDetails other) {
        super(other);
    }

    @Override
    public TagDetails deepCopy() {
        return new TagDetails(this);
    }
}
