package com.drarorio.api.v3.definition.data;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class MetaAlarmIdTagBatteryLowLevel extends ThriftStruct<MetaAlarmIdTagBatteryLowLevel> {

    private static final Field[] FIELDS = {};

    public MetaAlarmIdTagBatteryLowLevel() {
        super(FIELDS);
    }

    public MetaAlarmIdTagBatteryLowLevel(MetaAlarmIdTagBatteryLowLevel other) {
        super(other);
    }

    @Override
    public MetaAlarmIdTagBatteryLowLevel deepCopy() {
        return new MetaAlarmIdTagBatteryLowLevel(this);
    }
}
