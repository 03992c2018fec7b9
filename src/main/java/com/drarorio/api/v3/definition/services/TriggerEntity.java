package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class TriggerEntity extends ThriftStruct<TriggerEntity> {

    private static final Field[] FIELDS = {};

    public TriggerEntity() {
        super(FIELDS);
    }

    public TriggerEntity(TriggerEntity other) {
        super(other);
    }

    @Override
    public TriggerEntity deepCopy() {
        return new TriggerEntity(this);
    }
}
