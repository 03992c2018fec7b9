package com.drarorio.api.v3.definition.data;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class MetaAlarmMovementWithoutIgnition extends ThriftStruct<MetaAlarmMovementWithoutIgnition> {

    private static final Field[] FIELDS = {};

    public MetaAlarmMovementWithoutIgnition() {
        super(FIELDS);
    }

    public MetaAlarmMovementWithoutIgnition(MetaAlarmMovementWithoutIgnition other) {
        super(other);
    }

    @Override
    public MetaAlarmMovementWithoutIgnition deepCopy() {
        return new MetaAlarmMovementWithoutIgnition(this);
    }
}
