package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class BluetoothDeviceFeature extends ThriftStruct<BluetoothDeviceFeature> {

    private static final Field[] FIELDS = {};

    public BluetoothDeviceFeature() {
        super(FIELDS);
    }

    public BluetoothDeviceFeature(BluetoothDeviceFeature other) {
        super(other);
    }

    @Override
    public BluetoothDeviceFeature deepCopy() {
        return new BluetoothDeviceFeature(this);
    }
}
