package com.drarorio.api.v3.definition.data;

import com.drarorio.api.v3.definition.ThriftStruct;

import org.apache.thrift.protocol.TType;

/** A place on a journey. */
public class LocationInfo extends ThriftStruct<LocationInfo> {

    private static final Field[] FIELDS = {
            new Field(1, "latitude", TType.DOUBLE),
            new Field(2, "longitude", TType.DOUBLE)
    };

    public LocationInfo() {
        super(FIELDS);
    }

    public LocationInfo(double latitude, double longitude) {
        this();
        setLatitude(latitude);
        setLongitude(longitude);
    }

    public LocationInfo(LocationInfo other) {
        super(other);
    }

    @Override
    public LocationInfo deepCopy() {
        return new LocationInfo(this);
    }

    public double getLatitude() {
        return getDouble(1);
    }

    public LocationInfo setLatitude(double latitude) {
        return set(1, latitude);
    }

    public boolean isSetLatitude() {
        return has(1);
    }
    public double getLongitude() {
        return getDouble(2);
    }

    public LocationInfo setLongitude(double longitude) {
        return set(2, longitude);
    }

    public boolean isSetLongitude() {
        return has(2);
    }
}
