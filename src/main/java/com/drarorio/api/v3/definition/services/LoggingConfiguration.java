package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class LoggingConfiguration extends ThriftStruct<LoggingConfiguration> {

    private static final Field[] FIELDS = {};

    public LoggingConfiguration() {
        super(FIELDS);
    }

    public LoggingConfiguration(LoggingConfiguration other) {
        super(other);
    }

    @Override
    public LoggingConfiguration deepCopy() {
        return new LoggingConfiguration(this);
    }
}
