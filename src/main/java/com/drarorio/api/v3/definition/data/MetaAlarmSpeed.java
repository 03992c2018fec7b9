package com.drarorio.api.v3.definition.data;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class MetaAlarmSpeed extends ThriftStruct<MetaAlarmSpeed> {

    private static final Field[] FIELDS = {};

    public MetaAlarmSpeed() {
        super(FIELDS);
    }

    public MetaAlarmSpeed(MetaAlarmSpeed other) {
        super(other);
    }

    @Override
    public MetaAlarmSpeed deepCopy() {
        return new MetaAlarmSpeed(this);
    }
}
