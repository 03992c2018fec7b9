package com.drarorio.api.v3.definition.services.clients;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class BatteryInfo extends ThriftStruct<BatteryInfo> {

    private static final Field[] FIELDS = {};

    public BatteryInfo() {
        super(FIELDS);
    }

    public BatteryInfo(BatteryInfo other) {
        super(other);
    }

    @Override
    public BatteryInfo deepCopy() {
        return new BatteryInfo(this);
    }
}
