package com.drarorio.sdk.exceptions;

import com.drarorio.sdk.enums.FloErrorCode;

public class FloInvalidStateException extends FloException {

    public FloInvalidStateException(FloErrorCode error) {
        super(error);
    }

    public FloInvalidStateException(FloErrorCode error, String message) {
        super(error, message);
    }
}
