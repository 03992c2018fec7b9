package com.drarorio.api.v3.definition.data;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class MetaAlarmGsmAntennaDiconnected extends ThriftStruct<MetaAlarmGsmAntennaDiconnected> {

    private static final Field[] FIELDS = {};

    public MetaAlarmGsmAntennaDiconnected() {
        super(FIELDS);
    }

    public MetaAlarmGsmAntennaDiconnected(MetaAlarmGsmAntennaDiconnected other) {
        super(other);
    }

    @Override
    public MetaAlarmGsmAntennaDiconnected deepCopy() {
        return new MetaAlarmGsmAntennaDiconnected(this);
    }
}
