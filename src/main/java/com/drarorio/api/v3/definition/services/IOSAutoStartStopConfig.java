package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class IOSAutoStartStopConfig extends ThriftStruct<IOSAutoStartStopConfig> {

    private static final Field[] FIELDS = {};

    public IOSAutoStartStopConfig() {
        super(FIELDS);
    }

    public IOSAutoStartStopConfig(IOSAutoStartStopConfig other) {
        super(other);
    }

    @Override
    public IOSAutoStartStopConfig deepCopy() {
        return new IOSAutoStartStopConfig(this);
    }
}
