package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class RewardValue extends ThriftStruct<RewardValue> {

    private static final Field[] FIELDS = {};

    public RewardValue() {
        super(FIELDS);
    }

    public RewardValue(RewardValue other) {
        super(other);
    }

    @Override
    public RewardValue deepCopy() {
        return new RewardValue(this);
    }
}
