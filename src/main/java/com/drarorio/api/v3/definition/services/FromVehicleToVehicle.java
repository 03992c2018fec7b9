package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class FromVehicleToVehicle extends ThriftStruct<FromVehicleToVehicle> {

    private static final Field[] FIELDS = {};

    public FromVehicleToVehicle() {
        super(FIELDS);
    }

    public FromVehicleToVehicle(FromVehicleToVehicle other) {
        super(other);
    }

    @Override
    public FromVehicleToVehicle deepCopy() {
        return new FromVehicleToVehicle(this);
    }
}
