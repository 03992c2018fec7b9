package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class PhoneUsageTrigger extends ThriftStruct<PhoneUsageTrigger> {

    private static final Field[] FIELDS = {};

    public PhoneUsageTrigger() {
        super(FIELDS);
    }

    public PhoneUsageTrigger(PhoneUsageTrigger other) {
        super(other);
    }

    @Override
    public PhoneUsageTrigger deepCopy() {
        return new PhoneUsageTrigger(this);
    }
}
