package com.drarorio.api.v3.definition.data;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class MetaAlarmGeofence extends ThriftStruct<MetaAlarmGeofence> {

    private static final Field[] FIELDS = {};

    public MetaAlarmGeofence() {
        super(FIELDS);
    }

    public MetaAlarmGeofence(MetaAlarmGeofence other) {
        super(other);
    }

    @Override
    public MetaAlarmGeofence deepCopy() {
        return new MetaAlarmGeofence(this);
    }
}
