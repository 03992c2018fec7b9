package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class DeviceInstallationFeature extends ThriftStruct<DeviceInstallationFeature> {

    private static final Field[] FIELDS = {};

    public DeviceInstallationFeature() {
        super(FIELDS);
    }

    public DeviceInstallationFeature(DeviceInstallationFeature other) {
        super(other);
    }

    @Override
    public DeviceInstallationFeature deepCopy() {
        return new DeviceInstallationFeature(this);
    }
}
