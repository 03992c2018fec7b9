package com.drarorio.api.v3.definition.data;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class MetaAlarmGpsAntennaDiconnected extends ThriftStruct<MetaAlarmGpsAntennaDiconnected> {

    private static final Field[] FIELDS = {};

    public MetaAlarmGpsAntennaDiconnected() {
        super(FIELDS);
    }

    public MetaAlarmGpsAntennaDiconnected(MetaAlarmGpsAntennaDiconnected other) {
        super(other);
    }

    @Override
    public MetaAlarmGpsAntennaDiconnected deepCopy() {
        return new MetaAlarmGpsAntennaDiconnected(this);
    }
}
