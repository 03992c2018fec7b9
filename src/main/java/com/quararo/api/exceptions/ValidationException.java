/*
 * Checked exception whose message is the given response string.
 */
package com.quararo.api.exceptions;

public class ValidationException extends Exception {

    public ValidationException(String response) {
        super(response);
    }
}
