package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.AbstractDataBuffer;

/** Stand-in (see {@link Places}): the suggestions of an autocomplete query and its status. */
public class AutocompletePredictionBuffer extends AbstractDataBuffer<AutocompletePrediction> implements Result {
    private final Status status;

    public AutocompletePredictionBuffer(Status status) {
        super(null);
        this.status = status;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public AutocompletePrediction get(int position) {
        throw new IndexOutOfBoundsException(String.valueOf(position));
    }
}
