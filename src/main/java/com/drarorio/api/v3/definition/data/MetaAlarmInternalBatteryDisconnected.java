package com.drarorio.api.v3.definition.data;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class MetaAlarmInternalBatteryDisconnected extends ThriftStruct<MetaAlarmInternalBatteryDisconnected> {

    private static final Field[] FIELDS = {};

    public MetaAlarmInternalBatteryDisconnected() {
        super(FIELDS);
    }

    public MetaAlarmInternalBatteryDisconnected(MetaAlarmInternalBatteryDisconnected other) {
        super(other);
    }

    @Override
    public MetaAlarmInternalBatteryDisconnected deepCopy() {
        return new MetaAlarmInternalBatteryDisconnected(this);
    }
}
