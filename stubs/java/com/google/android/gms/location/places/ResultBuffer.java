package com.google.android.gms.location.places;

import android.os.Bundle;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataBuffer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Stand-in (maps): a list of Places answers with the status of the request. */
class ResultBuffer<T> implements DataBuffer<T>, Result {
    private final Status status;
    private final List<T> items;
    private boolean closed;

    ResultBuffer(Status status, List<T> items) {
        this.status = status;
        this.items = new ArrayList<>(items);
    }

    @Override public Status getStatus() { return status; }
    @Override public int getCount() { return closed ? 0 : items.size(); }
    @Override public Bundle getMetadata() { return null; }
    @Override public T get(int position) { return items.get(position); }
    @Override public Iterator<T> iterator() { return items.iterator(); }
    @Override public Iterator<T> singleRefIterator() { return iterator(); }
    @Override public void close() { release(); }
    @Override public void release() { closed = true; items.clear(); }
    @Override public boolean isClosed() { return closed; }
}
