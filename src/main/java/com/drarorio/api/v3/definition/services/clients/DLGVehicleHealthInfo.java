package com.drarorio.api.v3.definition.services.clients;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class DLGVehicleHealthInfo extends ThriftStruct<DLGVehicleHealthInfo> {

    private static final Field[] FIELDS = {};

    public DLGVehicleHealthInfo() {
        super(FIELDS);
    }

    public DLGVehicleHealthInfo(DLGVehicleHealthInfo other) {
        super(other);
    }

    @Override
    public DLGVehicleHealthInfo deepCopy() {
        return new DLGVehicleHealthInfo(this);
    }
}
