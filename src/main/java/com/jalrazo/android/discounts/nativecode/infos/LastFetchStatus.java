/*
 * Enumerates fetch outcomes, each tied to an integer code, with a reverse lookup from code to
 * constant.
 */
package com.jalrazo.android.discounts.nativecode.infos;

import java.util.HashMap;
import java.util.Map;

/**
 * Codes do not follow declaration order: success is -1, no fetch yet 0, failure 1 and throttled 2.
 */
public enum LastFetchStatus {
    LAST_FETCH_STATUS_FAILURE(1),
    LAST_FETCH_STATUS_NO_FETCH_YET(0),
    LAST_FETCH_STATUS_SUCCESS(-1),
    LAST_FETCH_STATUS_THROTTLED(2);

    private final int value;

    private static final Map<Integer, LastFetchStatus> _map = new HashMap<Integer, LastFetchStatus>();
    static {
        for (LastFetchStatus lfs : LastFetchStatus.values())
            _map.put(lfs.getValue(), lfs);
    }

    private LastFetchStatus(int Value) {
        this.value = Value;
    }

    /**
     * from(2) gives LAST_FETCH_STATUS_THROTTLED; an unknown code such as 3 gives null.
     */
    public static LastFetchStatus from(int i) {
        return _map.get(i);
    }

    public int getValue() {
        return value;
    }

}
