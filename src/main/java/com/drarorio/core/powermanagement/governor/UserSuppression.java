/*
 * Plain serializable record of a suppression flag plus a lifetime and a timestamp, all set once in
 * the constructor; no setters exist, and only the lifetime and timestamp have getters, so the flag
 * is readable only through serialization.
 */
package com.drarorio.core.powermanagement.governor;

import java.io.Serializable;

class UserSuppression implements Serializable {
    private static final long serialVersionUID = 0L;
    private boolean suppressed;
    private long suppressionLifetime;
    private long suppressionTimestamp;

    public UserSuppression(boolean suppressed, long suppressionLifetime, long suppressionTimestamp) {
        this.suppressed = suppressed;
        this.suppressionLifetime = suppressionLifetime;
        this.suppressionTimestamp = suppressionTimestamp;
    }

    public long getSuppressionLifetime() {
        return this.suppressionLifetime;
    }

    public long getSuppressionTimestamp() {
        return this.suppressionTimestamp;
    }
}
