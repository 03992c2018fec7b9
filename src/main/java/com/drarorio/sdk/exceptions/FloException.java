package com.drarorio.sdk.exceptions;

import com.drarorio.sdk.enums.FloErrorCode;

/**
 * General exception for SDK failures. Determine the reason for throwing the exception by using
 * {@link #getError()}. This will give you an enum of the error code.
 */
public class FloException extends Exception {

    private FloErrorCode error;

    /**
     * Constructor for generic failures, such as unknown failure errors, but with a given {@link FloErrorCode}.
     * @param error error code
     */
    public FloException(FloErrorCode error) {
        // Leaves the detail message null. Only the two-argument constructor sets one.
        this.error = error;
    }

    @Override
    public synchronized Throwable getCause() {
        // Never returns null. Without a cause, a new bare Exception is created on each call, so
        // two calls do not return the same object.
        Throwable cause = super.getCause();

        if(cause == null) {
            cause = new Exception();
        }

        return cause;
    }

    /**
     * Constructor with a given error code, and an associated error detail message.
     * @param error error code
     * @param message The associated error detail message
     */
    public FloException(FloErrorCode error, String message) {
        super(message);
        this.error = error;
    }

    /**
     * Gets the {@link FloErrorCode} from the exception. This determines the reason for the exception.
     * @return {@link FloErrorCode} error code.
     */
    public FloErrorCode getError() {
        return error;
    }
}
