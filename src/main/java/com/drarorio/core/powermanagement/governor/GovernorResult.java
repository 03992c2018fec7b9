package com.drarorio.core.powermanagement.governor;

/** What the governor answers to a request or a change: whether it went through, and why. */
public class GovernorResult {

    private final boolean success;
    private final Governance reason;

    public GovernorResult(boolean success, Governance reason) {
        this.success = success;
        this.reason = reason;
    }

    public boolean isSuccess() {
        return success;
    }

    public Governance getReason() {
        return reason;
    }
}
