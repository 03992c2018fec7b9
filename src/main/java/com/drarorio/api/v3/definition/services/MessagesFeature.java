package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class MessagesFeature extends ThriftStruct<MessagesFeature> {

    private static final Field[] FIELDS = {};

    public MessagesFeature() {
        super(FIELDS);
    }

    public MessagesFeature(MessagesFeature other) {
        super(other);
    }

    @Override
    public MessagesFeature deepCopy() {
        return new MessagesFeature(this);
    }
}
