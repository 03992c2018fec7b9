package com.drarorio.api.v3.definition.data;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class MetaAlarmCarBatteryLowLevel extends ThriftStruct<MetaAlarmCarBatteryLowLevel> {

    private static final Field[] FIELDS = {};

    public MetaAlarmCarBatteryLowLevel() {
        super(FIELDS);
    }

    public MetaAlarmCarBatteryLowLevel(MetaAlarmCarBatteryLowLevel other) {
        super(other);
    }

    @Override
    public MetaAlarmCarBatteryLowLevel deepCopy() {
        return new MetaAlarmCarBatteryLowLevel(this);
    }
}
