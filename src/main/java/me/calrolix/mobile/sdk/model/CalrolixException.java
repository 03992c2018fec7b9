package me.calrolix.mobile.sdk.model;

/** A failed request: the HTTP status (0 when none came back) and the service's error, if any. */
public class CalrolixException extends Exception {

    private final int mStatusCode;
    private final CalrolixError mError;

    public CalrolixException(Throwable aCause) {
        super(aCause);
        mStatusCode = 0;
        mError = null;
    }

    public CalrolixException(int aStatusCode, CalrolixError aError) {
        super(aError != null ? aError.message : "HTTP " + aStatusCode);
        mStatusCode = aStatusCode;
        mError = aError;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public CalrolixError getCalrolixError() {
        return mError;
    }
}
