package com.norvavo.android.exception;

/**
 * Takes the crashes the SDK catches.
 */
public interface CaughtExceptionInterface {
    void reportCrash(Throwable ex);

    void reportCrash(String message, String debugInfo);
}
