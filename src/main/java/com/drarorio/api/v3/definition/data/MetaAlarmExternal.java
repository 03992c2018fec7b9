package com.drarorio.api.v3.definition.data;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class MetaAlarmExternal extends ThriftStruct<MetaAlarmExternal> {

    private static final Field[] FIELDS = {};

    public MetaAlarmExternal() {
        super(FIELDS);
    }

    public MetaAlarmExternal(MetaAlarmExternal other) {
        super(other);
    }

    @Override
    public MetaAlarmExternal deepCopy() {
        return new MetaAlarmExternal(this);
    }
}
