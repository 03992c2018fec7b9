package com.drarorio.api.v3.definition.services;

import com.drarorio.api.v3.definition.ThriftStruct;

/** Thrift struct of the v3 API; the app reads none of its fields. */
public class UpdateJourneyTagRequest extends ThriftStruct<UpdateJourneyTagRequest> {

    private static final Field[] FIELDS = {};

    public UpdateJourneyTagRequest() {
        super(FIELDS);
    }

    public UpdateJourneyTagRequest(UpdateJourneyTagRequest other) {
        super(other);
    }

    @Override
    public UpdateJourneyTagRequest deepCopy() {
        return new UpdateJourneyTagRequest(this);
    }
}
