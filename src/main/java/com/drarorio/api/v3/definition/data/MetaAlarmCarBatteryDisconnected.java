package com.drarorio.api.v3.definition.data;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class MetaAlarmCarBatteryDisconnected extends ThriftStruct<MetaAlarmCarBatteryDisconnected> {

    private static final Field[] FIELDS = {};

    public MetaAlarmCarBatteryDisconnected() {
        super(FIELDS);
    }

    public MetaAlarmCarBatteryDisconnected(MetaAlarmCarBatteryDisconnected other) {
        super(other);
    }

    @Override
    public MetaAlarmCarBatteryDisconnected deepCopy() {
        return new MetaAlarmCarBatteryDisconnected(this);
    }
}
