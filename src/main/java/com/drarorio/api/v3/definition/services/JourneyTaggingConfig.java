package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class JourneyTaggingConfig extends ThriftStruct<JourneyTaggingConfig> {

    private static final Field[] FIELDS = {};

    public JourneyTaggingConfig() {
        super(FIELDS);
    }

    public JourneyTaggingConfig(JourneyTaggingConfig other) {
        super(other);
    }

    @Override
    public JourneyTaggingConfig deepCopy() {
        return new JourneyTaggingConfig(this);
    }
}
