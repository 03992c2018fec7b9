/*
 * Holds the outcome of a key check: which keys were empty, which were missing, and whether the
 * check failed.
 */
package com.jalrazo.android.discounts.nativecode.infos;

import java.util.List;

public class DataCheckResult {
    private List<String> emptyKeys;
    private List<String> missingKeys;
    private boolean failedCheck;

    // Constructor
    public DataCheckResult(List<String> emptyKeys, List<String> missingKeys, boolean failedCheck) {
        this.emptyKeys = emptyKeys;
        this.missingKeys = missingKeys;
        this.failedCheck = failedCheck;
    }

    // Getter methods
    public List<String> getEmptyKeys() {
        return emptyKeys;
    }

    public List<String> getMissingKeys() {
        return missingKeys;
    }

    public boolean isFailedCheck() {
        return failedCheck;
    }

}
