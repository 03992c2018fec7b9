package com.drarorio.api.v3.definition.data;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class MetaAlarmInternalBatteryLowLevel extends ThriftStruct<MetaAlarmInternalBatteryLowLevel> {

    private static final Field[] FIELDS = {};

    public MetaAlarmInternalBatteryLowLevel() {
        super(FIELDS);
    }

    public MetaAlarmInternalBatteryLowLevel(MetaAlarmInternalBatteryLowLevel other) {
        super(other);
    }

    @Override
    public MetaAlarmInternalBatteryLowLevel deepCopy() {
        return new MetaAlarmInternalBatteryLowLevel(this);
    }
}
