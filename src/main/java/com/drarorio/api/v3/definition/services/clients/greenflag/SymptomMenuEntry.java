package com.drarorio.api.v3.definition.services.clients.greenflag;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class SymptomMenuEntry extends ThriftStruct<SymptomMenuEntry> {

    private static final Field[] FIELDS = {};

    public SymptomMenuEntry() {
        super(FIELDS);
    }

    public SymptomMenuEntry(SymptomMenuEntry other) {
        super(other);
    }

    @Override
    public SymptomMenuEntry deepCopy() {
        return new SymptomMenuEntry(this);
    }
}
