package com.drarorio.api.v3.definition.data;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class MetaAlarmDriverNotRecognised extends ThriftStruct<MetaAlarmDriverNotRecognised> {

    private static final Field[] FIELDS = {};

    public MetaAlarmDriverNotRecognised() {
        super(FIELDS);
    }

    public MetaAlarmDriverNotRecognised(MetaAlarmDriverNotRecognised other) {
        super(other);
    }

    @Override
    public MetaAlarmDriverNotRecognised deepCopy() {
        return new MetaAlarmDriverNotRecognised(this);
    }
}
