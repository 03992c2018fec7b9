/*
 * Maps Firebase Remote Config's integer last-fetch status codes to named constants. The static
 * block fills a lookup map keyed by each constant's code, and from returns the matching constant,
 * or null when no constant has that code.
 */
package com.jalrazo.android.discounts.plugin.infos;

import java.util.HashMap;
import java.util.Map;

public enum LastFetchStatus
{
    LAST_FETCH_STATUS_FAILURE(1),
    LAST_FETCH_STATUS_NO_FETCH_YET(0),
    LAST_FETCH_STATUS_SUCCESS(-1),
    LAST_FETCH_STATUS_THROTTLED(2);

    private final int value;
    private static final Map<Integer,LastFetchStatus> _map = new HashMap<Integer,LastFetchStatus>();
    static
    {
        for (LastFetchStatus status : LastFetchStatus.values())
            _map.put(status.getValue(), status);
    }
    private LastFetchStatus(int value) {this.value = value;}

    static public LastFetchStatus from(int val)
    {
        return _map.get(val);
    }

    public int getValue() { return value; }
};
