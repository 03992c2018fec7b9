package com.jalrazo.ccmframework.model;

import java.io.IOException;

/**
 * A failed REST call: the HTTP status and parsed error body of a non-2xx answer, or the exception
 * that stopped the call before an answer came.
 */
public class ApiError {

    private int mHttpStatus;
    private Error mError;
    private Exception mException;
    private Integer mErrorCode;

    public int getHttpStatus() {
        return mHttpStatus;
    }

    public ApiError setHttpStatus(int httpStatus) {
        mHttpStatus = httpStatus;
        return this;
    }

    public Error getError() {
        return mError;
    }

    public ApiError setError(Error error) {
        mError = error;
        return this;
    }

    public Exception getException() {
        return mException;
    }

    public ApiError setException(Exception exception) {
        mException = exception;
        return this;
    }

    /**
     * The code a service put in its answer, else that of the first field error of the body, else
     * the HTTP status.
     */
    public int getErrorCode() {
        if (mErrorCode != null) {
            return mErrorCode;
        }
        if (mError != null && mError.getValidationErrors() != null && !mError.getValidationErrors().isEmpty()) {
            return mError.getValidationErrors().get(0).getCode();
        }
        return mHttpStatus;
    }

    public ApiError setErrorCode(int errorCode) {
        mErrorCode = errorCode;
        return this;
    }

    public String getErrorMessage() {
        if (mError != null && mError.getMessage() != null) {
            return mError.getMessage();
        }
        return mException != null ? mException.getMessage() : null;
    }

    /**
     * No answer came from the server (no status, an I/O failure).
     */
    public boolean isNetworkError() {
        return mHttpStatus == 0 && (mException == null || mException instanceof IOException);
    }

    /**
     * The answer holds no field errors to show beside their fields.
     */
    public boolean shouldShowPopup() {
        return mError == null || mError.getValidationErrors() == null || mError.getValidationErrors().isEmpty();
    }

    @Override
    public String toString() {
        return "ApiError{status=" + mHttpStatus + ", message=" + getErrorMessage() + "}";
    }
}
