package com.drarorio.apikey;

/** Thrown when no usable API key is stored. */
public class InvalidApiKeyException extends Exception {

    public InvalidApiKeyException(String message) {
        super(message);
    }
}
