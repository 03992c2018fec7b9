package com.drarorio.sdk.exceptions;

import com.drarorio.sdk.enums.FloErrorCode;

public class FloUnknownException extends FloException {

    public FloUnknownException(FloErrorCode error) {
        super(error);
    }


    public FloUnknownException(String message, FloErrorCode error) {
        super(error, message);
    }

    public FloUnknownException(String message) {
        super(FloErrorCode.UNKNOWN, message);
    }

    public FloUnknownException(FloErrorCode error, Throwable cause) {
        super(error, cause == null ? null : cause.getMessage());
        if (cause != null) {
            initCause(cause);
        }
    }

    public FloUnknownException(Throwable cause) {
        this(FloErrorCode.UNKNOWN, cause);
    }
}
