package com.drarorio.api.v3.definition.data;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class VehicleDeviceAssociation extends ThriftStruct<VehicleDeviceAssociation> {

    private static final Field[] FIELDS = {};

    public VehicleDeviceAssociation() {
        super(FIELDS);
    }

    public VehicleDeviceAssociation(VehicleDeviceAssociation other) {
        super(other);
    }

    @Override
    public VehicleDeviceAssociation deepCopy() {
        return new VehicleDeviceAssociation(this);
    }
}
