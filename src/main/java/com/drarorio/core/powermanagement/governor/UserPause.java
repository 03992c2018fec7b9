package com.drarorio.core.powermanagement.governor;

import java.io.Serializable;

/** A pause the user set: its start time and duration in ms; start 0 means no pause. */
class UserPause implements Serializable {

    private static final long serialVersionUID = 0L;

    private final long startTime;
    private final long duration;

    UserPause(long startTime, long duration) {
        this.startTime = startTime;
        this.duration = duration;
    }

    /** The pause held by a legacy user suppression. */
    UserPause(UserSuppression suppression) {
        this(suppression.getSuppressionTimestamp(), suppression.getSuppressionLifetime());
    }

    boolean isActive() {
        return startTime > 0;
    }

    long startTime() {
        return startTime;
    }

    long duration() {
        return duration;
    }

    /** No pause is stored with a leftover duration. */
    UserPause normalized() {
        return isActive() ? this : new UserPause(0, 0);
    }
}
